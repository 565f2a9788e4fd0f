/*
 * Subclass of the library's RequestParams whose only override re-declares getParamString as
 * public, so callers can append the encoded parameters to a URL.
 */
package com.cs.csgamesdk.http.httplibrary;

/**
 * android-async-http 的请求参数，公开参数串以便拼接网址
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	private static final long serialVersionUID = 1L;

	@Override
	public String getParamString() {
		return super.getParamString();
	}
}
