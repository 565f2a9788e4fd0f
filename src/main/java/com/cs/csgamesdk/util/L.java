/*
 * Error logging via android.util.Log; a null message is logged as "null".
 */
package com.cs.csgamesdk.util;

import android.util.Log;

/**
 * 日志
 */
public class L {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
