/*
 * Reads one application meta-data entry from the manifest.
 */
package com.cs.csgamesdk.http.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息工具
 */
public class AppUtil {

	/**
	 * 取得AndroidManifest中application的meta-data值，没有时为null
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Any value type is turned into text with String.valueOf, so an integer entry 123
			// comes back as "123". A missing key or missing bundle gives null, and so does an
			// unknown package after its stack trace is printed.
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
