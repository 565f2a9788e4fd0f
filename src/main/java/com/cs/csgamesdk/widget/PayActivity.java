/*
 * Shows a WebView that loads a web payment page, passing the order and player details in the query
 * string. getExtraParams copies the caller's string extras into fields, and processLogic builds
 * the request parameters from those fields, so the extras must be read before it runs. Links stay
 * inside the WebView. The back key steps through page history before leaving. The close label
 * finishes the activity, and each resume keeps the screen in landscape.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.ui.PayBaseActivity;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.L;

public class PayActivity extends PayBaseActivity {
	private WebView mWebView;
	private TextView mTxtClose;
	private Context context;
	private String body;
	private String total_fee;
	private RequestParams mParams;
	private String userName;
	private String server;
	private String game;
	private String extra_info;
	private String gameID;

	@Override
	public void onClick(View v) {
		// A click routed to this handler only makes the status and navigation bars translucent;
		// closing is handled by the listener set in setListener.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

	}

	@Override
	protected void findViewById() {
		mWebView = findViewById("jq_yibaopay_webview");
		mTxtClose = findViewById("txt_pay_close");
		// These settings enable JavaScript and DOM storage for the page and fit wide pages to the
		// screen width with zoom controls.
		WebSettings settings = mWebView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_yibaopay_dialog");
	}

	@Override
	protected void processLogic() {
		// Each extra becomes one query parameter; amount comes from total_fee, and uni comes from
		// the device IMEI.
		mParams = new RequestParams();
		mParams.put("game", game);
		mParams.put("username", userName);
		mParams.put("amount", total_fee);
		mParams.put("extra_info", extra_info);
		mParams.put("uni", DeviceManager.getInstance().getImei(this));
		mParams.put("game_id", gameID);
		mParams.put("_server", server);
		L.e("其他支付方式", mParams.getParamString());
		// The parameter string is trimmed so that no leading or trailing whitespace ends up in the
		// loaded address.
		String data = mParams.getParamString().trim();
		String url = "http://s.lumo.example/pay.php?" + data;
		mWebView.loadUrl(url);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A WebView holds one client at a time, so this client and the one set in setListener
		// replace each other, and only the one set later stays active. This client cancels any
		// load that reports an SSL error.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loading the requested address in this same WebView and returning true keeps every link
		// inside the activity.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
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

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		body = intent.getStringExtra("body");
		total_fee = intent.getStringExtra("total_fee");
		userName = intent.getStringExtra("userName");
		server = intent.getStringExtra("server");
		game = intent.getStringExtra("game");
		extra_info = intent.getStringExtra("extra_info");
		gameID = intent.getStringExtra("gameID");
	}

	@Override
	protected void onResume() {
		// Landscape is requested only when it is not already set, and the request happens before
		// the base resume runs.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	//监听到返回按钮点击的方法  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's page history; only when no earlier page is left does the
		// key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();  //返回webview的上一页面  
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
