/*
 * Activity that shows the user agreement page bundled in the app assets inside a WebView and
 * finishes when the close text is tapped; its views and layout are found by resource name through
 * the BaseActivity hooks.
 */
package com.cs.csgamesdk.widget;

import android.view.View;
import android.webkit.WebView;

import com.cs.csgamesdk.ui.BaseActivity;

/**
 * 用户协议
 */
public class Agreement extends BaseActivity {

	private WebView mWebView;
	private View mTxtClose;

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("web_agreement");
		mTxtClose = findViewById("txt_agreement_close");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_webview_agreement");
	}

	@Override
	protected void processLogic() {
		mWebView.loadUrl("file:///android_asset/cs_agreement.html");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
