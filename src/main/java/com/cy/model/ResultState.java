/*
 * Declares three fixed status strings that callers compare by value.
 */
package com.cy.model;

public class ResultState {
	
	public static final String DONE="Done";
	public static final String FAIL="Fail";
	public static final String ERR="Err";
}
