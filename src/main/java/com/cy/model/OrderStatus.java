/*
 * Holds six string values behind plain getters and setters. Each starts as an empty string, so
 * unset values read as "" rather than null.
 */
package com.cy.model;

public class OrderStatus {
	private String bm="";
	private String mc="";
	/**
	 * The setters for flag_state and flag_submit accept any string, null included, and store it
	 * unchanged.
	 */
	private String flag_state="";
	private String flag_submit="";
	private String rq="";
	private String dh="";
	
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getFlag_state() {
		return flag_state;
	}
	public void setFlag_state(String flag_state) {
		this.flag_state = flag_state;
	}
	public String getFlag_submit() {
		return flag_submit;
	}
	public void setFlag_submit(String flag_submit) {
		this.flag_submit = flag_submit;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getDh() {
		return dh;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	
}
