/*
 * Game-service page with two entries: "contact us" opens a dialog, and "online service" checks a
 * status endpoint on a background thread before acting. The thread makes one HTTP GET, turns the
 * first line of the body into an integer status and posts it to a Handler. The Handler then opens
 * the online-service page in a browser for status 1, or shows a "coming soon" toast otherwise.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.ContactUsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GameServiceFragment extends BaseFragment {

	private RelativeLayout mRlayoutContactUs;// 联系我们
	private RelativeLayout mRlayoutOnline;// 在线客服

	/**
	 * A new handler is created for every "online service" click; the worker thread reads this
	 * field when it posts its result.
	 */
	private Handler mStatusHandler;// 声明一个handle对象

	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_gameservice_contactus")) {
			// 联系我们
			ContactUsDialog contact = new ContactUsDialog(getActivity());
			contact.show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_gameservice_online")) {
			// 在线客服
			// 网络请求返回码判断
			// 生成一个自己的handle类对象
			mStatusHandler = new ServiceStatusHandler();
			// The handler is built here on the UI thread, so handleMessage also runs on the UI
			// thread, where startActivity and Toast can be called. A new thread is started for
			// each click.
			ServiceStatusThread t = new ServiceStatusThread();
			t.start();
		}
	}

	class ServiceStatusHandler extends Handler {

		/**
		 * Only what == 1 opens the browser; 0 or any other value, including failures, shows the
		 * toast.
		 */
		public void handleMessage(Message msg) {
			int key = msg.what;
			if (key == 1) {
				Uri uri = Uri
						.parse("http://www15.53kf.com/webCompany.php?arg=YOUR_COMPANY_ID&style=1");// 在线客服link
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
			}
		}

	}

	class ServiceStatusThread extends Thread {

		/**
		 * The status stays 0 unless the reply is HTTP 200 and its first line parses as an int. A
		 * body of "1" opens the browser; "0", "abc" or a connection error ends in the toast.
		 */
		public void run() {
			// 请求失败或返回的不是状态码时按0（敬请期待）处理
			int status = 0;
			// 得到HttpClient对象
			HttpClient httpclient = new DefaultHttpClient();
			try {
				// 创建一个get对象
				String url = "http://s.gameportal.example/api/qq_group.php?game=kefu";
				HttpGet get = new HttpGet(url);
				// 打开一个连接
				HttpResponse response = httpclient.execute(get);
				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					// 返回的主体内容
					HttpEntity entity = response.getEntity();
					// 将结果转化为字符串
					InputStream is = entity.getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
			        // Only the first line is read. For an empty body it is null, and parseInt then
			        // throws a NumberFormatException, which is caught below.
			        String s = bufferedReader.readLine();
					
					status = Integer.parseInt(s);
					L.e("在线客服状态码", s);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				// The client's connections are shut down whether the request succeeded or failed.
				httpclient.getConnectionManager().shutdown();
			}
			// The result is posted after the try block, so the handler gets exactly one message
			// per run even when the request failed.
			Message msg = mStatusHandler.obtainMessage();// 生成一个新的消息对象
			msg.what = status;// 服务器返回的状态码
			mStatusHandler.sendMessage(msg);// 给当前线程的handle发送msg
		}
	}

	@Override
	protected void findViewById() {
		mRlayoutContactUs = (RelativeLayout) findViewById("rlayout_gameservice_contactus");
		mRlayoutOnline = (RelativeLayout) findViewById("rlayout_gameservice_online");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_gameservice");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		// Both rows are handled by this fragment's onClick, which tells them apart by view id.
		mRlayoutContactUs.setOnClickListener(this);
		mRlayoutOnline.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
	}
}
