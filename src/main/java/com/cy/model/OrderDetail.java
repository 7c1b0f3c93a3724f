/*
 * Declares private string fields only, with no accessors or constructor, so each field stays null.
 * goods declares the same field names, typed as Double for the numeric ones, and adds accessors.
 */
package com.cy.model;

public class OrderDetail {
	
	private String dh;
	private String xh;
	private String id_sp;
	private String dj_bhs;
	private String dj_hs;
	private String dj_ls;
	private String lv_td;
	private String sl_dd;
	private String sl;
	private String je_bhs;
	private String je_hs;
	private String sl_min_dh;
	private String sl_max_dh;
	private String sl_refer_dh;
	private String sl_max_xs;
	private String dw_bs;
	private String zhl;
	private String zk;
	private String slv;
	
	// 以下附加属性
	private String bm;
	private String mc;
	private String barcode;
	private String dw;
	private String jldw;
	private String gg;
	private String photo;
	private String bz;
	private String flag_cx;
	private String flag_th;
	private String flag_jj;
	private String flag_dd_sign;
	private String has_psgg;
	private String flag_qh;

}
