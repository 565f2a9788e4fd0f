/*
 * Shared holder for at most one floating menu button: showing builds it only when none exists, and
 * hiding tears it down and clears the field so the next show builds a fresh one with the context
 * then given.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 管理唯一的悬浮按钮
 */
public class FloatMenuManager {

	private static final FloatMenuManager instance = new FloatMenuManager();
	private FloatMenu mFloatMenu;

	public static FloatMenuManager getInstance() {
		return instance;
	}

	public void showFloatMenu(Context context) {
		if (mFloatMenu == null) {
			mFloatMenu = new FloatMenu(context, ResourceUtil.getDrawableId(
					context, "cs_float_main"));
		}
	}

	public void hideFloatMenu() {
		if (mFloatMenu != null) {
			mFloatMenu.hideFloatMenu();
			mFloatMenu = null;
		}
	}
}
