/*
 * Runs phone-based password recovery as a chain of form posts to Constant.FIND_PASSWORD, each with
 * do=cellphone, return_json=1 and a numbered step. Tapping the code button checks the typed user
 * name and posts step 2. Only a success status on that reply leads on to step 3, which asks the
 * server to send the code. Tapping submit posts the typed code as step 4, and only on success does
 * modifyPassword post the new password as step 6. On that last success the stored login is
 * updated, a package-limited broadcast carries the new credentials and the host activity is
 * finished.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.BindPhoneNumberResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * “找回密码”手机找回密码模块
 */
public class MobileFindFragment extends BaseFragment {
	private EditText mEtUserName;
	private EditText mEtValidateCode;
	private EditText mEtNewPassword;

	private Button mBtnValidateCode;
	private Button mBtnSubmit;

	/**
	 * Starts as the userName argument and is replaced by the trimmed field text each time the code
	 * button is tapped; the final step saves and broadcasts this value, not the field's current
	 * text.
	 */
	private String mUserName;

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_validatecode")) {
			getValidateCode();
		} else if (view.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_submit")) {
			submit();
		}
	}

	/**
	 * 获取验证码 检查用户绑定的手机
	 */
	private void getValidateCode() {
		mUserName = mEtUserName.getText().toString().trim();

		if (!CommonUtil.isUserNameCorrect(mUserName)) {
			CommonUtil.showMessage(getActivity(), "用户名4-20位字母 数字 下划线");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("do", "cellphone");
		params.put("step", "2");
		params.put("username", mUserName);
		params.put("return_json", "1");
		// Step 2 carries the user name, and the status of its reply alone decides whether step 3
		// is sent.
		params.put("no_code", "1");

		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在获取绑定的手机号码..")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
						if (data.getStatus().equals(Constant.SUCCESS)) {
							sendValidateCodeToPhone();
						} else {
							// Any non-success status shows this fixed text rather than the
							// server's message.
							CommonUtil.showMessage(getActivity(), "没有绑定手机号");
						}
					}
				});

		L.e("找回密码", "http://www.gamesite.example/getpass.php?" + params.getParamString());

	}

	/**
	 * 验证码下发到手机
	 */
	private void sendValidateCodeToPhone() {
		RequestParams params = new RequestParams();
		params.put("do", "cellphone");
		params.put("step", "3");
		// Step 3 names no user and runs only from step 2's success callback; the reply's message
		// is shown whatever its status.
		params.put("return_json", "1");

		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
						CommonUtil.showMessage(getActivity(), data.getMsg());
					}
				});
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword() {
		String newPassword = mEtNewPassword.getText().toString().trim();
		// The format is checked only after the server has accepted the code, so a rejected
		// password stops here and the next submit repeats step 4.
		boolean flag = CommonUtil.isPasswordCorrect(newPassword);
		if (!flag) {
			CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("do", "cellphone");
		params.put("step", "6");
		params.put("password", newPassword);
		// The same value fills both password fields, so the confirmation always matches.
		params.put("password2", newPassword);
		params.put("return_json", "1");
		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						if (data.getStatus().equals(Constant.SUCCESS)) {
							// Saves the new password for mUserName in the login file, then
							// broadcasts it to this app's package only and closes the activity;
							// the message below is shown on success and failure alike.
							CommonUtil.updateLoginAccount(mUserName, newPassword, Constant.LOGIN_FILE);
							Intent intent = new Intent(Constant.MODIFY_PASSWORD_RECEIVER);
							intent.setPackage(getActivity().getPackageName());
							intent.putExtra("userName", mUserName);
							intent.putExtra("password", newPassword);
							getActivity().sendBroadcast(intent);
							getActivity().finish();
						}
						CommonUtil.showMessage(getActivity(), data.getMsg());
					}
				});
	}

	/**
	 * 提交
	 */
	private void submit() {

		String code = mEtValidateCode.getText().toString().trim();
		// An empty code is stopped locally with no request.
		if (TextUtils.isEmpty(code)) {
			CommonUtil.showMessage(getActivity(), "请输入验证码");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("do", "cellphone");
		params.put("step", "4");
		params.put("captcha", code);
		params.put("return_json", "1");
		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在校验验证码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						if (data.getStatus().equals(Constant.SUCCESS)) {
							modifyPassword();
						} else {
							CommonUtil.showMessage(getActivity(), data.getMsg());
						}
					}
				});
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
		mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
		mBtnValidateCode = (Button) findViewById("btn_mobilefindpwd_validatecode");
		mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
		mEtNewPassword = (EditText) findViewById("et_mobilefindpwd_newpwd");

	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_mobilefindpwd");
	}

	@Override
	protected void processLogic() {
		// Shows the user name from the arguments; with no arguments mUserName is null and
		// TextView.setText shows an empty field.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mBtnSubmit.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = getArguments();
		if (bundle == null)
			return;
		mUserName = bundle.getString("userName");
	}

}
