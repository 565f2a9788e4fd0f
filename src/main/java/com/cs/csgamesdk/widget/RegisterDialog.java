/*
 * Presents an account registration form, prefilled with a random numeric user name and a six-digit
 * password. register checks that the agreement box is ticked, masks listed words in the user name,
 * validates the format, then posts the name, password, device and referral details. A success
 * status saves the account and hands it to a new LoginDialog set to auto-login. The callback set
 * with setCallback is passed on to each LoginDialog this dialog opens, so the login dialog
 * receives whatever callback is set when this dialog is left.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.Constants;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.ResourceUtil;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class RegisterDialog extends BaseDialog {

	private EditText mEtUserName;

	private EditText mEtPassword;

	private Button mBtnRegister;

	private TextView mTxtAgreenJQProtocol;

	private TextView mTxtBackLogin;

	private TextView mTxtJQProtocol;

	private CheckBox mCbxJQProtocol;

	/** 用户最后注册的账号信息 */
	private Account mLastRegisterAccount;

	private CSCallback<LoginResponse> mCallback;

	/**
	 * Read from the application in processLogic; when it is null, the referer and game_id
	 * parameters are left out of the request.
	 */
	private GameParams mGameParams;

	public void setCallback(CSCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public RegisterDialog(Context context) {
		super(context, 1f);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by comparing their id with resource ids looked up by name; a click on
		// any other view does nothing.
		if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_register_register")) {
			register();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_register_agree_jq_protocol")) {
			// Tapping the agreement text toggles the checkbox just as tapping the box would.
			agreenJQProtocol();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_register_back_login")) {
			// Going back by hand opens the login dialog without auto-login and without a prefilled
			// account.
			backLogin(false, null);
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_register_jq_protocol")) {
			showNoticeDialog();
		}
	}

	private void showNoticeDialog() {
		// The agreement screen opens as a separate activity, started from the dialog's context.
		Intent intent = new Intent();
		intent.setClass(getContext(), Agreement.class);
		getContext().startActivity(intent);
	}

	private void backLogin(boolean isAutoLogin, Account loginAccount) {
		// This dialog is dismissed before the new login dialog is shown, so only one of the two is
		// on screen.
		dismiss();// 关闭注册界面

		LoginDialog dialog = new LoginDialog(getContext());

		dialog.setIsAutoLogin(isAutoLogin);

		dialog.setCallback(mCallback);

		dialog.setLastLoginAccount(loginAccount);

		dialog.show();
	}

	private void agreenJQProtocol() {
		mCbxJQProtocol.setChecked(!mCbxJQProtocol.isChecked());
	}

	private void register() {
		// Nothing is checked or sent until the agreement box is ticked.
		if (!mCbxJQProtocol.isChecked()) {
			CommonUtil.showMessage(getContext(), "请选择Lumo用户协议");
			return;
		}
		// 替换用户名中的敏感词
		final String userName = mEtUserName.getText().toString().trim().replace("fuck", "****").replace("AIDS", "****").replace("aids", "****").replace("Aids", "****").replace("DICK", "****").replace("dick", "****").replace("Dick", "****").replace("penis", "****").replace("sex", "***").replace("SM", "**").replace("urban", "*****").replace("cao", "***").replace("TMD", "***").replace("urban-rivals", "****").replace("rivals", "****").replace("UR", "**").replace("ur", "**").replace("bt", "**").replace("butthead", "****").replace("butthole", "****").replace("cctv", "****").replace("CCTV", "****").replace("@sshole", "****").replace("a$$hole", "****").replace("a$shole", "****").replace("Admin", "****").replace("as$hole", "****").replace("ASS", "**").replace("asshole", "****").replace("bastard", "****").replace("bbscity", "****").replace("beijingspring", "****").replace("bignews", "****").replace("bitch", "****").replace("Bitch", "****").replace("bjzc", "****").replace("boxun", "****").replace("chengmingmag", "****").replace("chinesenewsweek", "****").replace("cunt", "****").replace("dajiyuan", "****").replace("damm", "****").replace("damn", "****").replace("dick", "****").replace("Dick", "****").replace("DICK", "****").replace("epochtimes", "****").replace("F.L.G", "***").replace("falun", "****").replace("fawanghuihui", "****").replace("fgmtv", "****").replace("flg", "***").replace("FLG", "***").replace("fofg", "****").replace("fosaon", "****").replace("fu(", "***").replace("fuc", "***").replace("Fuck", "****").replace("FUCK", "****").replace("FUCKYOU", "****").replace("fuckyou", "****").replace("fuk", "***").replace(",fv(", "**").replace("fvc", "***").replace("gamemaster", "****").replace("GAMEMASTER", "****").replace("gameMASTER", "****").replace("GAMEmaster", "****").replace("ＧＡＭＥ　ｍａｓｔｅｒ", "****").replace("ｇａｍｅ　ＭＡＳＴＥＲ", "****").replace("ＧＡＭＥ　ＭＡＳＴＥＲ", "****").replace("ｇａｍｅ　ｍａｓｔｅｒ", "****").replace("GameMaste", "****").replace("GameMaster", "****").replace("GAMEMASTER", "****").replace("gc365", "****").replace("globalrescue", "****").replace("Gm", "**").replace("gM", "**").replace("gm", "**").replace("minghui", "****").replace("mingpaonews", "****").replace("minhui", "****").replace("NMD", "**").replace("NND", "***").replace("nnd", "***").replace("on9", "***").replace("ON9", "***").replace("orgasmus", "****").replace("T.M.D", "****")
				.replace("JB", "**")
				.replace("jb", "**")
				.replace("peacehall", "****")
				.replace("penis", "****")
				.replace("phuc", "****")
				.replace("piss", "****")
				.replace("PUSSY", "****")
				.replace("pussy", "****")
				.replace("renminbao", "****")
				.replace("ri", "**")
				.replace("SB", "**")
				.replace("sb", "**")
				.replace("screw", "****")
				.replace("secretchina", "****")
				.replace("sega", "****")
				.replace("sex", "****")
				.replace("sf", "****")
				.replace("sh!t", "****")
				.replace("shengda", "****")
				.replace("SHIT", "****")
				.replace("shit", "****")
				.replace("shyt", "****")
				.replace("SM", "**")
				.replace("snatch", "****")
				.replace("soundofhope", "****")
				.replace("SUCK", "****")
				.replace("suck", "****")
				.replace("Suck", "****")
				.replace("TMD", "****")
				.replace("tmd", "***")
				.replace("TNND", "****")
				.replace("tnnd", "****")
				.replace("WG", "**")
				.replace("wg", "**")
				.replace("WG", "**")
				.replace("Wg", "**")
				.replace("wG", "**")
				.replace("wg", "**")
				.replace("xinguangming", "****")
				.replace("xinsheng", "****")
				.replace("yuanming", "****")
				.replace("zhengjian", "****")
				.replace("zhengqing", "****")
				.replace("zhengwunet", "****")
				.replace("zhongguohun", "****")
				.replace("j8", "**").replace("NPC", "***");
		System.out.println(userName);
		// The masked name is written back into the field, so the user sees the replacements, and
		// the same masked name is registered and saved. Each replace runs on the output of the
		// previous one, so a pattern only matches what earlier ones left; for example, "asshole"
		// reaches its own entry unchanged and becomes "****". Matching is case-sensitive, so only
		// the listed spellings are masked.
		mEtUserName.setText(userName);
		final String password = mEtPassword.getText().toString().trim();

		// Device, network, referral and app id values are collected before validation and sent
		// with the request as extra fields.
		final String imei = DeviceManager.getInstance().getImei(getContext());
		final String deviceModel = android.os.Build.MODEL;
		final String deviceOS = "Android " + android.os.Build.VERSION.RELEASE;
		final String deviceNetwork = NetWorkUtil.getNetworkType(getContext());
		final String refererEx = StatisticsManager.getReferer(getContext());
		final String adParam = StatisticsManager.getAdParam(getContext());
		final String appId = AppUtil.getMetaValue(getContext(), Constants.APP_ID);

		// When checkFormat rejects the name or password, register returns without sending
		// anything.
		boolean isEffective = CommonUtil.checkFormat(getContext(), userName,
				password);
		if (isEffective) {
			RequestParams params = new RequestParams();
			params.put("username", userName);
			params.put("password", password);
			params.put("return_json", "1");
			params.put("platform", 3);
			params.put("device_imei", imei);
			params.put("device_model", deviceModel);
			params.put("device_os", deviceOS);
			params.put("device_network", deviceNetwork);
			params.put("referer_ex", refererEx);
			params.put("ad_param", adParam);
			params.put("app_id", appId);
			// A null referer or game id is sent as an empty string rather than left out.
			if (mGameParams != null) {
				params.put(
						"referer",
						(mGameParams.getReferer() == null) ? "" : mGameParams
								.getReferer());
				params.put(
						"game_id",
						(mGameParams.getGameId() == null) ? "" : mGameParams
								.getGameId());
			}
			// The post runs with a progress dialog showing the registering message, and only
			// onSuccess is overridden here.
			JHttpClient.post(getContext(), Constant.REGISTER, params,
					Response.class, new ProgressDataCallback<Response>(
							new DefaultHttpProgress(getContext(), "正在注册...")) {
						@SuppressWarnings("deprecation")
						@Override
						public void onSuccess(int statusCode, Header[] header,
								Response res) {
							// Only a status equal to Constant.SUCCESS saves the account and
							// switches to auto-login; any other status leaves this dialog open
							// with the form as it is.
							if (res.getStatus().equals(Constant.SUCCESS)) {
								mLastRegisterAccount = new Account(userName,
										password);
								// The name and password are saved to the register file before the
								// login dialog opens with them.
								CommonUtil.saveAccount(mLastRegisterAccount, Constant.REGISTER_FILE);
								backLogin(true, mLastRegisterAccount);
							}
						}
					});

		}
	}

	@Override
	protected void findViewById() {
		mEtUserName = findViewById("et_register_username");

		mEtPassword = findViewById("et_register_password");

		mBtnRegister = findViewById("btn_register_register");

		mTxtAgreenJQProtocol = findViewById("txt_register_agree_jq_protocol");

		mTxtBackLogin = findViewById("txt_register_back_login");

		mTxtJQProtocol = findViewById("txt_register_jq_protocol");

		mCbxJQProtocol = findViewById("cbx_register_jq_procotol");

	}

	/**
	 * 判断字符串是否为数值<br>
	 * 
	 * @param str
	 * @return true=数值 false=非数值
	 */
	public static boolean isNumeric(String str) {
		// 匹配只由数字组成的字符串（包括空串）
		Pattern pattern = Pattern.compile("[0-9]*");
		// An empty string also counts as numeric, because the pattern allows zero digits; "123"
		// gives true and "12a" gives false.
		return pattern.matcher(str).matches();
	}

	@Override
	protected void processLogic() {
		// Game params come from the application object, so the application context must be a
		// CSApplication or the cast fails.
		mGameParams = ((CSApplication) getContext().getApplicationContext())
				.getGameParams();

		// 获得0到999999999的随机数字。
		int userNumber = (int) (Math.random() * 1000000000);
		// Math.random() is below 1, so the product is below 1000000000 and the cast gives 0 to
		// 999999999. The name has no leading zeros and can be shorter than nine digits, for
		// example 4521.
		mEtUserName.setText(userNumber + "");

		// 密码 6个随机数
		int pwdnumber = new SecureRandom().nextInt(900000) + 100000;
		// nextInt(900000) gives 0 to 899999, so adding 100000 gives 100000 to 999999, which is
		// always six digits.
		mEtPassword.setText(pwdnumber + "");

	}

	@Override
	protected void setListener() {
		// The dialog itself handles all four clicks through onClick.
		mBtnRegister.setOnClickListener(this);

		mTxtAgreenJQProtocol.setOnClickListener(this);

		mTxtBackLogin.setOnClickListener(this);

		mTxtJQProtocol.setOnClickListener(this);

	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_register");
	}
	
}
