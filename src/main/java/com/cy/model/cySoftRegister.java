/*
 * Holds device and app details that SoftRegisterAsy turns into JSON with Gson, so each field name
 * becomes a JSON key; fields never set stay null and Gson leaves them out by default.
 */
package com.cy.model;

/**
 * 软件注册信息（以JSON提交）
 */
public class cySoftRegister {
	private String id;
	private String bm_soft = "android_order_xs"; // 软件编码
	private String osversion;
	private String screen;
	private String hardware;
	private String version;
	private String company;

	public String getBm_soft() {
		return bm_soft;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setCompany(String company) {
		this.company = company;
	}
}
