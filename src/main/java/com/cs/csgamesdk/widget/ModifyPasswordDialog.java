/*
 * Password change dialog for the last account saved in the login file. It shows that username,
 * checks that the new and repeated passwords agree in format, and posts both with the stored old
 * password to the modify-password endpoint. For accounts of type qq_login, the saved QQ cookie is
 * first added as a header on JHttpClient. When the server reports success, the saved account's
 * password is updated in the login file and the dialog closes. The server's message is shown
 * either way.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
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
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

public class ModifyPasswordDialog extends BaseDialog
{

	private TextView mTxtUserName;
	private EditText mEtNewPassword;
	private EditText mEtRepeatPassword;
	private Button mBtnModify;
	private ImageView mImgBack;
	private Account mLastLoginAccount;

	public ModifyPasswordDialog(Context context)
	{
		super(context, true);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_modifypwd_modify"))
		{
			modifyPassword();
		}
		else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_modifypwd_back"))
		{
			dismiss();
		}

	}

	/**
	 * 修改密码
	 */
	private void modifyPassword()
	{
		final String newPassword = mEtNewPassword.getText().toString()
				.trim();
		String repeatPassword = mEtRepeatPassword.getText().toString()
				.trim();
		// The old password comes from the saved account, not from user input; with no saved
		// account it is sent as null.
		String oldPassword = mLastLoginAccount == null ? null : mLastLoginAccount.getPassword();
		if (CommonUtil.checkPasswordSameFormat(getContext(), newPassword,
				repeatPassword))
		{
			if (mLastLoginAccount != null)
			{
				// Requires the saved account to have a non-null type, because getType() is
				// compared directly.
				if (mLastLoginAccount.getType().equals("qq_login"))
				{
					String qqCookie = (String) SharedPreferenceUtil
							.getPreference(getContext(), "qqCookie", "");
					// The cookie is added through JHttpClient's static addHeader rather than to
					// this request's params.
					JHttpClient.addHeader("cookie", qqCookie);

				}
			}
			RequestParams params = new RequestParams();
			params.put("do", "pwd_up");
			params.put("password", newPassword);
			params.put("password1", repeatPassword);
			params.put("password_old", oldPassword);
			JHttpClient
					.post(getContext(), Constant.MODIFY_PASSWORD, params,
							Response.class,
							new ProgressDataCallback<Response>(
									new DefaultHttpProgress(getContext(),
											"正在修改密码...")) {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, Response data)
								{
									if (data.getStatus().equals(Constant.SUCCESS))
									{
										// Only the entry in the login file is rewritten, matched
										// by username, with the new trimmed password.
										CommonUtil.updateLoginAccount(
												mLastLoginAccount.getUserName(),
												newPassword, Constant.LOGIN_FILE);
										ModifyPasswordDialog.this.dismiss();
									}
									// Runs on both success and failure, so the user always sees
									// the server's message.
									CommonUtil.showMessage(ModifyPasswordDialog.this.getContext(),
											data.getMsg());
								}
							});
		}
	}

	@Override
	protected void findViewById()
	{
		mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
		mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
		mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
		mBtnModify = (Button) findViewById("btn_modifypwd_modify");
		mImgBack = (ImageView) findViewById("img_modifypwd_back");
	}

	@Override
	protected void processLogic()
	{
		mLastLoginAccount = CommonUtil
				.getLastLoginAccount(Constant.LOGIN_FILE);
		if (mLastLoginAccount != null)
		{
			mTxtUserName.setText(mLastLoginAccount.getUserName());
		}
	}

	@Override
	protected void setListener()
	{
		mBtnModify.setOnClickListener(this);
		mImgBack.setOnClickListener(this);

	}

	@Override
	protected void loadLayout()
	{
		setContentView("cs_dialog_modifypwd");
	}

}
