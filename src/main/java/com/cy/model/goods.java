/*
 * Models one line that combines order values with product values. String fields default to "",
 * Doubles to 0.0 except zhl at 1.0, and flag strings to "0". Most setters normalise their input: a
 * string setter replaces any value Convert.isEmpty rejects with "", and a Double setter replaces
 * null with 0.0. setDj_hs and setJe_hs store their argument as given, and setFlag_qh falls back to
 * "0" instead of "". toString lists every field by name.
 */
package com.cy.model;

import com.cy.util.Convert;

import java.io.Serializable;

/**
 * Serializable lets Java serialization write instances; every field is a String or Double, and
 * both types are themselves serializable.
 */
public class goods implements Serializable{
	// 订单信息
	private String dh = ""; //订单编号
	private String xh = ""; //明细序号
	private String id_sp = ""; //商品标识
	private Double dj_bhs = 0.00; //不含税进价
	private Double dj_hs = 0.00; //含税进价
	private Double dj_ls = 0.00; //零售单价
	private Double lv_td = 0.00; //税率
	private Double sl_dd  = 0.00; //订单数量
	private Double sl = 0.00; //在途数量
	private Double je_bhs = 0.00; //不含税金额
	private Double je_hs = 0.00; //含税金额
	private Double sl_min_dh = 0.00; //最小订货量
	private Double sl_max_dh = 0.00; //最大订货量
	private Double sl_refer_dh = 0.00; //参考订货量
	private Double sl_max_xs = 0.00; //最高限售量

	// 商品档案
	private String dw_bs = ""; //单位标识
	private Double zhl  = 1.00; //主辅单位换算量
	private Double zk = 0.00; //折扣
	private Double slv  = 0.00; //进项税率
	private String bm = ""; //商品编码
	private String mc = ""; //商品名称
	private String barcode = ""; //条码
	private String dw  = ""; //单位
	private String jldw  = ""; //计量单位
	private String gg = ""; //规格
	private String photo  = ""; //照片
	private String bz = ""; //商品备注
	
	/**
	 * Flags start as "0", but setFlag_cx, setFlag_th, setFlag_jj, setFlag_dd_sign and setHas_psgg
	 * map a rejected input to "", so after such a call the field reads "" where a fresh object has
	 * "0".
	 */
	private String flag_cx = "0"; //是否产销
	private String flag_th = "0"; //是否退货
	private String flag_jj = "0"; //是否机加工
	private String flag_dd_sign = "0"; //是否标识
	private String flag_qh = "0"; //是否区号
	private String has_psgg = "0"; //是否有附加条码

