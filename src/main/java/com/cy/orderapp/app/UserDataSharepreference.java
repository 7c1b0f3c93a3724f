/*
 * Persists login, account and app settings through BaseSharePreference under the store name
 * "UserData", one fixed key per value. Each setter writes with save and its paired getter reads
 * the same key back, so a value outlives the activity that wrote it. The update checks in this
 * program read the stored url, port number and AllowKey to build their requests. What is stored is
 * the key strings, not the method names, so renaming a key makes earlier saved values unreachable.
 */
package com.cy.orderapp.app;

import android.content.Context;

import x.y.afinal.app.BaseSharePreference;

public class UserDataSharepreference extends BaseSharePreference {
	private final static String CONFIGNAME = "UserData";

	public UserDataSharepreference(final Context context) {
		// Every instance passes the same CONFIGNAME to the base class, whatever Context it is
		// built from.
		super(context, CONFIGNAME);
	}

	/**
	 * 存储loginCommand
	 * 
	 * @param loginCommand
	 */
	public void setLoginCommand(String loginCommand) {
		save("loginCommand", loginCommand);
	}

	/**
	 * 获取loginCommand
	 * 
	 * @return
	 */
	public String getLoginCommand() {
		return get("loginCommand");
	}
	
	/**
	 * 设置IsLoginCommand标志
	 * 
	 * @param value
	 */
	public void setIsLoginCommand(boolean value) {
		// The boolean flag goes through a separate save overload and must be read back with
		// getBoolean, not get.
		save("IsLoginCommand", value);
	}
	
	/**
	 * 获取IsLoginCommand标志
	 * 
	 * @return
	 */
	public Boolean getIsLoginCommand() {
		// Returns a boxed Boolean from getBoolean rather than a primitive.
		return getBoolean("IsLoginCommand");
	}
	

	/**
	 * 存储用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		save("userName", userName);
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return get("userName");
	}

	/**
	 * 存储密码
	 * 
	 * @param password
	 */
	public void setPassword(String password) {
		save("password", password);
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return get("password");
	}

	/**
	 * 保存PortNumber
	 * 
	 * @param portNumber
	 */
	public void setPortNumber(String portNumber) {
		save("portNumber", portNumber);
	}
	
	/**
	 * 获取PortNumber
	 * 
	 * @return
	 */
	public String getPortNumber() {
		return get("portNumber");
	}

	
	
	
	/**
	 * 保存PortName
	 * 
	 * @param portName
	 */
	public void setPortName(String portName) {
		save("portName", portName);
	}
	
	/**
	 * 获取PortName
	 * 
	 * @return
	 */
	public String getPortName() {
		return get("portName");
	}


	/**
	 * AllowKey key值的存储（采购）
	 * 
	 */
	public void setAllowKey(String AllowKey) {
		// CheckVersionAsy sends this stored key inside the body of its upgrade request.
		save("AllowKey", AllowKey);
	}

	/**
	 * 获取key值的存储（采购）
	 * 
	 */
	public String getAllowKey() {
		return get("AllowKey");
	}

	//采购
	/**
	 * 存储供应商部门
	 * 
	 */
	public void setBm_gys(String bm_gys) {
		save("bm_gys", bm_gys);
	}

	/**
	 * 获取供应商部门
	 * 
	 */
	public String getBm_gys() {
		return get("bm_gys");
	}

	/**
	 * 供应商采购人员
	 * 
	 */
	public void setMc_gys(String mc_gys) {
		save("mc_gys", mc_gys);
	}

	/**
	 * 获取供应商采购名
	 * 
	 */
	public String getMc_gys() {
		return get("mc_gys");
	}

	
	//用人登陆
	/**
	 * 用人登陆部门编码
	 * 
	 */
	public void setBm(String bm) {
		save("bm", bm);
	}

	/**
	 * 获取用人登陆部门编码
	 * 
	 */
	public String getBm() {
		return get("bm");
	}

	/**
	 * 用人登陆人员名称
	 * 
	 */
	public void setMc(String mc) {
		save("mc", mc);
	}

	/**
	 * 获取用人登陆人员名称
	 * 
	 */
	public String getMc() {
		return get("mc");
	}

	/**
	 * 盘点开始时间
	 * 
	 */
	public void setStart(String start) {
		save("start", start);
	}

	/**
	 * 获取盘点开始时间
	 * 
	 */
	public String getStart() {
		return get("start");
	}

	/**
	 * 盘点结束时间
	 * 
	 */
	public void setEnd(String end) {
		save("end", end);
	}

	/**
	 * 获取盘点结束时间
	 * 
	 */
	public String getEnd() {
		return get("end");
	}

	/**
	 * 供应商配送周期
	 * 
	 */
	public void setWeek(String week) {
		save("week", week);
	}

	/**
	 * 获取供应商配送周期
	 * 
	 */
	public String getWeek() {
		return get("week");
	}
	
	/**
	 * 设置版本
	 * @param allowversion
	 */
	public void setAllowVersion(String allowversion){
		// The key is the same as the element name mobile_allow_version that
		// RegisterCyXmlpullParser reads.
		save("mobile_allow_version", allowversion);
	}
	
	public String getAllowVersion(){
		return get("mobile_allow_version");
	}
	
	/**
	 * 存储url
	 * @param url
	 */
	public void setUrl(String url){
		// The key is "upgrade_url", not "url"; CheckVersionAsy.serverUrl reads it back through
		// getUrl to build its server address.
		save("upgrade_url",url);
	}
	
	public String getUrl(){
		return get("upgrade_url");
	}
	
	/**
	 * 记录商品搜索的方式
	 */
	public void setGoodsSearchType(String val){
		save("goodssearchtype", val);
	}
	
	/**
	 * 获取商品搜索的方式
	 */
	public String getGoodsSearchType(){
		return get("goodssearchtype");
	}
	
	
	/**
	 * 存储手机识别码
	 * @param identification
	 */
	public void setIdentification(String identification){
		save("identification", identification);
	}
	
	/**
	 * 获取手机识别码
	 * @return
	 */
	public String getIdentification(){
		return get("identification");
	}

}
