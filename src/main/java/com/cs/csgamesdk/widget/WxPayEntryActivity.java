/*
 * Shows a payment result message passed in by the caller and relays it to the SDK's pay code
 * listener. getExtraParams reads the "code" extra. processLogic displays it and compares it with
 * three fixed status texts, forwarding 0, 9000 or 8000 for the matching one; any other text is
 * only shown. The back image finishes the activity and notifies the SDK's listener through
 * onPayLogout.
 */
package com.cs.csgamesdk.widget;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.PayBaseActivity;
import com.cs.csgamesdk.util.ResourceUtil;

public class WxPayEntryActivity extends PayBaseActivity {
	private TextView paycode;
	private String code;
	private ImageView back;

	@Override
	public void onClick(View v) {
		if(v.getId()==ResourceUtil.getId(this, "img_paycode_back")){
			finish();
			if (CSGameSDK.mlistener != null) {
				CSGameSDK.mlistener.onPayLogout();
			}
		}
	}

	@Override
	protected void findViewById() {
		paycode = findViewById("txt_paycode");
		back=findViewById("img_paycode_back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_activity_wxpay");
	}

	@Override
	protected void processLogic() {
		paycode.setText(code);
		// code must not be null here: setText accepts null, but calling equals on it would throw,
		// so the code extra has to be present.
		if(code.equals("支付失败")&&CSGameSDK.mPayCodeListener != null)
			CSGameSDK.mPayCodeListener.productInfoChange(0);
		if(code.equals("支付成功")&&CSGameSDK.mPayCodeListener != null)
			CSGameSDK.mPayCodeListener.productInfoChange(9000);
		if(code.equals("支付结果确认中")&&CSGameSDK.mPayCodeListener != null)
			CSGameSDK.mPayCodeListener.productInfoChange(8000);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
	}

	@Override
	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
}
