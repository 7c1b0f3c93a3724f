package com.cy.model;

/**
 * Public fields with no defaults, so every member is null until a caller sets it.
 */
public class JosnResult {

	public String Level;
	public String[] Message;
	public boolean Success;
	public Object[] Data;

}
