/*
 * Reduces the active network to one of three strings.
 */
package com.cs.csgamesdk.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

	/**
	 * 当前网络类型：wifi、mobile或none
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Having no active network and having one that is not connected both give "none"; every
		// connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
				: "mobile";
	}
}
