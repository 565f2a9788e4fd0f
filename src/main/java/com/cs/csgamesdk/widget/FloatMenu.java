/*
 * Shows a draggable icon in its own window through the WindowManager, added at the top-left corner
 * when constructed. Touch handling moves the window by changing params.x and params.y and clamps
 * it horizontally onto the screen. After release it schedules the left or right Runnable, which
 * three seconds later tucks half the icon past the nearer edge, unless a new touch or
 * hideFloatMenu has cleared isVisible first. A click opens a NewFloatMenuItem beside the icon, on
 * a side chosen by the same screen-half test. All these paths share one params object and push
 * each change with updateViewLayout.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cs.csgamesdk.util.BitmapUtil;

public class FloatMenu extends ImageView {

	private WindowManager mManager;
	private WindowManager.LayoutParams params;
	private int mScreenWidth;
	private int initialX;
	private int initialY;
	private float initialTouchX;
	private float initialTouchY;
	/**
	 * True from ACTION_DOWN until the drag passes the touch slop, so the synthetic cancel is sent
	 * only once per gesture.
	 */
	private boolean mDown;
	private int mSlop;
	private boolean isAutoScrollToBorder = false;
	private boolean isDroping = false;
	/**
	 * Set while fromAnimation's translation runs; ACTION_UP then skips scheduling the edge tuck.
	 */
	private boolean isAnimation = false;
	/**
	 * Gate for the delayed left and right Runnables: touching or hiding clears it, so a pending
	 * tuck does nothing.
	 */
	private boolean isVisible = false;
	private Handler handler = new Handler();
	/**
	 * Icon width, read once after the first layout pass and zero until then; all clamping and edge
	 * tucks depend on it.
	 */
	private int mViewWidth;
	private int[] locations;
	public final static int FLAOTMENU_ITEM_HEIGHT = 66;

	public FloatMenu(Context context, int drawableID) {
		super(context);
		init(context, drawableID);

	}

	protected FloatMenu(Context context) {
		super(context);
	}

	/**
	 * Plays a one-second view translation and keeps the view at its end offset; the window
	 * position in params is not changed.
	 */
	protected void fromAnimation(int startX, int startY, int endX, int endY) {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				startX, endX, startY, endY);
		translateAnimation.setDuration(1000L);
		translateAnimation.setFillAfter(true);
		translateAnimation
				.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						isAnimation = true;
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						isAnimation = false;
					}
				});
		setAnimation(translateAnimation);
		startAnimation(translateAnimation);
	}

	private void init(Context context, int drawableID) {

		ViewConfiguration vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		BitmapUtil.setImageResource(context, this, drawableID,
				mScreenWidth);
		mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the icon reach the windows behind it, and
		// FLAG_NOT_FOCUSABLE keeps key input with the app's own window.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// With left-top gravity, params.x and params.y are pixel offsets from the screen's
		// top-left corner, which the drag and tuck math rely on.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 0;

		if (params.x == 0) {
			isVisible = true;
			// Tucks the icon against the left edge three seconds after it appears.
			handler.postDelayed(left, 3000L);
		}

		locations = new int[2];

		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						mViewWidth = getWidth();
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});

		setOnClickListener(new FloatMenuClickListener());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setSystemUiVisibility(View.INVISIBLE);
		}
		// The window is added only after params, the listeners and the delayed tuck are all in
		// place.
		mManager.addView(this, params);
	}

	public WindowManager.LayoutParams getParams() {
		return params;
	}

	/**
	 * Replaces the shared params and applies them at once; later drags and tucks edit this new
	 * object.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
		mManager.updateViewLayout(this, params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isVisible = false;
			mDown = true;
			initialX = params.x;
			initialY = params.y;
			initialTouchX = event.getRawX();
			initialTouchY = event.getRawY();
			// A tucked icon is pulled fully back on screen as soon as it is touched, while
			// initialX keeps the pre-clamp position as the drag base.
			if (initialX < 0) {
				params.x = 0;
				mManager.updateViewLayout(this, params);
			}
			if (initialX > mScreenWidth - mViewWidth) {
				params.x = mScreenWidth - mViewWidth;
				mManager.updateViewLayout(this, params);
			}
			// Cancels any pending tuck so the icon stays fully shown while held.
			handler.removeCallbacks(left);
			handler.removeCallbacks(right);
			break;
		case MotionEvent.ACTION_MOVE:
			int curX = (int) event.getRawX();
			int curY = (int) event.getRawY();
			int deltaX = (int) (curX - initialTouchX);
			int deltaY = (int) (curY - initialTouchY);
			// Movement inside the touch slop is ignored, so a tap still ends as a click.
			if ((Math.abs(deltaX) > mSlop) || (Math.abs(deltaY) > mSlop)) {
				if (mDown) {
					// A copy turned into ACTION_CANCEL is fed through this method to the
					// superclass, clearing its pressed state so the drag does not end in a click.
					MotionEvent e = MotionEvent.obtain(event);
					e.setAction(MotionEvent.ACTION_CANCEL);
					onTouchEvent(e);
					e.recycle();
					mDown = false;
				}
				// New position is the start position plus the finger's raw travel: initialX 0,
				// touch at 50 and finger now at 200 give x 150.
				params.x = initialX + (int) (event.getRawX() - initialTouchX);
				params.y = initialY + (int) (event.getRawY() - initialTouchY);
				mManager.updateViewLayout(this, params);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Tests the dragged position, so an icon released off screen comes back.
			if (params.x < 0) {
				params.x = 0;
				mManager.updateViewLayout(this, params);
			}
			if (params.x > mScreenWidth - mViewWidth) {
				params.x = mScreenWidth - mViewWidth;
				mManager.updateViewLayout(this, params);
			}
			// The on-screen x decides which edge the icon tucks to.
			getLocationOnScreen(locations);
			if (isAnimation)
				break;

			// Midpoint test: with a 1080 px screen and a 100 px icon the cutoff is 490, so an icon
			// left of 490 tucks left and any other tucks right.
			if (locations[0] < mScreenWidth / 2 - mViewWidth / 2) {
				isVisible = true;
				handler.postDelayed(left, 3000L);
			} else {
				isVisible = true;
				handler.postDelayed(right, 3000L);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	Runnable left = new Runnable() {
		@Override
		public void run() {
			if (isVisible) {
				// Leaves 30 px showing: with a 100 px icon x becomes -70, so the icon spans -70 to
				// 30.
				params.x = -mViewWidth / 2 - 20;
				mManager.updateViewLayout(FloatMenu.this, params);
			}
		}
	};

	Runnable right = new Runnable() {
		@Override
		public void run() {
			if (isVisible) {
				// Mirror of the left tuck: with a 1080 px screen and a 100 px icon x is 1050,
				// leaving 30 px visible.
				params.x = mScreenWidth - mViewWidth / 2 + 20;
				mManager.updateViewLayout(FloatMenu.this, params);
			}
		}
	};

	private class FloatMenuClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			v.getLocationOnScreen(locations);
			if (locations[0] < mScreenWidth / 2 - mViewWidth / 2) {
				// The popup is given four icon widths, and on the left half it opens to the right
				// of the icon.
				NewFloatMenuItem mMenuItem = new NewFloatMenuItem(getContext(),
						FloatMenuItem.LEFT, v.getWidth() * 4);
				mMenuItem.showAtLocation(v, Gravity.LEFT | Gravity.TOP,
						v.getWidth(), 0);
			} else {
				NewFloatMenuItem mMenuItem = new NewFloatMenuItem(getContext(),
						FloatMenuItem.RIGHT, v.getWidth() * 4);
				// On the right half it is offset left by four icon widths and up by one icon
				// height, so it sits beside the icon.
				mMenuItem.showAsDropDown(v, -v.getWidth() * 4, -v.getHeight());
			}

		}

	}

	public void hideFloatMenu() {
		if (mManager != null) {
			// Clearing isVisible makes any still-pending tuck a no-op once the view has left the
			// window manager.
			isVisible = false;
			mManager.removeView(this);
		}
	}
}
