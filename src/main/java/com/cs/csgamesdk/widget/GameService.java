/*
 * Dialog holding a WebView that posts the given request parameters, trimmed and UTF-8 encoded, as
 * a form body to Constant.CUSTOMER_SERVICE. Links load inside the same WebView, the back key steps
 * back through its history, and the close text dismisses the dialog. findViewById needs the layout
 * set by loadLayout, and processLogic and setListener need the views it finds.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.util.AndroidBug5497Workaround;
import com.cs.csgamesdk.util.Constant;

import org.apache.http.util.EncodingUtils;

@SuppressLint( "SetJavaScriptEnabled")
public class GameService extends BaseDialog {

	private WebView mWebView;
	private TextView mTxtClose;
	private RequestParams mParams;

	public GameService(Context context, RequestParams param) {
		super(context, true);
		this.mParams = param;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("jq_yibaopay_webview");
		mTxtClose = (TextView) findViewById("txt_pay_close");
	}

	@Override
	protected void processLogic() {
		String data = mParams.getParamString().trim();
		// The parameters go in the POST body, not in the URL.
		mWebView.postUrl(Constant.CUSTOMER_SERVICE,
				EncodingUtils.getBytes(data, "UTF-8"));
		mWebView.getSettings().setJavaScriptEnabled(true);

		// The keyboard starts hidden, and ADJUST_RESIZE shrinks the window when the keyboard
		// opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {
			// Returning true after loadUrl keeps every followed link inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog only when the WebView has no history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_yibaopay_dialog");

		AndroidBug5497Workaround.asActivity(this);
	}

}
