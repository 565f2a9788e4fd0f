/*
 * Full-screen dialog that loads the customer-service phone number and email for the current game.
 * The request is a GET to Constant.GAME_SERVICE with do=kf and, when known, game_id. On a success
 * status it fills the two text views. On failure or any other status, the layout's text stays. The
 * back image closes the dialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.response.GameServiceResponse;
import com.cs.csgamesdk.http.work.DataCallback;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;

import org.apache.http.Header;

/**
 * 联系我们界面
 */
public class ContactUsDialog extends BaseDialog {

	private ImageView mImgBack;
	private TextView mTxtPhone;
	private TextView mTxtEmail;
	private GameParams mGameParams;

	public ContactUsDialog(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void findViewById() {
		mImgBack = (ImageView) findViewById("img_contactus_back");
		mTxtPhone = (TextView) findViewById("txt_contactus_phone");
		mTxtEmail = (TextView) findViewById("txt_contactus_email");
	}

	@Override
	protected void processLogic() {
		// This cast needs the host app's Application class to be CSApplication; any other class
		// throws ClassCastException here.
		CSApplication app = (CSApplication) getContext().getApplicationContext();
		GameParams gameParams = app.getGameParams();
		RequestParams params = new RequestParams();
		params.put("do", "kf");
		// Without game parameters, game_id is left out of the request entirely.
		if (gameParams != null) {
			params.put("game_id", gameParams.getGameId());
		}
		// This only writes to the log; the request below goes to Constant.GAME_SERVICE.
		L.e("进入游戏服", "http://s.gamesdk.example/api/app.php?" + params.getParamString());
		JHttpClient.get(getContext(), Constant.GAME_SERVICE, params, GameServiceResponse.class, new DataCallback<GameServiceResponse>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, GameServiceResponse data) {
				if (data.getStatus().equals(Constant.SUCCESS)) {
					mTxtPhone.setText(data.getPhone());
					mTxtEmail.setText(data.getEmail());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	@Override
	protected void setListener() {
		// Back is handled by this anonymous listener, so the dialog's own onClick never receives
		// clicks.
		mImgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_contactus");
	}
}
