/*
 * Dialog that loads a payment page in a WebView, passing the order parameters given at
 * construction as the URL query string; tapping the close text dismisses it.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.util.Constant;

/**
 * 充值界面：WebView打开带订单参数的支付页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class PayDialog extends BaseDialog {

	private WebView mWebView;
	private TextView mTxtClose;
	private RequestParams mParams;

	public PayDialog(Context context, RequestParams params) {
		super(context, true);
		mParams = params;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void findViewById() {
		mWebView = findViewById("jq_yibaopay_webview");
		mTxtClose = findViewById("txt_pay_close");
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links the page follows inside this WebView instead of
		// handing them to another app.
		mWebView.setWebViewClient(new WebViewClient());
		// mParams must not be null here; its query string is appended after a single "?".
		mWebView.loadUrl(Constant.JQ_YIBAO_PAY + "?" + mParams.getParamString());
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_yibaopay_dialog");
	}
}
