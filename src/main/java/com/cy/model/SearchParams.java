/*
 * Bundles search text fields with paging counters. The getters for mc through bm_barcode pass
 * their field through Convert.isEmpty and return "" when that check is true, while flag, dh and
 * days come back as stored. Paging starts at page 1 with a page size of 20, start 0 and limit 20.
 */
package com.cy.model;

import com.cy.util.Convert;

import java.io.Serializable;

public class SearchParams implements Serializable {
	private String mc = "";
	private String bm = "";
	private String zjm = "";
	private String zbm = "";
	private String all_bracode = "";	// 条码
	private String path = "";
	private String id_spfl = "";
	private String bm_barcode = "";
	private String flag = "";
	private String dh = "";
	private String days = "";
	private int pageIndex = 1; // 当前为第1页
    private int pageSize = 20; // 每页显示20条记录
    private int start = 0; // 从第0条记录开始
    private int limit = 20; // 每次最多取20条
    
    /**
     * Only pageIndex moves; start and limit do not follow it. Starting from page 1, AddPage gives
     * pageIndex 2 while start stays 0 until setStart is called.
     */
    public void AddPage(){
    	this.pageIndex += 1;
    }
    public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public String getMc() {
		// Because the getter checks through Convert.isEmpty, a null passed to setMc is returned as
		// "", but the field itself keeps the null.
		return Convert.isEmpty(mc) ? "" : mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getBm() {
		return Convert.isEmpty(bm) ? "" : bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public String getZjm() {
		return Convert.isEmpty(zjm) ? "" : zjm;
	}
	public void setZjm(String zjm) {
		this.zjm = zjm;
	}
	public String getZbm() {
		return Convert.isEmpty(zbm) ? "" : zbm;
	}
	public void setZbm(String zbm) {
		this.zbm = zbm;
	}
	public String getAll_bracode() {
		return Convert.isEmpty(all_bracode) ? "" : all_bracode;
	}
	public void setAll_bracode(String bracode) {
		this.all_bracode = bracode;
	}
	public String getPath() {
		return Convert.isEmpty(path) ? "" : path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getId_spfl() {
		return Convert.isEmpty(id_spfl) ? "" : id_spfl;
	}
	public void setId_spfl(String id_spfl) {
		this.id_spfl = id_spfl;
	}
	public String getBm_barcode() {
		return Convert.isEmpty(bm_barcode) ? "" : bm_barcode;
	}
	public void setBm_barcode(String bm_barcode) {
		this.bm_barcode = bm_barcode;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getDh() {
		return dh;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
}
