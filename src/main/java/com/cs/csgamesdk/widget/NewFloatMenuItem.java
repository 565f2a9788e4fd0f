/*
 * Popup menu beside the floating button with four choices: account management, game service, more
 * games and hide. The layout follows the side given by direction, RIGHT or LEFT. The first three
 * choices open FloatButtonOptionsActivity, passing the choice's index in the float_menu_index
 * extra. Hide opens CloseFloatMenuDialog instead of the activity.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 新悬浮子界面
 * 
 */
public class NewFloatMenuItem extends BasePopupWindow
{
	/**
	 * Direction values compared in loadViewLayout; any other value loads no layout.
	 */
	public final static int RIGHT = 101;
	public final static int LEFT = 102;
	/**
	 * Index values sent in the float_menu_index extra.
	 */
	public final static int ACCOUNT_MANAGER = 0;
	public final static int GAME_SERVICE = 1;
	public final static int MORE_GAME = 2;
	public final static int HIDE_ICON = 3;
	public final static int FLOAT_MENU_LAYOUT = 4;
	private TextView mTxtAccount;
	private TextView mTxtService;
	private TextView mTxtGame;
	private TextView mTxtHide;

	public NewFloatMenuItem(Context context, int direction, int width)
	{
		super(context, direction, width);
	}

	@Override
	public void onClick(View v)
	{
		// The intent is built before the branches; NEW_TASK lets it start even when mContext is
		// not an Activity.
		Intent floatMenuOptions = new Intent(mContext,
				FloatButtonOptionsActivity.class);
		floatMenuOptions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (v.getId() == ResourceUtil.getId(mContext, "txt_floatmenu_account"))
		{
			// 进入账户管理
			floatMenuOptions.putExtra("float_menu_index", ACCOUNT_MANAGER);

		}
		else if (v.getId() == ResourceUtil.getId(mContext,
				"txt_floatmenu_service"))
		{
			// 进入游戏客服
			floatMenuOptions.putExtra("float_menu_index", GAME_SERVICE);

		}
		else if (v.getId() == ResourceUtil
				.getId(mContext, "txt_floatmenu_game"))
		{
			// 进入更多游戏
			floatMenuOptions.putExtra("float_menu_index", MORE_GAME);
		}
		else if (v.getId() == ResourceUtil
				.getId(mContext, "txt_floatmenu_hide"))
		{
			CloseFloatMenuDialog dialog = new CloseFloatMenuDialog(mContext);
			dialog.show();
		}
		// Every click except hide starts the activity, so a click from any other view would start
		// it without an index extra.
		if (v.getId() != ResourceUtil.getId(mContext, "txt_floatmenu_hide"))
		{
			mContext.startActivity(floatMenuOptions);
		}

	}

	@Override
	public void loadViewLayout()
	{
		if (mDirection == RIGHT)
		{
			setContentView("cs_floatmenu_right_item");
		}
		else if (mDirection == LEFT)
		{
			setContentView("cs_floatmenu_left_item");
		}

	}

	@Override
	public void findViewById()
	{
		mTxtAccount = (TextView) findViewById("txt_floatmenu_account");
		mTxtService = (TextView) findViewById("txt_floatmenu_service");
		mTxtGame = (TextView) findViewById("txt_floatmenu_game");
		mTxtHide = (TextView) findViewById("txt_floatmenu_hide");

	}

	@Override
	public void setListener()
	{
		mTxtAccount.setOnClickListener(this);
		mTxtService.setOnClickListener(this);
		mTxtGame.setOnClickListener(this);
		mTxtHide.setOnClickListener(this);

	}

	@Override
	public void processLogic()
	{
	}

}
