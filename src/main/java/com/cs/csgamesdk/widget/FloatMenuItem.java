/*
 * Builds a popup of four menu icons, stacks them in one RelativeLayout and fans them out sideways
 * with alpha and translation animations, toward the side given by mDirection (LEFT or RIGHT).
 * loadViewLayout must run before setListener and showAnimation, since both read the icon list and
 * the layout it fills. Each icon's view id is its index, and onClick maps that id to a menu
 * option: the first three open FloatButtonOptionsActivity with that index, and the fourth shows
 * CloseFloatMenuDialog. dismiss plays the recorded animators in reverse and closes only through
 * dismissAnimation when they end.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.BitmapUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuItem extends BasePopupWindow {

	public final static int RIGHT = 101;
	public final static int LEFT = 102;

	/**
	 * These values double as view ids: loadViewLayout gives each icon its loop index and gives the
	 * layout 4, so they must stay in step with the drawable order there.
	 */
	public final static int ACCOUNT_MANAGER = 0;
	public final static int GAME_SERVICE = 1;
	public final static int MORE_GAME = 2;
	public final static int HIDE_ICON = 3;
	public final static int FLOAT_MENU_LAYOUT = 4;

	private List<ImageView> mFloatMenuItems;
	/**
	 * Filled by showAnimation with one animator per icon once that icon has been laid out;
	 * hideAnimation reverses them.
	 */
	private List<ObjectAnimator> mAnimations = new ArrayList<ObjectAnimator>();
	private RelativeLayout mFloatMenuLayout;

	public FloatMenuItem(Context context, int direction, int mFloatMenuWidth) {
		super(context, direction, mFloatMenuWidth);
	}

	@Override
	public void onClick(View v) {
		Intent floatMenuOptions = new Intent(mContext,
				FloatButtonOptionsActivity.class);
		// Lets startActivity work when mContext is not an activity.
		floatMenuOptions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (v.getId()) {
		case ACCOUNT_MANAGER:
			floatMenuOptions.putExtra("float_menu_index", 0);
			break;
		case GAME_SERVICE:
			floatMenuOptions.putExtra("float_menu_index", 1);
			break;
		case MORE_GAME:
			floatMenuOptions.putExtra("float_menu_index", 2);
			break;
		case HIDE_ICON:
			CloseFloatMenuDialog dialog = new CloseFloatMenuDialog(mContext);
			dialog.show();
			break;
		default:
			break;
		}

		// Taps on the layout background or the hide icon start no activity.
		if (v.getId() != FLOAT_MENU_LAYOUT && v.getId() != HIDE_ICON)
			mContext.startActivity(floatMenuOptions);
	}

	@Override
	public void findViewById() {

	}

	@Override
	public void setListener() {
		for (ImageView imageView : mFloatMenuItems) {
			imageView.setOnClickListener(this);
		}
		mFloatMenuLayout.setOnClickListener(this);
		// Returns false, so the click listener still receives the same gesture.
		mFloatMenuLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					int[] location = new int[2];
					mFloatMenuLayout.getLocationOnScreen(location);
					// Touch point relative to the layout's own top-left corner.
					int x = (int) (event.getRawX() - location[0]);
					int y = (int) (event.getRawY() - location[1]);
					Rect outRect = new Rect();
					mFloatMenuLayout.getHitRect(outRect);
					Rect firstMenuItem = null;
					// The slice nearest the anchor icon, one fifth of the width, dismisses the
					// popup on touch down: with right at 500 that is 0 to 100 for LEFT and 400 to
					// 500 for RIGHT.
					if (mDirection == LEFT) {
						firstMenuItem = new Rect(outRect.left, outRect.top,
								outRect.right / 5, outRect.bottom);
					} else {
						firstMenuItem = new Rect(outRect.right * 4 / 5,
								outRect.top, outRect.right, outRect.bottom);
					}
					if (firstMenuItem.contains(x, y)) {
						dismiss();
					}

					break;

				default:
					break;
				}
				return false;
			}

		});
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void loadViewLayout() {
		mFloatMenuItems = new ArrayList<ImageView>();
		mFloatMenuLayout = new RelativeLayout(mContext);
		mFloatMenuLayout.setId(FLOAT_MENU_LAYOUT);
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int[] mDrawable = {
				ResourceUtil.getDrawableId(mContext, "cs_float_accout_manager"),
				ResourceUtil.getDrawableId(mContext, "cs_float_game_service"),
				ResourceUtil.getDrawableId(mContext, "cs_float_more_game"),
				ResourceUtil.getDrawableId(mContext, "cs_float_hide") };
		// LEFT icons keep the default top-left position, so all four start at the same spot and
		// are separated only by showAnimation's translation.
		if (mDirection == LEFT) {
			for (int i = 0; i < mDrawable.length; i++) {
				ImageView floatMenuItem = new ImageView(mContext);
				floatMenuItem.setId(i);
				BitmapUtil.setImageResource(mContext, floatMenuItem,
						mDrawable[i], screenWidth);
				mFloatMenuLayout.addView(floatMenuItem);
				mFloatMenuItems.add(floatMenuItem);
			}
		} else {
			// RIGHT icons share one params object that aligns them to the layout's right edge;
			// they too stay stacked until animated.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			for (int i = 0; i < mDrawable.length; i++) {
				ImageView floatMenuItem = new ImageView(mContext);
				floatMenuItem.setId(i);
				BitmapUtil.setImageResource(mContext, floatMenuItem,
						mDrawable[i], screenWidth);
				mFloatMenuLayout.addView(floatMenuItem, params);
				mFloatMenuItems.add(floatMenuItem);
			}
		}
		setContentView(mFloatMenuLayout);
	}

	@SuppressWarnings("deprecation")
	public void showAnimation() {
		for (int i = 0; i < mFloatMenuItems.size(); i++) {
			final ImageView imageView = mFloatMenuItems.get(i);
			final int index = i;
			// Width is zero before layout, so each icon's animation waits for its first layout
			// pass and then removes its listener after one run.
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The repeated 0 keyframes keep the icon hidden and still for the
							// first part of the 450 ms run, before it fades in and slides.
							PropertyValuesHolder mPVHAlpha = PropertyValuesHolder
									.ofFloat("alpha", 0.0F, 0.0F, 0.5F, 0.75F,
											1.0F);
							PropertyValuesHolder mPVHTransX = null;
							if (mDirection == RIGHT) {
								// Icon index i moves (i+1) widths toward the open side: with 100
								// px icons the third moves 300 px, leftward for RIGHT and
								// rightward for LEFT.
								mPVHTransX = PropertyValuesHolder.ofFloat(
										"translationX", 0.0F, 0.0F, -(imageView
												.getWidth() * (index + 1)));
							} else {
								mPVHTransX = PropertyValuesHolder.ofFloat(
										"translationX", 0.0F, 0.0F,
										(imageView.getWidth() * (index + 1)));
							}
							ObjectAnimator mOA = ObjectAnimator.ofPropertyValuesHolder(
											imageView, mPVHAlpha, mPVHTransX);
							mOA.setDuration(450L);
							mOA.start();
							mAnimations.add(mOA);
							imageView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});
		}
	}

	@Override
	public void dismiss() {
		// Closing always goes through the reverse animation instead of closing at once.
		hideAnimation();
	}

	public void hideAnimation() {
		for (ObjectAnimator mAnimator : mAnimations) {
			// A listener is attached to every animator, so dismissAnimation runs once for each
			// reversed animator as it finishes.
			mAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					dismissAnimation();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			mAnimator.reverse();
		}
	}

}
