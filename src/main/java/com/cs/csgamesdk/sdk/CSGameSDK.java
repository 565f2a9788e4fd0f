/*
 * Entry point a game uses to integrate the SDK through one shared instance. init must run first:
 * it reads the channel from the APK and stores the GameParams that later calls read. login,
 * Register and pay then show dialogs, while active, enterdata and paydata send MD5-signed GET
 * requests and loginCheck resolves a session id to an account. Game callbacks live in static
 * listener fields, and logout notifies the game through a broadcast. Only login, Register and pay
 * check for init first.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.work.DataCallback;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.AutoLoginDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.PayDialog;
import com.cs.csgamesdk.widget.RegisterDialog;
import com.cs.csgamesdk.widget.WxPayEntryActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接的总类，通过该类对接SDK
 * 
 */
public class CSGameSDK {
	/**
	 * Private, so the only instance comes from defaultSDK.
	 */
	private CSGameSDK() {
	}

	private static CSGameSDK mCSGameSDK = null;

	/**
	 * Lazily creates the instance; the second null check inside the lock stops two threads that
	 * both passed the first check from each creating one.
	 */
	public static CSGameSDK defaultSDK() {
		if (mCSGameSDK == null) {
			synchronized (CSGameSDK.class) {
				if (mCSGameSDK == null) {
					mCSGameSDK = new CSGameSDK();
				}
			}
		}
		return mCSGameSDK;
	}

	/**
	 * 游戏的回调接口
	 */
	public static LogoutListener listener;
	public static PayLogoutListener mlistener;
	public static PayCodeListener mPayCodeListener;
	public static ChannelListener mChannelListener;

	/**
	 * <h1>SDK注销成功后的回调<h1/>
	 */
	public interface LogoutListener {
		public void onLogout();
	}

	/**
	 * <h1>SDK充值相关的回调<h1/>
	 */
	public interface PayLogoutListener {
		public void onPayLogout();
	}

	/**
	 * <h1>订单请求状态码的回调<h1/>
	 * 
	 */
	public interface PayCodeListener {
		public void productInfoChange(int resultCode);
	}

	/**
	 * <h1>设置渠道监听<h1/> 该回调用于返回渠道信息
	 * 
	 */
	public interface ChannelListener {
		public void onChannel(String channel);
	}

	/**
	 * The listener fields are static, so each setter replaces the listener for the whole process,
	 * not just for this instance.
	 */
	public void setOnLogoutListener(LogoutListener mLogoutListener) {
		this.listener = mLogoutListener;
	}

	public void setOnPayLogoutListener(PayLogoutListener mPayLogoutListener) {
		this.mlistener = mPayLogoutListener;
	}

	public void setOnPayCodeListener(PayCodeListener payCodeListener) {
		this.mPayCodeListener = payCodeListener;
	}

	public void setChannelListener(ChannelListener channelListener) {
		this.mChannelListener = channelListener;
	}

	public void setLogoutListener(
			AccountManagerFragment.AccountManagerListener accountManagerListener) {

	}

	/**
	 * Runs the game's listener first (a null one is skipped), then hides the floating menu, then
	 * broadcasts Constant.LOGOUT_RECEIVER through the given context to whatever receivers are
	 * registered for it.
	 */
	public void logout(Context context,
			AccountManagerFragment.AccountManagerListener mAccountManagerListener) { // 用户登出操作
		if (mAccountManagerListener != null) {
			mAccountManagerListener.onLogoutListener();
		}
		FloatMenuManager fm = FloatMenuManager.getInstance();
		fm.hideFloatMenu();
		Intent intent = new Intent(Constant.LOGOUT_RECEIVER); // 发送注销的广播
		context.sendBroadcast(intent);
	}

