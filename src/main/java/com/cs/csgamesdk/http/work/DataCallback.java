/*
 * Callback for JHttpClient requests: onStart, then onSuccess with parsed data or onFailure, then
 * onFinish.
 */
package com.cs.csgamesdk.http.work;

import org.apache.http.Header;

/**
 * 网络请求的回调，成功时得到解析好的数据
 */
public interface DataCallback<T> {

	void onStart();

	void onSuccess(int statusCode, Header[] headers, T data);

	void onFailure(int statusCode, Header[] headers, String responseString,
			Exception exception);

	void onFinish();
}
