package com.cs.csgamesdk.http.httplibrary;

/**
 * android-async-http 的响应处理，回调在发起请求的线程上执行
 */
public abstract class AsyncHttpResponseHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
}
