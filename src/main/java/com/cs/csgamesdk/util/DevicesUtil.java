/*
 * Static readers of device facts for statistics: model, OS release, screen size in pixels, network
 * operator name, a local IPv4 address and the network type, each read from the system on every
 * call.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cs.csgamesdk.http.utils.NetWorkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 统计用的设备信息
 */
public class DevicesUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 屏幕分辨率，如"720x1280"
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/**
	 * 运营商名称
	 */
	public static String getCarrierType(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}

	/**
	 * 本机的IPv4地址，没有时为空串
	 */
	public static String getPsdnIp() {
		try {
			// Walks every interface and every address in the order the system lists them and
			// returns the first IPv4 address that is not loopback; IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni
						.getInetAddresses())) {
					if (!address.isLoopbackAddress()
							&& address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A SocketException ends the search and falls through to the empty string.
			e.printStackTrace();
		}
		return "";
	}

	public static String buildNetworkState(Context context) {
		return NetWorkUtil.getNetworkType(context);
	}
}
