/*
 * Base for the SDK's popups. The constructor makes the popup focusable, touchable and dismissible
 * by an outside touch, with a ColorDrawable background. It then runs the subclass hooks:
 * loadViewLayout, then the width and a wrap-content height, then findViewById, processLogic and
 * setListener. These hooks run inside the superclass constructor, before the subclass's own field
 * initializers, so an initializer would overwrite a value a hook has just set.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cs.csgamesdk.util.ResourceUtil;

public abstract class BasePopupWindow extends PopupWindow implements android.view.View.OnClickListener {

	protected Context mContext;
	protected View mContentView;
	/**
	 * Only the three-argument constructor sets this; it is set before init, so the hooks can
	 * already read it. The two-argument constructor leaves it at 0.
	 */
	protected int mDirection;

	public BasePopupWindow(Context context, int direction, int width) {
		super(context);
		mDirection = direction;
		init(context, width);
	}

	public BasePopupWindow(Context context, int width) {
		super(context);
		init(context, width);
	}

	private void init(Context context, int width) {
		this.mContext = context;
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		setTouchable(true);
		// loadViewLayout must call one of the setContentView overloads, so that mContentView
		// exists before the findViewById hook uses it.
		loadViewLayout();
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById();
		processLogic();
		setListener();
	}

	public void setContentView(int resId) {
		// Inflating with a null root drops the layout's root layout params; the width and height
		// come from the constructor instead.
		mContentView = LayoutInflater.from(mContext).inflate(resId, null);
		super.setContentView(mContentView);
	}

	public void setContentView(String resId) {
		mContentView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, resId), null);
		super.setContentView(mContentView);
	}

	@Override
	public void setContentView(View contentView) {
		mContentView = contentView;
		super.setContentView(contentView);
	}

	public abstract void loadViewLayout();

	public abstract void findViewById();

	public abstract void setListener();

	public abstract void processLogic();

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}

	public <T extends View> T findViewById(String id) {
		int resId = ResourceUtil.getId(mContext, id);
		return mContentView.findViewById(resId);
	}

	/**
	 * This calls PopupWindow.dismiss directly, so it skips any dismiss override in a subclass.
	 */
	public void dismissAnimation() {
		super.dismiss();
	}
}
