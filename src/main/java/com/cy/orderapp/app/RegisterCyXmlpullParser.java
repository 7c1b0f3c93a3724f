/*
 * Parses one XML reply string, passed to the constructor, in a single pass and copies the text of
 * each recognised element into a matching string field that the getters expose. The constructor
 * runs the parse, so an instance is fully filled as soon as it exists and no separate parse call
 * is needed. Every field starts as "", so an element missing from the reply reads back as ""
 * rather than null. Element names are matched case-sensitively, and when a name occurs twice the
 * later text overwrites the earlier.
 */
package com.cy.orderapp.app;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 登录序列化消息
 * 
 */
public class RegisterCyXmlpullParser {
	private String source = ""; // 待解析的XML

	private String message = "";
	private String state = "";

	private String number = "";

	private String AllowKey = ""; // 登陆(绑定)成功标识
	
	// 采购用人
	private String bm_gys = ""; // 部门编码
	private String mc_gys = ""; // 人员名称
	private String bm = ""; // 部门编码
	private String mc = ""; // 人员名称
	private String start = ""; // 盘点开始时间
	private String end = ""; // 盘点结束时间
	private String week = ""; // 供应商配送周期
	
	//版本
	private String mobile_allow_version = "";
	private String url = "";

	// 用于验证属性
	private static final String MESSAGE = "Message"; // 消息
	private static final String STATE = "State";// 状态
	private static final String NUMBER = "Number";

	private static final String ALLOWKEY = "AllowKey"; // 标识用户身份

	
	// 登陆员工成功标识
	private static final String BM_GYS = "bm_gys"; // 供应商部门编码
	private static final String MC_GYS = "mc_gys"; // 采购人员名称
	private static final String BM = "bm"; // 采购部门编码
	private static final String MC = "mc";// 采购人员名称
	private static final String TIME_START = "tj_sj_kh_b";// 盘点开始时间
	private static final String TIME_END = "tj_sj_kh_e";// 盘点结束时间
	private static final String WEEK_KH = "tj_week_kh";// 供应商配送周期
	
	
	//版本验证
	private static final String Allow_Version = "mobile_allow_version";// 版本验证
	private static final String URL = "URL";
	


	/**
	 * Parse failures are only printed: fields filled before the bad spot keep their text and the
	 * rest stay "", so callers cannot tell a broken reply from one that lacks those elements.
	 */
	public RegisterCyXmlpullParser(String str) {
		source = str;
		try {
			parser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析工具主要方法
	 * 
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void parser() throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(source));
		int eventCode = parser.getEventType(); // 这里有一个 Event 值  eventCode
		// Only START_TAG events do anything; every other event, including text outside known
		// elements, falls through to the advance at the bottom of the loop.
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
			case XmlPullParser.START_TAG:
				if (MESSAGE.equals(parser.getName())) {
					// nextText leaves the parser on the element's END_TAG, and the next() at the
					// loop's end moves past it; an element holding child elements instead of plain
					// text makes nextText throw, which ends the whole parse.
					message = parser.nextText();
				} else if (STATE.equals(parser.getName())) {
					state = parser.nextText();

				} else if (NUMBER.equals(parser.getName())) {
					number = parser.nextText();

				} else if (ALLOWKEY.equals(parser.getName())) {
					AllowKey = parser.nextText();

				}
				else if(URL.equals(parser.getName())){
					url = parser.nextText();
				}
				
				else if (BM.equals(parser.getName())) {
					bm = parser.nextText();

				} else if (BM_GYS.equals(parser.getName())) {
					bm_gys = parser.nextText();

				}else if (MC.equals(parser.getName())) {
					mc = parser.nextText();

				} else if (MC_GYS.equals(parser.getName())) {
					mc_gys = parser.nextText();

				} else if (TIME_START.equals(parser.getName())) {
					start = parser.nextText();

				}else if (TIME_END.equals(parser.getName())) {
					end = parser.nextText();

				}else if (WEEK_KH.equals(parser.getName())) {
					week = parser.nextText();

				}else if (Allow_Version.equals(parser.getName())) {
					mobile_allow_version = parser.nextText();
				}
				break;
			}

			// next() also returns the new event type; getEventType reads back that same value for
			// the loop test.
			parser.next();
			eventCode = parser.getEventType();

		}

	}

	public String getMessage() {
		return message;
	}

	/**
	 * Setters change only the in-memory value; they do not re-parse or alter source.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAllowKey() {
		return AllowKey;
	}
	public String getUrl(){
		return this.url;
	}

	/**
	 * 存储allowkey
	 * 
	 * @param allowKey
	 */
	public void setAllowKey(String allowKey) {
		this.AllowKey = allowKey;
	}

	// 采购登陆
	public String getBm_gys() {
		return bm_gys;
	}

	public void setBm_gys(String bm_gys) {
		this.bm_gys = bm_gys;
	}

	public String getMc_gys() {
		return mc_gys;
	}

	public void setMc_gys(String mc_gys) {
		this.mc_gys = mc_gys;
	}

	// 用人登陆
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

	public String getAllowVersion(){
		return this.mobile_allow_version;
	}
	public void setWeek(String week) {
		this.week = week;
	}

}
