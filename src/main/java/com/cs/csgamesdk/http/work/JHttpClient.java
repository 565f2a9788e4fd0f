/*
 * Static wrapper around one shared AsyncHttpClient. The typed get and post wrap the caller's
 * DataCallback in DataHandler. DataHandler decodes the raw bytes as UTF-8 and converts the text
 * into the requested class, so callers see either parsed data or a failure. The untyped get passes
 * a raw handler through, and supplies one that ignores the result when none is given.
 */
package com.cs.csgamesdk.http.work;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * SDK共用的网络客户端；服务器用cookie保存登录状态，所以所有请求共用一个cookie存储
 */
public class JHttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		// Set once when the class loads; because the client is static, every request shares these
		// cookies and every header added through addHeader.
		client.setCookieStore(new BasicCookieStore());
	}

	public static void addHeader(String name, String value) {
		client.addHeader(name, value);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		if (handler == null) {
			handler = new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
				}
			};
		}
		client.get(url, params, handler);
	}

	public static <T> void get(Context context, String url,
			RequestParams params, Class<T> clazz, DataCallback<T> callback) {
		client.get(context, url, params, new DataHandler<T>(clazz, callback));
	}

	public static <T> void post(Context context, String url,
			RequestParams params, Class<T> clazz, DataCallback<T> callback) {
		client.post(context, url, params, new DataHandler<T>(clazz, callback));
	}

	/**
	 * 把返回的内容用fastjson解析成T，String.class时原样返回
	 */
	private static class DataHandler<T> extends AsyncHttpResponseHandler {

		private Class<T> mClazz;
		private DataCallback<T> mCallback;

		DataHandler(Class<T> clazz, DataCallback<T> callback) {
			mClazz = clazz;
			mCallback = callback;
		}

		@Override
		public void onStart() {
			mCallback.onStart();
		}

		@Override
		public void onFinish() {
			mCallback.onFinish();
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String body = text(responseBody);
			T data;
			try {
				// String.class skips parsing and hands over the text itself; any other class goes
				// through fastjson. A parse error is reported through onFailure with the original
				// status code, so a 200 with malformed JSON reaches the caller as a failure.
				data = mClazz == String.class ? (T) body : JSON.parseObject(
						body, mClazz);
			} catch (RuntimeException e) {
				mCallback.onFailure(statusCode, headers, body, e);
				return;
			}
			mCallback.onSuccess(statusCode, headers, data);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The library passes a Throwable; an Error or any other non-Exception is wrapped, so
			// the callback always receives an Exception.
			mCallback.onFailure(statusCode, headers, text(responseBody),
					error instanceof Exception ? (Exception) error
							: new Exception(error));
		}

		private String text(byte[] body) {
			// A null body becomes empty text, not null, for both success and failure.
			return body == null ? "" : new String(body, StandardCharsets.UTF_8);
		}
	}
}
