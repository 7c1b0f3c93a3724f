/*
 * Public fields only: the ints start at 0 and the strings at null.
 */
package com.cy.model;

public class jxcStore {
	public int id;
	public int fatherid;
	public String bm;
	public String mc;
	public String url;
}
