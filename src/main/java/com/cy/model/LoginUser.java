/*
 * Holds ten string properties behind plain getters and setters. Each field starts as an empty
 * string, so a fresh instance returns "" rather than null from every getter.
 */
package com.cy.model;

public class LoginUser {
	/**
	 * Setters store whatever they receive, null included, so the empty-string default holds only
	 * until a setter is called; unlike goods, nothing here normalises input.
	 */
	private String AllowKey = "";
	private String bm = "";
	private String bm_gys = "";
	private String mc = "";
	private String mc_gys = "";
	private String start="";
	private String end="";
	private String week="";
	private String mobile_allow_version = "";
	private String url = "";
	
	public String getAllowKey() {
		return AllowKey;
	}
	public void setAllowKey(String allowKey) {
		AllowKey = allowKey;
	}
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public String getBm_gys() {
		return bm_gys;
	}
	public void setBm_gys(String bm_gys) {
		this.bm_gys = bm_gys;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getMc_gys() {
		return mc_gys;
	}
	public void setMc_gys(String mc_gys) {
		this.mc_gys = mc_gys;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getMobile_allow_version() {
		return mobile_allow_version;
	}
	public void setMobile_allow_version(String mobile_allow_version) {
		this.mobile_allow_version = mobile_allow_version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
