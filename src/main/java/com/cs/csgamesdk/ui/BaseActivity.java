/*
 * Base activity for the SDK screens: it drops the title bar and then drives setup through five
 * abstract hooks in a fixed order during onCreate. The String overloads of setContentView and
 * findViewById resolve layout and view names to ids at runtime through ResourceUtil. This lets
 * subclasses refer to resources only by name.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.cs.csgamesdk.util.ResourceUtil;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, and content is
		// set later by loadViewLayout inside initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		super.onCreate(savedInstanceState);
		// Must be assigned before initView, because the name-based setContentView and findViewById
		// overloads resolve ids through mContext.
		mContext = this;
		initView();
	}

	/**
	 * 初始化View，设置布局
	 */
	private void initView() {
		// Extras are read first so later hooks can use them; the layout must be inflated before
		// views are looked up, or findViewById returns null; listeners are attached before
		// processLogic runs.
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	protected abstract void findViewById();

	protected abstract void loadViewLayout();

	protected abstract void processLogic();

	protected abstract void setListener();

	protected abstract void getExtraParams();

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
	}

	public void setContentView(String layoutResName) {
		super.setContentView(ResourceUtil.getLayoutId(mContext,
				layoutResName));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public View findViewById(String resId) {
		return super.findViewById(ResourceUtil.getId(mContext,
				resId));
	}
}
