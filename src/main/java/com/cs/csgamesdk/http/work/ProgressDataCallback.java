/*
 * DataCallback that shows the dialog on start and hides it on finish. On any failure it shows a
 * network-error toast, and that includes a fastjson parse error passed on by JHttpClient.
 * Subclasses write only onSuccess.
 */
package com.cs.csgamesdk.http.work;

import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.util.CommonUtil;

import org.apache.http.Header;

/**
 * 请求时显示进度框的回调，使用者只需实现onSuccess
 */
public abstract class ProgressDataCallback<T> implements DataCallback<T> {

	private DefaultHttpProgress mProgress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		mProgress = progress;
	}

	@Override
	public void onStart() {
		mProgress.showProgress();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Exception exception) {
		CommonUtil.showMessage(mProgress.getContext(), "网络连接失败，请稍后再试");
	}

	@Override
	public void onFinish() {
		mProgress.hideProgress();
	}
}
