package com.cy.model;

/**
 * Public fields with no defaults, so Success starts false and the others are null until a caller
 * sets them.
 */
public class JosnResult {

	public String Level;
	public String[] Message;
	public boolean Success;
	public Object[] Data;

}
