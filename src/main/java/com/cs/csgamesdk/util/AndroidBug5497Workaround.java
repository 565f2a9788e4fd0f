/*
 * Adds a layout listener to the first child of a dialog's content frame. On each layout it
 * compares the visible window height with the root view's height and sets the child to the visible
 * height while the keyboard covers it, and back to MATCH_PARENT afterwards.
 */
package com.cs.csgamesdk.util;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏窗口中软键盘弹出时adjustResize不生效（Android bug 5497）：按可见区域调整内容高度，使输入框留在键盘上方
 */
public class AndroidBug5497Workaround {

	public static void asActivity(Dialog dialog) {
		new AndroidBug5497Workaround(dialog);
	}

	private View mChild;
	private int mUsableHeightPrevious;

	private AndroidBug5497Workaround(Dialog dialog) {
		FrameLayout content = (FrameLayout) dialog.getWindow().findViewById(
				android.R.id.content);
		mChild = content.getChildAt(0);
		mChild.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChild.getWindowVisibleDisplayFrame(r);
		int usableHeight = r.bottom - r.top;
		// Comparing with the previous height skips the many layouts where nothing changed; with a
		// 1920 root and 1100 visible, 820 exceeds 480, so the child becomes 1100 high.
		if (usableHeight != mUsableHeightPrevious) {
			int fullHeight = mChild.getRootView().getHeight();
			ViewGroup.LayoutParams params = mChild.getLayoutParams();
			// 可见区域少了四分之一以上，视为软键盘弹出
			params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight
					: ViewGroup.LayoutParams.MATCH_PARENT;
			mChild.requestLayout();
			mUsableHeightPrevious = usableHeight;
		}
	}
}
