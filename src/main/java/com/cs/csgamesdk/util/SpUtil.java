/*
 * Reads and writes single strings in private SharedPreferences files: the Facebook user id goes in
 * the file named by FACEBOOK_INFO, the email in the one named by EMAIL_ID, and any key/value pair
 * in the one named by PAY. Each getter falls back to an empty string when the key is absent. Each
 * setter writes with commit(), which blocks the calling thread until the write finishes.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

	public static final String WX_PAY = "wx_pay";
	public static final String PAY = "pay";

	// facebook id保存
	public static final String FACEBOOK_INFO = "facebook_info";
	// 邮箱id保存
	public static final String EMAIL_ID = "email_id";

	/**
	 * These are key names inside the FACEBOOK_INFO and EMAIL_ID files, not file names.
	 */
	public static final String FACEBOOK_USER_ID = "facebook_user_id";
	public static final String E_MAIL = "e_mail";

	/**
	 * 读取FacbookId
	 */
	public static String getFacebookId(Context context) {
		SharedPreferences share = context.getSharedPreferences(FACEBOOK_INFO, Context.MODE_PRIVATE);
		return share.getString(FACEBOOK_USER_ID, "");
	}

	/**
	 * 存贮facebookId
	 */
	public static void setFacebookId(Context context, String id) {
		SharedPreferences share = context.getSharedPreferences(FACEBOOK_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(FACEBOOK_USER_ID, id);
		editor.commit();
	}

	/**
	 * 读取Email
	 */
	public static String getEmail(Context context) {
		SharedPreferences share = context.getSharedPreferences(EMAIL_ID, Context.MODE_PRIVATE);
		return share.getString(E_MAIL, "");
	}

	/**
	 * 设置Email
	 * 
	 * @param context
	 * @param email
	 */
	public static void setEmail(Context context, String email) {
		SharedPreferences share = context.getSharedPreferences(EMAIL_ID, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(E_MAIL, email);
		editor.commit();
	}

	/**
	 * Any key is allowed here, and writing an existing key replaces its value. Values written here
	 * are read back only through getData, because both use the PAY file.
	 */
	public static void setData(Context context, String key, String value) {
		SharedPreferences share = context.getSharedPreferences(PAY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getData(Context context, String key) {
		SharedPreferences share = context.getSharedPreferences(PAY, Context.MODE_PRIVATE);
		return share.getString(key, "");
	}

}
