/*
 * Base activity that hides the title bar, builds its content by calling five abstract hooks in a
 * fixed order, and registers itself with AppManager. Its String overloads of setContentView and
 * findViewById look resource names up at run time through ResourceUtil.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cs.csgamesdk.util.AppManager;
import com.cs.csgamesdk.util.ResourceUtil;

public abstract class PayBaseActivity extends Activity implements View.OnClickListener {
	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, and content is set
		// later in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		AppManager.getInstance().add(this);
	}

	private void initView() {
		// Extras are read first so later hooks can use them; views can only be found once the
		// layout is set, and the listeners and logic need those views.
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setContentView(String view) {
		super.setContentView(ResourceUtil.getLayoutId(mContext, view));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public <T extends View> T findViewById(String idName) {
		return super.findViewById(ResourceUtil.getId(mContext, idName));
	}

	/**
	 * 找到对应控件
	 */
	protected abstract void findViewById();

	/**
	 * 加载布局
	 */
	protected abstract void loadViewLayout();

	/**
	 * 业务逻辑实现
	 */
	protected abstract void processLogic();

	/**
	 * 设置事件监听
	 */
	protected abstract void setListener();

	/**
	 * 获取额外参数
	 */
	protected abstract void getExtraParams();
}
