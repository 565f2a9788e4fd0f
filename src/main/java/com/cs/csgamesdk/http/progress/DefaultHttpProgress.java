/*
 * Wraps a ProgressDialog for one request: showProgress builds and shows a new dialog titled with
 * the stored text, and hideProgress dismisses it if it is still showing.
 */
package com.cs.csgamesdk.http.progress;

import android.content.Context;

import com.cs.csgamesdk.widget.ProgressDialog;

/**
 * 网络请求时显示的进度框
 */
public class DefaultHttpProgress {

	private Context mContext;
	private String mText;
	private ProgressDialog mDialog;

	public DefaultHttpProgress(Context context, String text) {
		mContext = context;
		mText = text;
	}

	public Context getContext() {
		return mContext;
	}

	public void showProgress() {
		mDialog = new ProgressDialog(mContext);
		mDialog.show();
		mDialog.setProgressDialogTitle(mText);
	}

	public void hideProgress() {
		// The null check makes hideProgress do nothing when it is called before showProgress.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
