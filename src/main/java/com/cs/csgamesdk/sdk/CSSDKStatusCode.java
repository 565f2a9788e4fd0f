/*
 * Integer codes passed to CSCallback.onSuccess; the shown code uses only SUCCESS.
 */
package com.cs.csgamesdk.sdk;

/**
 * 错误码
 *
 */
public interface CSSDKStatusCode {
	public static final int SUCCESS = 200; // 成功
	public static final int FAIL = 404; // 失败
}
