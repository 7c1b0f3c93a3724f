/*
 * Holds five string values, each starting empty, behind get_ and set_ accessors that store and
 * return them unchanged, so a setter given null makes the matching getter return null.
 */
package com.cy.model;

public class XmlResult {
	
	private String _Message="";
	private String _State="";
	private String _Number="";
	private String _Body="";
	private String _Data="";
	public String get_Message() {
		return _Message;
	}
	public void set_Message(String _Message) {
		this._Message = _Message;
	}
	public String get_State() {
		return _State;
	}
	public void set_State(String _State) {
		this._State = _State;
	}
	public String get_Number() {
		return _Number;
	}
	public void set_Number(String _Number) {
		this._Number = _Number;
	}
	public String get_Body() {
		return _Body;
	}
	public void set_Body(String _Body) {
		this._Body = _Body;
	}
	public String get_Data() {
		return _Data;
	}
	public void set_Data(String _Data) {
		this._Data = _Data;
	}

}
