/*
 * Result callback for SDK requests: onSuccess carries a status code and payload.
 */
package com.cs.csgamesdk.sdk;

/**
 * 返回网络数据的接口，包括成功和失败
 */
public interface CSCallback<T> {
	public void onSuccess(int statusCode, T response);

	public void onFailure();
}
