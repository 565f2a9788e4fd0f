/*
 * Floating-menu activity with three pages (account management, game service, more games) in a
 * ViewPager kept in step with a RadioGroup. On start it registers a bind-phone receiver, starts
 * and binds the DownloadService and requests the user's profile. The pager is built only after a
 * successful profile response, which also sets the name, avatar, phone text and the bind flag that
 * AccountManagerFragment reads. A later bind-phone broadcast updates the phone text and flag.
 * onDestroy unbinds the service and unregisters the receiver.
 */
package com.cs.csgamesdk.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cs.csgamesdk.adapter.RestoreFragmentPagerAdapter;
import com.cs.csgamesdk.download.service.DownloadService;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.UserInfoResponse;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.imageloader.ImageLoader;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FloatButtonOptionsActivity extends BaseActivity {

	/**
	 * These constants serve both as page indices in the pager and as the values of the
	 * "float_menu_index" extra.
	 */
	public static final int ACCOUNT_MANAGER = 0;// 账号管理
	public static final int GAME_SERVICE = 1;// 游戏客服
	public static final int MORE_GAME = 2;// 更多游戏

	private ViewPager mViewPager;
	private RadioGroup mGroup;
	/**
	 * Stays 0, the account-management page, when the intent carries no extras.
	 */
	private int mFloatMenuIndex;
	private TextView mTxtTitle;
	private TextView mTxtUserName;
	private TextView mTxtBindPhone;
	private ImageView mImgBack;
	private ImageView mImgHeadIcon;
	private ImageLoader mLoader;
	private List<Fragment> mFragments;
	/**
	 * True once a non-empty bound phone is known, either from the profile response or from a
	 * bind-phone broadcast.
	 */
	private boolean mIsBindPhone;

	public boolean getIsBindPhone() {
		return mIsBindPhone;
	}

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_floatbtn_vpager");
		mGroup = (RadioGroup) findViewById("cs_floatmenu_rgroup");
		mTxtTitle = (TextView) findViewById("txt_floatmenu_title");
		mTxtUserName = (TextView) findViewById("txt_floatmenu_username");
		mImgBack = (ImageView) findViewById("img_floatmenu_back");
		mTxtBindPhone = (TextView) findViewById("txt_floatmenu_phone");
		mImgHeadIcon = (ImageView) findViewById("img_floatmenu_photo");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_activity_floatbutton_options");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	protected void processLogic() {
		// The service is started before it is bound, so it keeps running after unBindService until
		// stopService is called.
		registerBindPhoneReceiver();
		startService();
		bindService();
		mLoader = new ImageLoader(mContext);
		if (mFloatMenuIndex == ACCOUNT_MANAGER) {
			mTxtTitle.setText("账号管理");
		} else if (mFloatMenuIndex == GAME_SERVICE) {
			mTxtTitle.setText("游戏客服");
		} else if (mFloatMenuIndex == MORE_GAME) {
			mTxtTitle.setText("游戏群");
		}
		getUserInfo();
	}

	private void getUserInfo() {
		// 处理用户使用qq登录
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		// For a last login of type "qq_login", the stored QQ cookie is added as a header to
		// JHttpClient, defaulting to an empty string when none is saved.
		if (account != null) {
			String loginType = account.getType();
			if (loginType.equals("qq_login")) {
				String qqCookie = (String) SharedPreferenceUtil.getPreference(
						mContext, "qqCookie", "");
				JHttpClient.addHeader("cookie", qqCookie);
			}
		}
		// The request runs asynchronously and shows a progress indicator while it is pending. The
		// page fragments and the pager are created only in the success callback.
		JHttpClient.get(this, Constant.USER_INFO, null,
				UserInfoResponse.class,
				new ProgressDataCallback<UserInfoResponse>(
						new DefaultHttpProgress(mContext, "正在取得个人信息...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							UserInfoResponse data) {
						// When the status is not SUCCESS, nothing is updated and the pager has no
						// adapter, so no pages are shown.
						if (data.getStatus().equals(Constant.SUCCESS)) {
							mTxtUserName.setText(data.getUsername());
							int bindPhoneStatus = data.getBind_cellphone();
							// Any bind status other than 1 counts as unbound. With status 1 and
							// phone "13800000000", the text shows the number and the flag becomes
							// true; with status 1 and an empty phone, the text is left as it was
							// and the flag becomes false.
							if (bindPhoneStatus != 1) {
								mTxtBindPhone.setText("未绑定手机号码");
							} else {
								String phoneNumber = data.getPhone();
								if (!TextUtils.isEmpty(phoneNumber)) {
									mTxtBindPhone.setText(phoneNumber);
									L.e("手机号码", phoneNumber);
								}
								mIsBindPhone = !TextUtils.isEmpty(phoneNumber);
							}
							mLoader.displayImage(data.getPhoto(),
									mImgHeadIcon);
							// New fragment instances are created for each successful response and
							// served by the adapter in list order, which matches the index
							// constants.
							initFragment();
							FloatButtonPagerAdapter adapter = new FloatButtonPagerAdapter(
									getSupportFragmentManager());
							mViewPager.setAdapter(adapter);
							// Opens the page that was requested through the intent extra.
							mViewPager.setCurrentItem(mFloatMenuIndex);
						}
					}
				});
	}

	private void initFragment() {
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new AccountManagerFragment());
		mFragments.add(new GameServiceFragment());
		mFragments.add(new MoreGameFragment());
	}

	@Override
	protected void setListener() {
		// Keeps the radio buttons in step with swipes, using the same index constants as the tab
		// listener below.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				switch (page) {
				case ACCOUNT_MANAGER:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_account_manager"));
					break;
				case GAME_SERVICE:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_game_service"));
					break;
				case MORE_GAME:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_more_game"));
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				if (id == ResourceUtil.getId(mContext,
						"cs_floatmenu_account_manager")) {
					mViewPager.setCurrentItem(ACCOUNT_MANAGER);
				} else if (id == ResourceUtil.getId(mContext,
						"cs_floatmenu_game_service")) {
					mViewPager.setCurrentItem(GAME_SERVICE);
				} else if (id == ResourceUtil.getId(mContext,
						"cs_floatmenu_more_game")) {
					mViewPager.setCurrentItem(MORE_GAME);
				}
			}
		});
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		// Runs first in BaseActivity's setup, so the title chosen in processLogic already sees the
		// requested index.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mFloatMenuIndex = bundle.getInt("float_menu_index");
		}
	}

	/**
	 * Serves the prebuilt mFragments list, so it must only be created after initFragment has run.
	 */
	private final class FloatButtonPagerAdapter extends
			RestoreFragmentPagerAdapter {

		public FloatButtonPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext,
				"img_floatmenu_back")) {
			finish();
		}
	}
	
	/******************************************** 下载服务 ********************************************/
	/**
	 * 开启服务
	 */
	public void startService() {
		Intent downloadService = new Intent(mContext,
				DownloadService.class);
		startService(downloadService);
	}

	/**
	 * 关闭服务
	 */
	public void stopService() {
		Intent downloadService = new Intent(mContext,
				DownloadService.class);
		stopService(downloadService);
	}

	/**
	 * 绑定服务
	 */
	public void bindService() {
		// mService stays null until onServiceConnected runs, and mBound is set as soon as the bind
		// is requested.
		if (mService == null) {
			Intent downloadService = new Intent(mContext,
					DownloadService.class);
			bindService(downloadService, conn, BIND_AUTO_CREATE);
			mBound = true;
		}
	}

	/**
	 * 解除绑定的服务
	 */
	public void unBindService() {
		// Clears both fields before unbinding, so a second call does nothing.
		if (mBound) {
			mBound = false;
			mService = null;
			unbindService(conn);
		}
	}

	private DownloadService mService;
	private boolean mBound;

	public DownloadService getService() {
		return mService;
	}

	/**
	 * Receives the DownloadService instance through its binder; getService returns null until the
	 * connection is made or after it drops.
	 */
	ServiceConnection conn = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
			if (binder != null) {
				mService = binder.getService();
			}
		}
	};

	private BindPhoneReceiver bindPhoneReceiver;

	/****************************************** 广播接收器 *********************************************/
	private void registerBindPhoneReceiver() {
		// Registers at most once per instance; the receiver listens only for BIND_PHONE_RECEIVER.
		if (bindPhoneReceiver == null) {
			bindPhoneReceiver = new BindPhoneReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constant.BIND_PHONE_RECEIVER);
			registerReceiver(bindPhoneReceiver, filter);
		}
	}

	private void unRegisterBindPhoneReceiver() {
		if (bindPhoneReceiver != null) {
			unregisterReceiver(bindPhoneReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding releases the connection, but the started service keeps running because
		// stopService is not called here.
		unBindService();
		unRegisterBindPhoneReceiver();
	}

	class BindPhoneReceiver extends BroadcastReceiver {

		public static final String TAG = "BindPhoneReceiver";

		/**
		 * When a bind-phone broadcast arrives, the shown number and the bind flag are updated, so
		 * the account page sees the new state without another profile request.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals(Constant.BIND_PHONE_RECEIVER)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String phoneNumber = bundle.getString("phoneNumber");
					mTxtBindPhone.setText(phoneNumber);
					mIsBindPhone = true;
				}
			}
		}
	}
}
