/*
 * Shows the game list from Constant.ALL_GAME. The request runs behind a loading dialog, and the
 * reply is kept as text and then parsed into GameInfo items. A MoreGameAdapter is bound to the
 * list together with the hosting activity's service.
 */
package com.cs.csgamesdk.ui;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.MoreGameAdapter;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.GameInfo;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.Constant;

import org.apache.http.Header;

/**
 * 更多游戏
 */
public class MoreGameFragment extends BaseFragment {

	private ListView mLvMoreGame;

	@Override
	protected void findViewById() {
		mLvMoreGame = (ListView) findViewById("lv_moregame");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_more_game");
	}

	@Override
	protected void processLogic() {
		JHttpClient.get(getActivity(), Constant.ALL_GAME, null, String.class,
				new ProgressDataCallback<String>(new DefaultHttpProgress(
						getActivity(), "正在加载游戏列表...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// The reply can arrive after the fragment has left its activity, when
						// getActivity returns null, so the adapter is set only while the fragment
						// is attached; the cast expects the host to be FloatButtonOptionsActivity.
						FloatButtonOptionsActivity activity = (FloatButtonOptionsActivity) getActivity();
						if (activity != null) {
							mLvMoreGame.setAdapter(new MoreGameAdapter(activity,
									JSON.parseArray(data, GameInfo.class),
									activity.getService()));
						}
					}
				});
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getExtraParams() {
	}

	@Override
	public void onClick(View v) {
	}
}
