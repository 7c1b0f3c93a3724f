/*
 * Carries one set of header values. Strings default to empty, the Double amounts and rate to 0.0,
 * and the three flag strings to "0". Getters and setters pass values through unchanged, with no
 * null checks.
 */
package com.cy.model;

public class Order {
	
	private String dh = "";
	/**
	 * The amounts are boxed Double, so a setter can store null and the matching getter will then
	 * return null; unboxing that value in arithmetic throws NullPointerException.
	 */
	private Double je_hs_total = 0.00;
	private Double je_hs = 0.00;
	private Double je_td = 0.00;
	private String name_flag_state = "";
	private String rq = "";
	private String rq_sh = "";
	private String rq_check = "";
	private String bz = "";
	/**
	 * Flags are strings starting at "0" rather than booleans, so testing a flag means comparing
	 * text, and a setter accepts any string value.
	 */
	private String flag_check = "0";
	private String flag_submited = "0";
	private String flag_fh = "0";
	private Double lv_td = 0.00;
	
	public String getDh() {
		return dh;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public Double getJe_hs_total() {
		return je_hs_total;
	}
	public void setJe_hs_total(Double je_hs_total) {
		this.je_hs_total = je_hs_total;
	}
	public Double getJe_hs() {
		return je_hs;
	}
	public void setJe_hs(Double je_hs) {
		this.je_hs = je_hs;
	}
	public Double getJe_td() {
		return je_td;
	}
	public void setJe_td(Double je_td) {
		this.je_td = je_td;
	}
	public String getName_flag_state() {
		return name_flag_state;
	}
	public void setName_flag_state(String name_flag_state) {
		this.name_flag_state = name_flag_state;
	}
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getRq_sh() {
		return rq_sh;
	}
	public void setRq_sh(String rq_sh) {
		this.rq_sh = rq_sh;
	}
	public String getRq_check() {
		return rq_check;
	}
	public void setRq_check(String rq_check) {
		this.rq_check = rq_check;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getFlag_check() {
		return flag_check;
	}
	public void setFlag_check(String flag_check) {
		this.flag_check = flag_check;
	}
	public String getFlag_fh() {
		return flag_fh;
	}
	public void setFlag_fh(String flag_fh) {
		this.flag_fh = flag_fh;
	}
	public Double getLv_td() {
		return lv_td;
	}
	public void setLv_td(Double lv_td) {
		this.lv_td = lv_td;
	}
	public String getFlag_submited() {
		return flag_submited;
	}
	public void setFlag_submited(String flag_submited) {
		this.flag_submited = flag_submited;
	}
}
