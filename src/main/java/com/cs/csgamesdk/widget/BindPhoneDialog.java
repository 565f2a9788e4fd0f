/*
 * Binds a phone number to the logged-in account in two server steps posted to Constant.BIND_PHONE.
 * Step 1 sends the number to request a verification code. Step 2 sends the number and the code
 * with unbind=0. When step 2 returns success, it broadcasts Constant.BIND_PHONE_RECEIVER with a
 * "phoneNumber" extra built by CommonUtil.getNotCompletePhoneNumber, then closes. The server's
 * message is shown as a toast after either step.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * 绑定手机对话框
 */
public class BindPhoneDialog extends BaseDialog {

	private TextView mTxtUserName;
	private EditText mEtValidate;
	private EditText mEtphoneNumber;
	private Button mBtnBind;
	private Button mBtnValidateCode;
	private ImageView mImgBack;

	public BindPhoneDialog(Context context) {
		// true selects BaseDialog's full-screen sizing.
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_validatecode")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")) {
			dismiss();
		}
	}

	private void getValidateCode() {
		// 判断手机号码格式
		final String phoneNumber = mEtphoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("do", "bind_cellphone");
		params.put("step", "1");
		params.put("cellphone", phoneNumber);
		JHttpClient.post(getContext(), Constant.BIND_PHONE, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在下发验证码...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						// The server message is shown whatever the status, because step 1 has no
						// success check.
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	private void bindPhone() {
		final String validateCode = mEtValidate.getText().toString().trim();
		// The code is checked before the number, so when both are wrong only the missing-code
		// message appears.
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(getContext(), "请输入验证码");
			return;
		}
		// 判断手机号码格式
		final String phoneNumber = mEtphoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("do", "bind_cellphone");
		params.put("step", "2");
		params.put("cellphone", phoneNumber);
		params.put("captcha", validateCode);
		params.put("unbind", "0");
		JHttpClient.post(getContext(), Constant.BIND_PHONE, params, Response.class, new ProgressDataCallback<Response>(
				new DefaultHttpProgress(getContext(), "正在下发验证码...")) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, Response data) {
				// Only on success does the broadcast go out and the dialog close. Otherwise the
				// dialog stays open so the user can try again, and the message below is shown in
				// both cases.
				if (data.getStatus().equals(Constant.SUCCESS)) {
					Intent intent = new Intent(Constant.BIND_PHONE_RECEIVER);
					String notCompletePhoneNumber = CommonUtil.getNotCompletePhoneNumber(phoneNumber);
					intent.putExtra("phoneNumber", notCompletePhoneNumber);
					getContext().sendBroadcast(intent);
					dismiss();
				}
				CommonUtil.showMessage(getContext(), data.getMsg());
			}
		});
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindphone_username");
		mEtValidate = (EditText) findViewById("et_bindphone_validate");
		mEtphoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
		mBtnBind = (Button) findViewById("btn_bindphone_bind");
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		mImgBack = (ImageView) findViewById("img_bindphone_back");
	}

	@Override
	protected void processLogic() {
		// With no saved account in Constant.LOGIN_FILE, the user-name label keeps its layout text.
		Account lastLoginAccount = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if (lastLoginAccount != null) {
			mTxtUserName.setText(lastLoginAccount.getUserName());
		}
	}

	@Override
	protected void setListener() {
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_bind_mobile");
	}
}
