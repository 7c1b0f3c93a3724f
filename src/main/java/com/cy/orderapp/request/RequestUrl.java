/*
 * Keeps the parameters of one SOAP call in static fields shared by the whole app and builds the
 * endpoint, the SOAPAction value and the envelope from them. Callers must set Domain, PointName,
 * DataBody and the credentials before building, and the next request overwrites them.
 */
package com.cy.orderapp.request;

import android.text.TextUtils;

/**
 * WebService请求参数（地址、方法、用户、数据），每次请求前设置
 */
public class RequestUrl {
	public static String Domain; // 仓库地址 host:port
	public static String UserName;
	public static String Password;
	public static String ClientName;
	public static String PointName; // 方法名
	public static String DataBody = ""; // obj数据
	public static String client; // 机型;分辨率
	public static String flag_from; // 系统信息
	public static String version_client; // 客户端版本

	/** 服务地址 */
	public static String GetUrl() {
		// With Domain unset, string concatenation puts the text null where the host belongs.
		return "http://" + Domain + "/Service/MobileOrder.asmx";
	}

	/** SOAPAction */
	public static String GetSoapAction() {
		return "http://tempuri.org/" + PointName;
	}

	/** SOAP请求报文 */
	public static String GetSoapBody() {
		// PointName opens and closes the method element, so it must be a valid XML name; the data
		// and credentials go through escapeXml, so markup characters inside the JSON or password
		// arrive as plain text.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ PointName + " xmlns=\"http://tempuri.org/\"><obj>" + escapeXml(DataBody)
				+ "</obj><username>" + escapeXml(UserName) + "</username><password>" + escapeXml(Password)
				+ "</password><allowvalid><![CDATA[ALLOW_KEY_PLACEHOLDER]]></allowvalid></" + PointName
				+ "></soap:Body></soap:Envelope>";
	}

	// 转义XML文本
	private static String escapeXml(Object value) {
		// String.valueOf turns a null field into the literal text null before it is encoded.
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
