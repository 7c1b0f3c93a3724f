/*
 * Plain data holder with a getter and setter pair for each field and no logic of its own.
 * SelectFragment fills only userName, password and portNumber before handing it to
 * GetGoodsTypeTreeXmlPull, so the other fields keep their defaults there: zero for numbers and
 * null for strings. Some pairs are split across the class, so a field's setter is not always next
 * to its getter.
 */
package com.cy.orderapp.fragmant.select.clazz;

public class SelectContentEntity {

	private int xh=0;
	private String bm;
	private int id_sp;
	private int dw_bs;
	private double dj_bhs;
	private String mc;
	private String jldw;
	private String barcode;
	private double zhl;
	private String dw;
	private String gg;
	private double dj_ls;
	private int sl_dd;
	private double slv;
	private int zk;
	private double sl;
	private double sl_min_dh;
	private double sl_max_dh;
	private String photo;
	private int flag_cx;
	/**
	 * Copied from UserDataSharepreference in SelectFragment.refurbish before the category request
	 * is built.
	 */
	private String userName,password;
	private String path;
	/**
	 * Kept as a String, not an int, so the stored value passes through unchanged.
	 */
	private String portNumber;
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	/**
	 * The matching setter for the max value is declared further down, after the port number
	 * accessors.
	 */
	public double getSl_min_dh() {
		return sl_min_dh;
	}
	public void setSl_min_dh(double sl_min_dh) {
		this.sl_min_dh = sl_min_dh;
	}
	public double getSl_max_dh() {
		return sl_max_dh;
	}
	public int getSl_dd() {
		return sl_dd;
	}
	public int getZk() {
		return zk;
	}
	public int getId_sp() {
		return id_sp;
	}
	public void setId_sp(int id_sp) {
		this.id_sp = id_sp;
	}
	public void setZk(int zk) {
		this.zk = zk;
	}
	public void setSl_dd(int sl_dd) {
		this.sl_dd = sl_dd;
	}
	
	public int getDw_bs() {
		return dw_bs;
	}
	public void setDw_bs(int dw_bs) {
		this.dw_bs = dw_bs;
	}
	public double getZhl() {
		return zhl;
	}
	public void setZhl(double zhl) {
		this.zhl = zhl;
	}
	public double getSlv() {
		return slv;
	}
	public void setSlv(double slv) {
		this.slv = slv;
	}
	public double getSl() {
		return sl;
	}
	public void setSl(double sl) {
		this.sl = sl;
	}
	public int getFlag_cx() {
		return flag_cx;
	}
	public void setFlag_cx(int flag_cx) {
		this.flag_cx = flag_cx;
	}
	public String getPortNumber() {
		return portNumber;
	}
	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}
	public void setSl_max_dh(double sl_max_dh) {
		this.sl_max_dh = sl_max_dh;
	}
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public double getDj_bhs() {
		return dj_bhs;
	}
	public void setDj_bhs(double dj_bhs) {
		this.dj_bhs = dj_bhs;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getJldw() {
		return jldw;
	}
	public void setJldw(String jldw) {
		this.jldw = jldw;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getDw() {
		return dw;
	}
	public void setDw(String dw) {
		this.dw = dw;
	}
	public String getGg() {
		return gg;
	}
	public void setGg(String gg) {
		this.gg = gg;
	}
	public double getDj_ls() {
		return dj_ls;
	}
	public void setDj_ls(double dj_ls) {
		this.dj_ls = dj_ls;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * Lists every field in declaration order, userName and password included, so logging this
	 * object prints them as well.
	 */
	@Override
	public String toString() {
		return "SelectContentEntity [xh=" + xh + ", bm=" + bm + ", id_sp="
				+ id_sp + ", dw_bs=" + dw_bs + ", dj_bhs=" + dj_bhs + ", mc="
				+ mc + ", jldw=" + jldw + ", barcode=" + barcode + ", zhl="
				+ zhl + ", dw=" + dw + ", gg=" + gg + ", dj_ls=" + dj_ls
				+ ", sl_dd=" + sl_dd + ", slv=" + slv + ", zk=" + zk + ", sl="
				+ sl + ", sl_min_dh=" + sl_min_dh + ", sl_max_dh=" + sl_max_dh
				+ ", photo=" + photo + ", flag_cx=" + flag_cx + ", userName="
				+ userName + ", password=" + password + ", path=" + path
				+ ", portNumber=" + portNumber + "]";
	}
	
	
}
