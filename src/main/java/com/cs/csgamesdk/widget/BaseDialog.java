/*
 * Base for the SDK's dialogs, which find layouts and views by resource name. During onCreate it
 * calls the subclass hooks in a fixed order: loadLayout, findViewById, processLogic, then
 * setListener. It then sizes the window: full screen in match-parent mode; otherwise from the
 * screen width (portrait) or height (landscape), scaled by mScale. Every dialog is centred, has a
 * transparent background and ignores touches outside it.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * The boolean constructor leaves mScale at 0, and the scale constructors leave this false. The
	 * two sizing modes never mix.
	 */
	private boolean mMatchParent; // 是否根据match_parent设定布局
	private float mScale;

	public BaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mMatchParent = matchParent;
	}
	
	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mScale = scale;
	}

	public BaseDialog(Context context, float scale, String style) {
		super(context, ResourceUtil.getStyleId(context, style));
		mScale = scale;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is added, so this runs before
		// super.onCreate and initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The hook order matters: views can be looked up only after the layout is loaded, and
		// listeners need those views.
		initView();
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();
		if (mMatchParent) {
			params.width = CommonUtil.getWidthMetrics(getContext());
			params.height = CommonUtil.getHeightMetrics(getContext());
		} else {
			int direction = CommonUtil.getScreenDirection(getContext());
			if (direction == Configuration.ORIENTATION_PORTRAIT) {
				int width = CommonUtil.getScreenWidth(getContext());
				if (width >= 720) {
					// For example, a 1080-wide portrait screen with a scale of 5/7 gets a 300 dp
					// width. The height is then width × (4/3.75) × 5/7, about 0.76 of the width,
					// because the scale is applied again.
					params.width = CommonUtil.dip2px(getContext(), 420f * mScale);
				} else if (width >= 480) {
					params.width = CommonUtil.dip2px(getContext(), 380f * mScale);
				} else {
					// Narrow screens take 90% of the width without the scale, but the height below
					// still multiplies by mScale.
					params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
				}
				params.height = (int) (params.width * (4.0f / 3.75f) * mScale);
			} else {
				int height = CommonUtil.getScreenHeight(getContext());
				if (height >= 720) {
					params.height = CommonUtil.dip2px(getContext(), 420f * mScale);
				} else if (height >= 480) {
					params.height = CommonUtil.dip2px(getContext(), 380f * mScale);
				} else {
					params.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
				}
				// In landscape the width is always 9/16 of the width metrics, whatever the scale.
				params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 16;
			}
		}
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();

	protected abstract void loadLayout();

	/**
	 * Subclasses pass a layout name; ResourceUtil turns it into the numeric id before inflating.
	 */
	public void setContentView(String layoutResID) {
		int id = ResourceUtil.getLayoutId(getContext(), layoutResID);
		super.setContentView(id);
	}

	@Override
	public void setContentView(int id) {
		super.setContentView(id);
	}

	/**
	 * The result is cast to whatever type the caller assigns it to, so a wrong view type fails
	 * with ClassCastException at the call site.
	 */
	public <T extends View> T findViewById(String resID) {
		int id = ResourceUtil.getId(getContext(), resID);
		return super.findViewById(id);
	}
}
