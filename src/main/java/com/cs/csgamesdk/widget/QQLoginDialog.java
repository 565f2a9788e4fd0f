/*
 * Hosts a QQ login web page in a dialog's WebView and hands the login result back through the
 * given callback. The constructor stores the address and the callback. processLogic enables
 * JavaScript, loads the page, and exposes a QQLoginJSObject to page script under the name android,
 * giving that object this dialog, the callback and the address.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.js.QQLoginJSObject;
import com.cs.csgamesdk.sdk.CSCallback;

public class QQLoginDialog extends BaseDialog {
	private String mUrl;
	private CSCallback<LoginResponse> mCallback;

	private WebView mWebView;

	public QQLoginDialog(Context context, String url,
			CSCallback<LoginResponse> callback) {
		super(context, true);
		mUrl = url;
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findViewById() {
		mWebView = findViewById("wv_qqlogin");
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Session cookies are cleared before loading, so the page starts without a prior session.
		CookieManager.getInstance().removeSessionCookie();
		mWebView.loadUrl(mUrl);
		mWebView.addJavascriptInterface(
				new QQLoginJSObject(this, mCallback, mUrl), "android");

	}

	@Override
	protected void setListener() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps the login flow inside this
				// WebView.
				mWebView.loadUrl(url);

				return true;
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_qqlogin");
	}
}
