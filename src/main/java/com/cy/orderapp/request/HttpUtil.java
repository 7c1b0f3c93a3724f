/*
 * Sends a UTF-8 URL-encoded form POST with Apache HttpClient and returns the response body as a
 * string; every failure path ends in the same empty-string return.
 */
package com.cy.orderapp.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http表单请求
 */
public class HttpUtil {

	/**
	 * POST表单（UTF-8），返回内容，失败返回""
	 */
	public static String post(String url, Map<String, Object> params) {
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Each value goes through String.valueOf, so a null value is sent as the text null
				// and other objects use their toString.
				list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
			}
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(httppost);
			// Only status 200 reads the body; any other status, like any exception, falls through
			// to the empty string, so callers cannot tell an error from an empty reply.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
