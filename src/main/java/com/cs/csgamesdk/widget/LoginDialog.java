/*
 * Login dialog that prefills the username and password, then posts them with device and game
 * details to the login endpoint. The overridden hooks load the layout, bind the views, read the
 * game parameters from the application, prefill the fields and attach listeners. Every clickable
 * view routes to onClick, which picks login, register, the account picker, forgot-password or QQ
 * login by resource id. On a successful response the callback gets the result, the account is
 * saved to the login and history files, the dialog closes and the float menu appears. While the
 * dialog is started, a broadcast receiver keeps the password field in step with password changes
 * made elsewhere.
 */
package com.cs.csgamesdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSSDKStatusCode;
import com.cs.csgamesdk.sdk.Constants;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.FindPasswordActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * 登录界面
 * 
 */
public class LoginDialog extends BaseDialog
{

	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnLogin;
	private TextView mTxtForgetPwd;
	private TextView mTxtRegister;
	private ImageView mImgLoginMore;
	private RelativeLayout mRlayoutUserName;
	private ImageView mImgQQLogin;
	/**
	 * When true, the show listener starts a login as soon as the dialog appears, using whatever
	 * the fields hold at that moment.
	 */
	private boolean mIsAutoLogin;
	/**
	 * Receives the login result and is handed on to the register and QQ login dialogs, so
	 * whichever flow finishes reports through it; when null, a successful login still saves the
	 * account and closes the dialog.
	 */
	private CSCallback<LoginResponse> mCallback;
	/**
	 * Account used for prefilling; when null, initAccount falls back to the last account in the
	 * login file.
	 */
	private Account mLastLoginAccount;
	/**
	 * Read from the application in processLogic; when null, gid and referer are left out of the
	 * login request and the QQ query string stays empty.
	 */
	private GameParams mGameParams;
	/**
	 * Non-null only while registered, so the null checks prevent registering twice or
	 * unregistering a receiver that is not registered.
	 */
	private ModifyPasswordReceiver modifyPasswordReceiver;

	public void setCallback(CSCallback<LoginResponse> callback)
	{
		this.mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin)
	{
		// Takes effect only if set before the dialog is shown, because the flag is read in the
		// show listener.
		this.mIsAutoLogin = isAutoLogin;
	}

	public LoginDialog(Context context)
	{
		super(context, 1f);
	}

	@Override
	public void onClick(View v)
	{
		// Each branch compares the clicked view's id with an id looked up by name at runtime, so
		// these names must match the views in the cs_dialog_login layout.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_login"))
		{
			login();

		}
		else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_register"))
		{
			accessRegister();
		}
		else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_login_more"))
		{
			multiAccountShow();
		}
		else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_password"))
		{
			accessForgetPassword();
		}
		else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_login_qqlogin"))
		{
			qqLogin();
		}
	}

	private void qqLogin()
	{
		String url = Constant.QQ_LOGIN;
		// Stays empty when there are no game parameters, so the QQ dialog gets the bare QQ login
		// URL.
		String params = "";
		if (mGameParams != null)
		{
			String server = mGameParams.getJQServer();
			// A non-empty JQ server is sent under the key server; otherwise the developer server
			// is sent under _server.
			if (!TextUtils.isEmpty(server))
			{
				// The separators are already percent-encoded (%3D for '=', %26 for '&'), so the
				// whole parameter set travels as one encoded value appended to the URL.
				params = "gid%3D" + mGameParams.getGameId() + "%26"
						+ "server%3D" + server + "%26" + "referer%3D"
						+ mGameParams.getReferer() + "%26" + "platform%3D"
						+ mGameParams.getPlatform() + "%26" + "device_imei%3D"
						+ mGameParams.getDevice_imei() + "%26"
						+ "device_model%3D" + DevicesUtil.getPhoneModel()
						+ "%26" + "ad_param%3D" + mGameParams.getAd_param();
			}
			else
			{
				params = "gid%3D" + mGameParams.getGameId() + "%26"
						+ "_server%3D" + mGameParams.getDeveloperServer()
						+ "%26" + "referer%3D" + mGameParams.getReferer()
						+ "%26" + "platform%3D" + mGameParams.getPlatform()
						+ "%26" + "device_imei%3D"
						+ mGameParams.getDevice_imei() + "%26"
						+ "device_model%3D" + DevicesUtil.getPhoneModel()
						+ "%26" + "ad_param%3D" + mGameParams.getAd_param();
			}
		}

		url = url.concat(params);

		Log.e("qq登录", "http://s.gameportal.example/api/qq.php" + params);
		// The QQ dialog takes over the same callback, and this dialog closes right after showing
		// it.
		QQLoginDialog qqLoginDialog = new QQLoginDialog(getContext(), url,
				mCallback);
		qqLoginDialog.show();
		dismiss();

	}