	/**
	 * 该方法主要用于显示登录的界面
	 */
	public void login(Context context, CSCallback<LoginResponse> callback) {
		// Throws before any dialog is built if init has not run.
		checkInitSDK();
		RequestParams params = new RequestParams(); // 参数封装类
		params.put("server", mGameParams.getJQServer());
		params.put("device_model", DevicesUtil.getPhoneModel()); // 手机型号
		params.put("platform", 3);
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context)); // 获取当前网络的状态
		params.put("device_os", DevicesUtil.getSysVersion()); // 手机的版本号
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_ip", DevicesUtil.getPsdnIp());
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		LoginDialog loginDialog = new LoginDialog(context);
		loginDialog.setCallback(callback);
		loginDialog.show();
	}

	/**
	 * 该方法主要用于显示自动登录或注册的界面
	 */
	public void Register(Context context, CSCallback<LoginResponse> callback) {
		checkInitSDK();
		RequestParams params = new RequestParams(); // 参数封装类
		params.put("server", mGameParams.getJQServer());
		params.put("device_model", DevicesUtil.getPhoneModel()); // 手机型号
		params.put("platform", 3);
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context)); // 获取当前网络的状态
		params.put("device_os", DevicesUtil.getSysVersion()); // 手机的版本号
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_ip", DevicesUtil.getPsdnIp());
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		// Only a saved account with a non-empty password is logged in automatically; a null
		// account or an empty password goes to the register dialog.
		if (account != null && !TextUtils.isEmpty(account.getPassword())) {
			// 如果曾经登录过，用上次登录的账号密码自动登录
			AutoLoginDialog autoLoginDialog = new AutoLoginDialog(context);
			autoLoginDialog.setLastLoginAccount(account);
			autoLoginDialog.setCallback(callback);
			autoLoginDialog.show();
		} else {
			// 如果没有登录过，显示注册界面
			RegisterDialog registerDialog = new RegisterDialog(context);
			registerDialog.setCallback(callback);
			registerDialog.show();
		}
	}

	public void setMoreGame(Context context, boolean isMoreGame) {
		SharedPreferenceUtil.savePreference(context, "moreGame", isMoreGame);
	}

	/**
	 * Unchecked exception, so login, Register and pay fail at once when init was never called on
	 * this instance.
	 */
	private void checkInitSDK() {
		if (mGameParams == null) {
			throw new RuntimeException("请初始化SDK");
		}
	}

	/**
	 * ret and channel are set as side effects of the zip scans below. ret holds the matched entry
	 * name, and channel holds the text after its first underscore.
	 */
	String ret;
	String channel;
	private String channelid;
	private GameParams mGameParams;

	/**
	 * getChannel's return value is ignored; init reads the channel field it sets. With no matching
	 * APK entry the referer already in gameParams is kept. The application context must be a
	 * CSApplication, or the cast throws ClassCastException.
	 */
	public void init(Context context, GameParams gameParams) {
		// 将渠道号存到GameParams里面，然后进行其余的操作
		getChannel(context);
		if (channel != null) {
			gameParams.setReferer(channel);
		}
		CSApplication mCsApplication = (CSApplication) context
				.getApplicationContext();
		mCsApplication.setGameParams(gameParams);
		mGameParams = gameParams;
	}

	/**
	 * Finds the first APK entry starting with META-INF/mtchannel and returns everything after its
	 * first underscore. Example: "META-INF/mtchannel_abc_1" splits into "META-INF/mtchannel",
	 * "abc" and "1"; split[0] has 18 characters, so substring(19) gives "abc_1", keeping later
	 * underscores. No match or no underscore returns "".
	 */
	private String getChannel(Context context) {
		// 将渠道号取出来并返回
		String apkPath = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(apkPath);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/mtchannel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (ret != null) {
			String[] split = ret.split("_");
			if (split != null && split.length >= 2) {
				channel = ret.substring(split[0].length() + 1);
				L.e("渠道号", channel);
				return ret.substring(split[0].length() + 1);
			}
		}
		return "";
	}

	/**
	 * Uses the same scan as getChannel, but splits the matched name on "&" and returns the third
	 * piece. For example, "META-INF/mtchannel&a&b" gives "b". Fewer than two pieces returns "".
	 */
	@SuppressWarnings("unused")
	private String getChannelID(Context context) {
		// 将渠道id取出来并返回
		String apkPath = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(apkPath);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/mtchannel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (ret != null) {
			String[] split = ret.split("&");
			if (split != null && split.length >= 2) {
				for (int i = 0; i < split.length; i++) {
					channelid = split[2];
				}
				L.e("渠道id", channelid);
				return channelid;
			}
		}
		return "";
	}

	public void WxPay(Context context) {
		WxPayEntryActivity weixinPayActivity = new WxPayEntryActivity();

	}

	/**
	 * A null payInfo returns silently, before the init check. This method sends no request itself:
	 * it only builds the order parameters from payInfo, the device IMEI and GameParams, and hands
	 * them to PayDialog.
	 */
	public void pay(final Context context, final PayInfo payInfo) {
		if (payInfo == null) {
			return;
		}
		checkInitSDK();
		RequestParams params = new RequestParams();
		params.put("game", payInfo.getGame());
		params.put("username", payInfo.getUsername());
		params.put("amount", payInfo.getAmount());
		params.put("extra_info", payInfo.getExtraInfo());
		params.put("uni", DeviceManager.getInstance().getImei(context));
		params.put("game_id", mGameParams.getGameId());
		params.put("server", mGameParams.getJQServer());// 平台的服ID
		params.put("_server", mGameParams.get_server());
		// When a platform server id is set it goes out as server; otherwise _server is put again
		// with the developer server id from SdkSetServerID.
		if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
			params.put("server", mGameParams.getJQServer());
		} else {
			params.put("_server", mGameParams.getDeveloperServer());
		}
		System.out.println("http://s.gamesite.example/pay.php?"
				+ params.getParamString());
		L.e("充值", "http://s.gamesite.example/pay.php?" + params.getParamString());
		PayDialog payDialog = new PayDialog(context, params);
		payDialog.show();
	}

	/**
	 * 获取上次登录成功的账号信息
	 */
	public Account getLastLoginAccount() {
		// Returns null when no account has been saved; Register treats that as never logged in.
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		return account;
	}

	/**
	 * 设备激活接口
	 * 
	 * */
	public void dataActive(final Context context) {
		// Sends the activation report until one request gets HTTP 200. That reply stores
		// data_active=true, so later calls skip the report. A failed request stores nothing, so
		// the next call tries again.
		Boolean isactive;
		isactive = (Boolean) SharedPreferenceUtil.getPreference(context,
				"data_active", false);/* data_active是标识请求成功的Key值 */

		if (!isactive) {
			active(context);
		}
	}

	private void active(final Context context) {
		// Reads mGameParams without checkInitSDK, so init must already have run or this throws
		// NullPointerException.
		RequestParams params = new RequestParams(); // 参数封装类
		String time = System.currentTimeMillis() + "";
		// Keeping the first 10 digits of the 13-digit millisecond string gives whole seconds, with
		// the milliseconds dropped.
		time = time.substring(0, 10);
		String referer = mGameParams.getReferer(); // 渠道号
		String device_imei = DeviceManager.getInstance().getImei(context);
		String game = mGameParams.getGameId(); // 游戏id
		params.put("do", "device_data"); // do标识
		params.put("time", time);
		// The sign is the MD5 of KEY, game id, IMEI, referer and time joined with no separators.
		// The same time string goes into both the sign and the time parameter, so it is computed
		// once above.
		StringBuffer md5str = new StringBuffer();
		md5str.append(Constants.KEY);
		md5str.append(game);
		md5str.append(device_imei);
		md5str.append(referer);
		md5str.append(time);
		String sign = MD5.getMD5(md5str.toString()); // 把拼接好的字段进行加密
		params.put("sign", sign);
		params.put("game", mGameParams.getGameId());
		params.put("platform", 3);
		params.put("device_imei", device_imei);
		params.put("referer", referer); // 渠道号
		params.put("ad_param", mGameParams.getAd_param()); // 广告渠道参数
		params.put("device_model", DevicesUtil.getPhoneModel()); // 手机型号
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_os", DevicesUtil.getSysVersion()); // 手机的版本号
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context)); // 获取当前网络的状态
		// The GET is asynchronous: the method returns before the reply arrives, and the log line
		// below runs at once.
		JHttpClient.get(Constant.DATA_ACTIVE, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Only a 200 reply marks the device as activated.
						if (statusCode == 200) {
							SharedPreferenceUtil.savePreference(context,
									"data_active", true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
		L.e("设备激活", "http://s.gamesite.example/api/tj.php?" + params.getParamString());
	}

	/**
	 * 存储服ID
	 * 
	 * */

	public void SdkSetServerID(Context context, String developerServer) {

		// Needs init first, or mGameParams is null. The value feeds _server in enterdata, and in
		// pay and paydata when no platform server id is set.
		mGameParams.setDeveloperServer(developerServer);

	}

	/**
	 * 进入游戏的数据统计
	 * 
	 * */
	public void enterdata(final Context context, Entrydata entrydata) {
		// Sends the same signed parameter set as active, with do=enter_data plus the player's
		// username and _server. The sign does not cover the username. A 200 reply stores
		// enter_data=true.
		RequestParams params = new RequestParams(); // 参数封装类
		String time = System.currentTimeMillis() + "";
		time = time.substring(0, 10);
		String referer = mGameParams.getReferer(); // 渠道号
		String device_imei = DeviceManager.getInstance().getImei(context);
		String game = mGameParams.getGameId(); // 游戏id
		params.put("do", "enter_data"); // do标识
		params.put("username", entrydata.getUsername());
		params.put("time", time);
		StringBuffer md5str = new StringBuffer();
		md5str.append(Constants.KEY);
		md5str.append(game);
		md5str.append(device_imei);
		md5str.append(referer);
		md5str.append(time);
		String sign = MD5.getMD5(md5str.toString()); // 把拼接好的字段进行加密
		params.put("sign", sign);
		params.put("game", mGameParams.getGameId());
		params.put("platform", 3);
		params.put("device_imei", device_imei);
		params.put("referer", referer); // 渠道号
		params.put("_server", mGameParams.getDeveloperServer()); // 合作商服id
		params.put("ad_param", mGameParams.getAd_param()); // 广告渠道参数
		params.put("device_model", DevicesUtil.getPhoneModel()); // 手机型号
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_os", DevicesUtil.getSysVersion()); // 手机的版本号
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context)); // 获取当前网络的状态
		JHttpClient.get(Constant.ENTER_DATA, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (statusCode == 200) {
							SharedPreferenceUtil.savePreference(context,
									"enter_data", true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * 充值数据跟踪
	 * 
	 * */
	public void paydata(final Context context, Entrydata entrydata,
			String pay_time, String order_id, String pay_way,
			String pay_money, String game_coin, String pay_ip) {
		// Signed the same way as active, with do=payment plus the order fields passed in; the
		// reply is ignored in both branches.
		RequestParams params = new RequestParams(); // 参数封装类
		String time = System.currentTimeMillis() + "";
		time = time.substring(0, 10);
		String referer = mGameParams.getReferer(); // 渠道号
		String device_imei = DeviceManager.getInstance().getImei(context);
		String game = mGameParams.getGameId(); // 游戏id
		params.put("do", "payment"); // do标识
		params.put("username", entrydata.getUsername());
		params.put("time", time);
		StringBuffer md5str = new StringBuffer();
		md5str.append(Constants.KEY);
		md5str.append(game);
		md5str.append(device_imei);
		md5str.append(referer);
		md5str.append(time);
		String sign = MD5.getMD5(md5str.toString()); // 把拼接好的字段进行加密
		params.put("sign", sign);
		params.put("device_imei", device_imei);
		params.put("referer", referer); // 渠道号

		params.put("pay_time", pay_time); // 充值时间
		params.put("order_id", order_id); // 充值订单
		params.put("pay_way", pay_way); // 充值方式
		params.put("pay_money", pay_money); // 充值金额
		params.put("game_coin", game_coin); // 游戏币

		params.put("game", mGameParams.getGameId()); // 游戏id
		// Chooses server or _server by the same rule as pay, with a null developer id sent as an
		// empty string.
		if (mGameParams != null) {
			if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
				params.put("server", mGameParams.getJQServer());
			} else {
				params.put("_server",
						mGameParams.getDeveloperServer() == null ? ""
								: mGameParams.getDeveloperServer());
			}
			// Puts referer a second time, turning a null referer into "".
			params.put("referer",
					mGameParams.getReferer() == null ? "" : mGameParams
							.getReferer());
		}
		params.put("pay_ip", pay_ip); // 用户ip
		JHttpClient.get(Constant.PAY_DATA, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
		L.e("充值数据", "http://s.gamesite.example/api/tj.php?" + params);
	}

	/**
	 * 登录校验
	 * 
	 * */
	public void loginCheck(final Context context, String session_id,
			final CSCallback<String> callback) {
		// Unlike the statistics calls this request is unsigned: it sends only the URL-encoded
		// session id, and the reply's LOGIN_ACCOUNT is passed to the callback.
		RequestParams params = new RequestParams();

		try {
			// UTF-8 is always supported, so the catch does not run in practice; a null session_id
			// makes URLEncoder.encode throw NullPointerException here.
			params.put("session_id", URLEncoder.encode(session_id, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		L.e("登录校验", "http://s.gamesite.example/api/user_info_jsonp.php?"
				+ params.getParamString());
		JHttpClient.get(context, Constant.LOGIN_CHECK, params, String.class,
				new DataCallback<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						if (statusCode == 200) {
							try {
								JSONObject js = new JSONObject(response);
								// optString returns "" for a missing key, so a JSON reply without
								// LOGIN_ACCOUNT still counts as success with an empty account.
								String account = js.optString("LOGIN_ACCOUNT");
								if (callback != null) {
									callback.onSuccess(CSSDKStatusCode.SUCCESS, account);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure();
								}
							}
						} else {
							if (callback != null) {
								callback.onFailure();
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Exception exception) {
						if (callback != null) {
							callback.onFailure();
						}
					}

					@Override
					public void onFinish() {
					}
				});
	}

}
