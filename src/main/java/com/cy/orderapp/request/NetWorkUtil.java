/*
 * Answers two connectivity questions: general availability is handed to Configure, while the Wi-Fi
 * check reads the active network directly.
 */
package com.cy.orderapp.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import x.y.afinal.app.Configure;

/**
 * 网络状态
 */
public class NetWorkUtil {

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		return Configure.isNetworkAvailable(context);
	}

	/** 当前网络是否为已连接的WIFI */
	public static boolean isNetWorkWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both end up as not on Wi-Fi.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