	/**
	 * 多账号显示（是否是账号逻辑交互放在MultiAccountPopupWindow）
	 */
	private void multiAccountShow()
	{
		// Shows the 'up' arrow while the list is open; the dismiss listener below restores the
		// 'down' arrow.
		mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
				"cs_login_moreup"));
		// The popup width matches the username row, so the list lines up directly beneath it.
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(),
				mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener()
		{

			@Override
			public void onItemClick(Account account)
			{
				// Choosing an account only fills both fields; the user must still tap login.
				if (account != null)
				{
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(
						getContext(), "cs_login_moredown"));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);

	}

	/**
	 * 显示上一个登录账号
	 * 
	 * @param LastLoginAccount
	 */
	public void setLastLoginAccount(Account LastLoginAccount)
	{
		// Used only if set before processLogic runs, since that is where the fields are prefilled.
		mLastLoginAccount = LastLoginAccount;
	}

	/**
	 * 访问忘记密码界面
	 */
	private void accessForgetPassword()
	{
		// The typed username is passed under "userName" to prefill the find-password screen, and
		// this dialog stays open.
		Intent forgetPassword = new Intent(getContext(),
				FindPasswordActivity.class);
		String username = mEtUserName.getText().toString().trim();
		forgetPassword.putExtra("userName", username);
		// Lets the activity start even when the dialog's context is not an Activity.
		forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(forgetPassword);
	}

	/**
	 * 访问注册界面
	 */
	private void accessRegister()
	{
		// Closes this dialog and hands the callback to RegisterDialog, so a registration reports
		// through the same callback.
		dismiss();
		RegisterDialog register = new RegisterDialog(getContext());
		register.setCallback(mCallback);
		register.show();
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 */
	private void login(final Context context, final String userName,
			final String password)
	{
		// When checkFormat rejects the pair, no request is sent, although the device values below
		// are still gathered.
		boolean validatePass = CommonUtil.checkFormat(context, userName,
				password);
		String imei = DeviceManager.getInstance().getImei(context);
		String deviceModel = Build.MODEL;
		String os = "Android " + Build.VERSION.RELEASE;
		String netWorkType = NetWorkUtil.getNetworkType(context);
		String referer_ex = StatisticsManager.getReferer(context);
		String ad_param = StatisticsManager.getAdParam(context);
		String appId = AppUtil.getMetaValue(context, Constants.APP_ID);
		if (validatePass)
		{
			RequestParams params = new RequestParams();
			params.put("do", "login");
			params.put("username", userName);
			params.put("password", password);
			params.put("return_json", "1");
			params.put("platform", 3);
			params.put("device_imei", imei);
			params.put("device_model", deviceModel);
			params.put("device_os", os);
			params.put("device_network", netWorkType);
			params.put("referer_ex", referer_ex);
			params.put("ad_param", ad_param);
			params.put("app_id", appId);
			if (mGameParams != null)
			{
				// Null referer or game id values are sent as empty strings rather than left out.
				params.put("referer", mGameParams.getReferer() == null ? ""
						: mGameParams.getReferer());
				params.put("gid", mGameParams.getGameId() == null ? ""
						: mGameParams.getGameId());
			}
			// DefaultHttpProgress shows "正在登录..." while the request runs; only onSuccess is
			// overridden, so transport errors go to ProgressDataCallback's own handling.
			JHttpClient.post(getContext(), Constant.LOGIN, params,
					LoginResponse.class, new ProgressDataCallback<LoginResponse>(
							new DefaultHttpProgress(context, "正在登录...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								LoginResponse data)
						{
							// A status other than Constant.SUCCESS counts as a failed login, even
							// though the HTTP call itself succeeded.
							if (data.getStatus().equals(Constant.SUCCESS))
							{
								if (mCallback != null)
								{
									// The response is tagged with the typed username before it
									// reaches the callback.
									data.setUsername(userName);
									mCallback.onSuccess(CSSDKStatusCode.SUCCESS, data);
								}
								// 保存账号
								CommonUtil.saveLoginAccount(context, userName,
										password, Constant.LOGIN_FILE);
								// 保存账号历史
								CommonUtil.saveLoginAccount(context, userName,
										password,
										Constant.LOGIN_HISTORY_FILE);
								// 登录界面消失
								LoginDialog.this.dismiss();
								// 显示浮标
								FloatMenuManager floatMenuManager = FloatMenuManager
										.getInstance();
								floatMenuManager.showFloatMenu(LoginDialog.this.getContext());
							}
							else
							{
								if (mCallback != null)
								{
									mCallback.onFailure();
								}
							}
							// On failure the server's message is shown after onFailure has been
							// called.
							if (!data.getStatus().equals(Constant.SUCCESS))
							{
								CommonUtil.showMessage(context, data.getMsg());
							}
						}

					});
			L.e("login", "——————————");

		}
	}

	/**
	 * 登录验证
	 */
	private void login()
	{
		// Both fields are trimmed, so leading or trailing spaces in a password are dropped before
		// checking and sending.
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		login(getContext(), userName, password);
	}

	@Override
	protected void findViewById()
	{
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin = (Button) findViewById("btn_login_login");
		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("txt_login_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
		mImgQQLogin = (ImageView) findViewById("img_login_qqlogin");
	}

	@Override
	protected void processLogic()
	{
		// Assumes the host app's Application is CSApplication; any other class makes this cast
		// throw ClassCastException.
		mGameParams = ((CSApplication) getContext().getApplicationContext())
				.getGameParams();
		initAccount(mLastLoginAccount);
	}

	private void initAccount(Account lastLoginAccount)
	{
		if (lastLoginAccount != null)
		{
			String userName = lastLoginAccount.getUserName();
			String password = lastLoginAccount.getPassword();
			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		}
		else
		{
			// The saved account is used only if it has a non-empty password, and the recursive
			// call then takes the non-null branch, so recursion goes just one level deep.
			Account account = CommonUtil
					.getLastLoginAccount(Constant.LOGIN_FILE);
			if (account != null && !TextUtils.isEmpty(account.getPassword()))
			{
				initAccount(account);
			}
		}

	}

	@Override
	protected void setListener()
	{
		mBtnLogin.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mImgQQLogin.setOnClickListener(this);
		// Auto login runs when the dialog is shown and sends whatever credentials the fields hold
		// at that moment.
		setOnShowListener(new OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialog)
			{
				if (mIsAutoLogin)
				{
					login();
				}
			}
		});
	}

	@Override
	protected void loadLayout()
	{
		setContentView("cs_dialog_login");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registered in onStart and removed in onStop, so password updates reach the fields only
		// while the dialog is started.
		registerModifyPasswordReceiver();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		unRegisterModifyPasswordReceiver();
	}

	private void registerModifyPasswordReceiver()
	{
		if (modifyPasswordReceiver == null)
		{
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constant.MODIFY_PASSWORD_RECEIVER);
			getContext().registerReceiver(modifyPasswordReceiver, filter);
		}

	}

	private void unRegisterModifyPasswordReceiver()
	{
		if (modifyPasswordReceiver != null)
		{
			getContext().unregisterReceiver(modifyPasswordReceiver);
			modifyPasswordReceiver = null;
		}
	}

	/**
	 * Handles Constant.MODIFY_PASSWORD_RECEIVER broadcasts. When the "userName" extra equals the
	 * trimmed username field, it replaces the password field with the "password" extra, so the
	 * next login uses the new password.
	 */
	class ModifyPasswordReceiver extends BroadcastReceiver
	{

		public static final String TAG = "ModifyPasswordReceiver";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null
					&& intent.getAction().equals(
							Constant.MODIFY_PASSWORD_RECEIVER))
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					String modifyUserName = bundle.getString("userName");
					String modifyPassword = bundle.getString("password");
					String curUserName = mEtUserName.getText().toString()
							.trim();
					// Calling equals on the field text means a missing "userName" extra never
					// matches, so the field is left unchanged.
					if (curUserName.equals(modifyUserName))
					{
						mEtPassword.setText(modifyPassword);
					}
				}

			}
		}

	}

}
