/*
 * Bridges a web login page shown in a dialog to the SDK. The page's script calls qqCallback with a
 * JSON login result. On a success status it reports to the game callback, refreshes the floating
 * menu, stores the username and the page cookies, and closes the dialog. A parse error or any
 * other status reports onFailure instead, and the dialog stays open.
 */
package com.cs.csgamesdk.js;

import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSSDKStatusCode;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.QQLoginDialog;

/**
 * QQ登录页面调用的JS接口
 */
public class QQLoginJSObject {
	private CSCallback<LoginResponse> mCallback;
	private QQLoginDialog mQqLoginDialog;
	/**
	 * Page address whose cookies are read after a successful login, so it must be the URL the
	 * login page was loaded from.
	 */
	private String mUrl;
	public QQLoginJSObject(QQLoginDialog qqLoginDialog,CSCallback<LoginResponse> callback,String url) {
		this.mCallback = callback;
		this.mQqLoginDialog = qqLoginDialog;
		this.mUrl = url;
	}
	@JavascriptInterface
	public void qqCallback(String response) {
		try {
			// A malformed string throws inside fastjson, and a null status throws at equals; both
			// land in the catch below and become onFailure.
			LoginResponse result = JSON.parseObject(response,LoginResponse.class);
			if (result != null && result.getStatus().equals(Constant.SUCCESS)) {
				// All success handling sits inside this null check, so without a callback nothing
				// is saved and the dialog is not dismissed.
				if (mCallback != null) {
					mCallback.onSuccess(CSSDKStatusCode.SUCCESS, result);
					FloatMenuManager fm = FloatMenuManager.getInstance();
					fm.hideFloatMenu();
					// Hides any existing menu first, then shows it again against the dialog's
					// context.
					fm.showFloatMenu(mQqLoginDialog.getContext());
					// The password is stored as an empty string, and Register only auto-logs-in an
					// account with a non-empty password, so an account saved here leads to the
					// register dialog there.
					CommonUtil.saveQQLoginAccount(mQqLoginDialog.getContext(), result.getUsername(), "", Constant.LOGIN_FILE);
					//获取登录页面的cookie并保存
					CookieManager cookieManager = CookieManager.getInstance();
					// getCookie returns null when the page set no cookies, and that null is what
					// gets stored.
					String cookieStr = cookieManager.getCookie(mUrl); 
					SharedPreferenceUtil.savePreference(mQqLoginDialog.getContext(), "qqCookie", cookieStr);
					mQqLoginDialog.dismiss();
				}
			} else {
				if (mCallback != null) {
					mCallback.onFailure();
				}
			}
		} catch (Exception e) {
			if (mCallback != null) {
				mCallback.onFailure();
			}
		}
	}
}