	/**
	 * The getters return fields directly; because the setters normalise, a getter returns either
	 * the initial default or a normalised value.
	 */
	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		// Convert.isEmpty decides which input counts as missing. Any value it rejects becomes "",
		// so getDh never returns the rejected value itself.
		if(Convert.isEmpty(dh)){
			this.dh = "";
			return;
		}
		this.dh = dh;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		if (Convert.isEmpty(xh)) {
			this.xh = "";
			return;
		}
		this.xh = xh;
	}

	public String getId_sp() {
		return id_sp;
	}

	public void setId_sp(String id_sp) {
		if (Convert.isEmpty(id_sp)) {
			this.id_sp = "";
			return;
		}
		this.id_sp = id_sp;
	}

	public Double getDj_bhs() {
		return dj_bhs;
	}

	public void setDj_bhs(Double dj_bhs) {
		// A null argument is replaced with 0.0 and the setter returns early, so the field is not
		// null after this call. The same pattern repeats in every Double setter except setDj_hs
		// and setJe_hs.
		if(dj_bhs == null){
			this.dj_bhs = 0.00;
			return;
		}
		this.dj_bhs = dj_bhs;
	}

	public Double getDj_ls() {
		return dj_ls;
	}

	public void setDj_ls(Double dj_ls) {
		if(dj_ls == null){
			this.dj_ls = 0.00;
			return;
		}
		this.dj_ls = dj_ls;
	}

	public Double getLv_td() {
		return lv_td;
	}

	public void setLv_td(Double lv_td) {
		if(lv_td == null){
			this.lv_td = 0.00;
			return;
		}
		this.lv_td = lv_td;
	}

	public Double getSl_dd() {
		return sl_dd;
	}

	public void setSl_dd(Double sl_dd) {
		if(sl_dd == null){
			this.sl_dd = 0.00;
			return;
		}
		this.sl_dd = sl_dd;
	}

	public Double getSl() {
		return sl;
	}

	public void setSl(Double sl) {
		if(sl == null){
			this.sl = 0.00;
			return;
		}
		this.sl = sl;
	}

	public Double getJe_bhs() {
		return je_bhs;
	}

	public void setJe_bhs(Double je_bhs) {
		if(je_bhs == null){
			this.je_bhs = 0.00;
			return;
		}
		this.je_bhs = je_bhs;
	}

	public Double getSl_min_dh() {
		return sl_min_dh;
	}

	public void setSl_min_dh(Double sl_min_dh) {
		if(sl_min_dh == null){
			this.sl_min_dh = 0.00;
			return;
		}
		this.sl_min_dh = sl_min_dh;
	}

	public Double getSl_max_dh() {
		return sl_max_dh;
	}

	public void setSl_max_dh(Double sl_max_dh) {
		if(sl_max_dh == null){
			this.sl_max_dh = 0.00;
			return;
		}
		this.sl_max_dh = sl_max_dh;
	}

	public Double getSl_refer_dh() {
		return sl_refer_dh;
	}

	public void setSl_refer_dh(Double sl_refer_dh) {
		if(sl_refer_dh == null){
			this.sl_refer_dh = 0.00;
			return;
		}
		this.sl_refer_dh = sl_refer_dh;
	}

	public Double getSl_max_xs() {
		return sl_max_xs;
	}

	public void setSl_max_xs(Double sl_max_xs) {
		if(sl_max_xs == null){
			this.sl_max_xs = 0.00;
			return;
		}
		this.sl_max_xs = sl_max_xs;
	}

	public String getDw_bs() {
		return dw_bs;
	}

	public void setDw_bs(String dw_bs) {
		if (Convert.isEmpty(dw_bs)) {
			this.dw_bs = "";
			return;
		}
		this.dw_bs = dw_bs;
	}

	public Double getZhl() {
		return zhl;
	}

	public void setZhl(Double zhl) {
		// Null becomes 0.0 here, not the 1.0 default, so setZhl(null) replaces the initial 1.0
		// with zero.
		if(zhl == null){
			this.zhl = 0.00;
			return;
		}
		this.zhl = zhl;
	}

	public Double getZk() {
		return zk;
	}

	public void setZk(Double zk) {
		if(zk == null){
			this.zk = 0.00;
			return;
		}
		this.zk = zk;
	}

	public Double getSlv() {
		return slv;
	}

	public void setSlv(Double slv) {
		if(slv == null){
			this.slv = 0.00;
			return;
		}
		this.slv = slv;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		if (Convert.isEmpty(bm)) {
			this.bm = "";
			return;
		}
		this.bm = bm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		if (Convert.isEmpty(mc)) {
			this.mc = "";
			return;
		}
		this.mc = mc;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		if (Convert.isEmpty(barcode)) {
			this.barcode = "";
			return;
		}
		this.barcode = barcode;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		if (Convert.isEmpty(dw)) {
			this.dw = "";
			return;
		}
		this.dw = dw;
	}

	public String getJldw() {
		return jldw;
	}

	public void setJldw(String jldw) {
		if (Convert.isEmpty(jldw)) {
			this.jldw = "";
			return;
		}
		this.jldw = jldw;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		if (Convert.isEmpty(gg)) {
			this.gg = "";
			return;
		}
		this.gg = gg;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		if (Convert.isEmpty(photo)) {
			this.photo = "";
			return;
		}
		this.photo = photo;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		if (Convert.isEmpty(bz)) {
			this.bz = "";
			return;
		}
		this.bz = bz;
	}

	public String getFlag_cx() {
		return flag_cx;
	}

	public void setFlag_cx(String flag_cx) {
		if (Convert.isEmpty(flag_cx)) {
			this.flag_cx = "";
			return;
		}
		this.flag_cx = flag_cx;
	}

	public String getFlag_th() {
		return flag_th;
	}

	public void setFlag_th(String flag_th) {
		if (Convert.isEmpty(flag_th)) {
			this.flag_th = "";
			return;
		}
		this.flag_th = flag_th;
	}

	public String getFlag_jj() {
		return flag_jj;
	}

	public void setFlag_jj(String flag_jj) {
		if (Convert.isEmpty(flag_jj)) {
			this.flag_jj = "";
			return;
		}
		this.flag_jj = flag_jj;
	}

	public String getFlag_dd_sign() {
		return flag_dd_sign;
	}

	public void setFlag_dd_sign(String flag_dd_sign) {
		if (Convert.isEmpty(flag_dd_sign)) {
			this.flag_dd_sign = "";
			return;
		}
		this.flag_dd_sign = flag_dd_sign;
	}

	public String getHas_psgg() {
		return has_psgg;
	}

	public void setHas_psgg(String has_psgg) {
		if (Convert.isEmpty(has_psgg)) {
			this.has_psgg = "";
			return;
		}
		this.has_psgg = has_psgg;
	}

	public String getFlag_qh() {
		return flag_qh;
	}

	public void setFlag_qh(String flag_qh) {
		if (Convert.isEmpty(flag_qh)) {
			// Unlike the other flag setters, an input Convert.isEmpty rejects resets flag_qh to
			// "0", which matches its default.
			this.flag_qh = "0";
			return;
		}
		this.flag_qh = flag_qh;
	}

	public Double getDj_hs() {
		return dj_hs;
	}

	public void setDj_hs(Double dj_hs) {
		// There is no null check, so setDj_hs(null) stores null and getDj_hs then returns null,
		// unlike the other price setters.
		this.dj_hs = dj_hs;
	}

	public Double getJe_hs() {
		return je_hs;
	}

	public void setJe_hs(Double je_hs) {
		// This setter also stores its argument as given, so je_hs can be null after this call even
		// though it starts at 0.0.
		this.je_hs = je_hs;
	}

	@Override
	public String toString() {
		// String concatenation renders each Double with Double.toString, so a 0.0 default prints
		// as "0.0", and a null dj_hs or je_hs prints as "null" instead of throwing.
		return "goods [dh=" + dh + ", xh=" + xh + ", id_sp=" + id_sp + ", dj_bhs=" + dj_bhs + ", dj_hs=" + dj_hs
				+ ", dj_ls=" + dj_ls + ", lv_td=" + lv_td + ", sl_dd=" + sl_dd + ", sl=" + sl + ", je_bhs=" + je_bhs
				+ ", je_hs=" + je_hs + ", sl_min_dh=" + sl_min_dh + ", sl_max_dh=" + sl_max_dh + ", sl_refer_dh="
				+ sl_refer_dh + ", sl_max_xs=" + sl_max_xs + ", dw_bs=" + dw_bs + ", zhl=" + zhl + ", zk=" + zk
				+ ", slv=" + slv + ", bm=" + bm + ", mc=" + mc + ", barcode=" + barcode + ", dw=" + dw + ", jldw="
				+ jldw + ", gg=" + gg + ", photo=" + photo + ", bz=" + bz + ", flag_cx=" + flag_cx + ", flag_th="
				+ flag_th + ", flag_jj=" + flag_jj + ", flag_dd_sign=" + flag_dd_sign + ", flag_qh=" + flag_qh
				+ ", has_psgg=" + has_psgg + "]";
	}
}
