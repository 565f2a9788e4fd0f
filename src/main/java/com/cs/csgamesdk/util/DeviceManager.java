/*
 * Supplies one device identifier for the SDK through a shared instance: the telephony device ID
 * when it can be read, otherwise the system's ANDROID_ID.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备标识
 */
public class DeviceManager {

	private static final DeviceManager instance = new DeviceManager();

	public static DeviceManager getInstance() {
		return instance;
	}

	/**
	 * 设备的IMEI；读不到时（无权限或Android 10以上）用ANDROID_ID
	 */
	@SuppressWarnings("deprecation")
	public String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (SecurityException e) {
			L.e("DeviceManager", e.getMessage());
		}
		// Covers both a caught SecurityException and a null or empty device ID, so the fallback
		// runs whenever the first read gives nothing.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return imei;
	}
}
