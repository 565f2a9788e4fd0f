/*
 * A confirmation dialog at 4/7 scale: the positive button hides the floating menu through
 * FloatMenuManager, and either button closes the dialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 确认取消FloatMenu
 */
public class CloseFloatMenuDialog extends BaseDialog {

	private Button mBtnPositive;
	private Button mBtnCancel;

	public CloseFloatMenuDialog(Context context) {
		super(context, 4f / 7f);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_closefloatmenu_positive")) {
			FloatMenuManager.getInstance().hideFloatMenu();
		}
		// This runs for every click, so both buttons close the dialog.
		dismiss();
	}

	@Override
	protected void findViewById() {
		mBtnPositive = (Button) findViewById("btn_closefloatmenu_positive");
		mBtnCancel = (Button) findViewById("btn_closefloatmenu_cancel");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mBtnPositive.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_close_floatbutton");
	}
}
