package com.cy.orderapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
