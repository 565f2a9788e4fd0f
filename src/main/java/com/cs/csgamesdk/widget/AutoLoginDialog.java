/*
 * Shows the last account's user name and a short animated countdown, then opens LoginDialog with
 * auto-login on; pressing cancel opens it with auto-login off instead. processLogic starts a
 * worker thread that posts tick messages to a Handler, and the Handler animates four radio buttons
 * and hands over on the final tick. The mCancel flag, set by dismiss(), stops both the thread and
 * the handling of queued ticks. setCallback and setLastLoginAccount must be called before show(),
 * because processLogic runs from onCreate and accessLoginDialog passes both values on.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 自动登录的Dialog
 */
public class AutoLoginDialog extends BaseDialog {

	/**
	 * Ticks of 250 ms that the dots step through before the login starts.
	 */
	public static final int PROGRESS_COUNT = 12;
	private TextView mTxtTitle;
	private TextView mTxtUserName;
	private RadioGroup mRgpProgress;
	private Button mBtnCancel;

	private int[] mRbtnId;
	/**
	 * Nothing in this class resets this flag to false, so a countdown that has been stopped never
	 * resumes.
	 */
	private boolean mCancel;
	private Account mLastLoginAccount;
	private CSCallback<LoginResponse> mCallback;

	public AutoLoginDialog(Context context) {
		// A scale of 5/7 shrinks the dialog in BaseDialog's sizing; for example, 420 dp becomes
		// 300 dp.
		super(context, 5f / 7);
	}
	
	public void setCallback(CSCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_autologin_cancel")) {
			dismiss();
			// Cancelling still leads to the login dialog, but with auto-login off, so the user
			// logs in by hand.
			accessLoginDialog(false);
		}
	}
	
	public void setLastLoginAccount(Account lastLoginAccount) {
		this.mLastLoginAccount = lastLoginAccount;
	}

	@Override
	public void dismiss() {
		// The flag is set before the window closes, so any ticks still queued are dropped. This
		// also covers the handler's own call to dismiss() on the final tick.
		stopProgress();
		super.dismiss();
	}

	private void accessLoginDialog(boolean isAutoLogin) {
		LoginDialog login = new LoginDialog(getContext());
		login.setIsAutoLogin(isAutoLogin);
		login.setCallback(mCallback);
		login.setLastLoginAccount(mLastLoginAccount);
		login.show();
	}

	@Override
	protected void findViewById() {
		mTxtTitle = (TextView) findViewById("txt_autologin_title");
		mTxtUserName = (TextView) findViewById("txt_autologin_username");
		mRgpProgress = (RadioGroup) findViewById("rgp_autologin_progress");
		mBtnCancel = (Button) findViewById("btn_autologin_cancel");
	}

	@Override
	protected void processLogic() {
		// The handler cycles through these four ids by arg1 % 4. For example, tick 5 checks radio1
		// and tick 11 checks radio3.
		mRbtnId = new int[] {
				ResourceUtil.getId(getContext(), "radio0"),
				ResourceUtil.getId(getContext(), "radio1"),
				ResourceUtil.getId(getContext(), "radio2"),
				ResourceUtil.getId(getContext(), "radio3") };
		// With no account, the user-name view keeps whatever text the layout gives it.
		if (mLastLoginAccount != null) {
			mTxtUserName.setText(mLastLoginAccount.getUserName());
		}
		startProgress();
	}

	private void startProgress() {
		new Thread(new ProgressRunnable()).start();
	}

	private void stopProgress() {
		mCancel = true;
	}

	/**
	 * Posts one message every 250 ms, PROGRESS_COUNT + 1 in all, until mCancel becomes true.
	 */
	private class ProgressRunnable implements Runnable {

		int number = 0;

		@Override
		public void run() {
			// The last tick is posted about 3 s after the first one, after 12 sleeps of 250 ms.
			while (!mCancel && number <= PROGRESS_COUNT) {
				Message msg = new Message();
				// The handler never checks what; it reads only arg1.
				msg.what = 100;
				msg.arg1 = number;
				handler.sendMessage(msg);
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				number++;
			}
		}
	}

	/**
	 * A Handler built with no Looper binds to the thread that constructs the dialog, so that
	 * thread needs a Looper. The main thread has one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancelled or already dismissed: messages still queued do nothing.
			if (mCancel) {
				return;
			}
			// The first PROGRESS_COUNT ticks step the dots; the last one ends the countdown and
			// opens the login dialog with auto-login on.
			if (msg.arg1 < PROGRESS_COUNT) {
				mRgpProgress.check(mRbtnId[msg.arg1 % mRbtnId.length]);
			} else {
				// dismiss() sets mCancel first, so no later tick can open a second login dialog.
				dismiss();
				accessLoginDialog(true);
			}
		}
	};

	@Override
	protected void setListener() {
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login_autologin");
	}
}
