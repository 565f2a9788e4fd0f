/*
 * Shows a small dialog with one text label, which processLogic fills with a default loading
 * message; setProgressDialogTitle replaces that text afterward.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ProgressDialog extends BaseDialog {
	private TextView mTxtProgressDialog;
	private String mDialogContent = "正在加载...";

	/**
	 * findViewById must have run first, because the label field is null until then.
	 */
	public void setProgressDialogTitle(String content) {
		mTxtProgressDialog.setText(content);
	}

	public ProgressDialog(Context context) {
		super(context, 0.171428571428571f, "NotAnimationDialogStyle");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findViewById() {
		mTxtProgressDialog = findViewById("txt_progress_dialog");

	}

	@Override
	protected void processLogic() {
		mTxtProgressDialog.setText(mDialogContent);

	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_progress");
	}
}
