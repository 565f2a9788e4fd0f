/*
 * Password-recovery screen holding three pages (by mobile, by security question, by account) in a
 * ViewPager with a RadioGroup acting as tabs. Two listeners keep them in step: swiping a page
 * checks the matching radio button, and checking a button moves the pager. A user name taken from
 * the launching intent is copied into the arguments of every page fragment. The back image closes
 * the activity.
 */
package com.cs.csgamesdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cs.csgamesdk.util.ResourceUtil;

public class FindPasswordActivity extends BaseActivity {

	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private ImageView mImgBack;
	/**
	 * Null when the intent has no extras or no "userName"; it is passed on to the pages unchanged.
	 */
	private String mUserName;

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_vpager");
		mRadioGroup = (RadioGroup) findViewById("cs_findpwd_rgroup");
		mImgBack = (ImageView) findViewById("img_findpwd_back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_activity_findpwd");
	}

	@Override
	protected void processLogic() {
		// The adapter is set in processLogic, after getExtraParams has already filled mUserName,
		// so every page receives the name.
		mViewPager
				.setAdapter(new FindPasswordPagerAdapter(
						getSupportFragmentManager()));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	protected void setListener() {
		// Page index to radio button: 0 is mobile, 1 is question, 2 is account; this mapping must
		// match both the radio listener below and getItem.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				switch (page) {
				case 0:
					mRadioGroup.check(ResourceUtil.getId(mContext,
							"cs_findpwd_mobilefindpwd"));
					break;
				case 1:
					mRadioGroup.check(ResourceUtil.getId(mContext,
							"cs_findpwd_questionfindpwd"));
					break;
				case 2:
					mRadioGroup.check(ResourceUtil.getId(mContext,
							"cs_findpwd_accountfindpwd"));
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
		// Moves the pager to the page for the checked button, the reverse of the mapping above.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				if (id == ResourceUtil.getId(mContext,
						"cs_findpwd_mobilefindpwd")) {
					mViewPager.setCurrentItem(0);
				} else if (id == ResourceUtil.getId(mContext,
						"cs_findpwd_questionfindpwd")) {
					mViewPager.setCurrentItem(1);
				} else if (id == ResourceUtil.getId(mContext,
						"cs_findpwd_accountfindpwd")) {
					mViewPager.setCurrentItem(2);
				}
			}
		});
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mUserName = bundle.getString("userName");
		}
	}

	private final class FindPasswordPagerAdapter extends
			FragmentPagerAdapter {

		public FindPasswordPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when it has no fragment for the position yet. Each
		 * new fragment gets a fresh Bundle with "userName", which may be null.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new MobileFindFragment();
				break;
			case 1:
				fragment = new QuestionFindFragment();
				break;
			case 2:
				fragment = new AccountFindFragment();
				break;
			}
			Bundle data = new Bundle();
			data.putString("userName", mUserName);
			fragment.setArguments(data);
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at three pages, matching the cases in getItem and in both listeners.
			return 3;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext,
				"img_findpwd_back")) {
			finish();
		}
	}
}
