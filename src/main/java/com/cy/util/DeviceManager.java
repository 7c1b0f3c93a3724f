/*
 * Reads the device's ANDROID_ID from secure settings through the context it was built with.
 */
package com.cy.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 功能: 设备信息
 */
public class DeviceManager {

	private Context context;

	public DeviceManager(Context context) {
		this.context = context;
	}

	/**
	 * 功能 取设备标识(ANDROID_ID)
	 */
	public String getID() {
		// The value is returned as is, so it can be null when the setting is absent.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
