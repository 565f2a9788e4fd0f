/*
 * Resets a password by security question: the user types a name, a new password and an answer, and
 * picks a question from a drop-down popup. One submit checks these locally and posts them all to
 * Constant.FIND_PASSWORD with do=answer in a single request. On a success status the stored login
 * is updated, the new credentials are broadcast within the app's package and the host activity is
 * finished; the server's message is shown in every case.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.SelectQuestionPopupWindow;

import org.apache.http.Header;

/**
 * “找回密码”密保 模块
 */
public class QuestionFindFragment extends BaseFragment {
	private EditText mEtUserName;
	private EditText mEtNewPassword;
	private EditText mEtAnswer;

	private TextView mTxtQuestion;

	private Button mBtnFindPassword;

	private ImageView mImgSelectQuestion;

	/**
	 * Holds the userName argument until the submit button is tapped, then the trimmed field text.
	 */
	private String mUserName;

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit")) {
			modifyPassword();
		} else if (view.getId() == ResourceUtil.getId(getActivity(), "img_questionfindpwd_questionoptions")) {
			selectQuestion();
		}
	}

	/**
	 * 选择密保问题
	 */
	private void selectQuestion() {
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		mImgSelectQuestion.setImageResource(ResourceUtil.getDrawableId(getActivity(), "cs_login_moreup"));
		// A new popup, as wide as the question view, is built on every tap; picking an item writes
		// the question text that submit later reads.
		SelectQuestionPopupWindow popupWindow = new SelectQuestionPopupWindow(getActivity(), mTxtQuestion.getWidth());

		popupWindow.setOnItemClickListener(new SelectQuestionPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(String question) {
				mTxtQuestion.setText(question);
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImgSelectQuestion.setImageResource(ResourceUtil.getDrawableId(getActivity(), "cs_login_moredown"));
			}
		});
		popupWindow.showAsDropDown(mTxtQuestion);
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword() {
		mUserName = mEtUserName.getText().toString().trim();
		final String password = mEtNewPassword.getText().toString().trim();
		String question = mTxtQuestion.getText().toString().trim();
		String answer = mEtAnswer.getText().toString().trim();

		// An empty question or an empty answer gets the same prompt to choose a question.
		if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
			CommonUtil.showMessage(getActivity(), "请选择一个问题");
			return;
		}

		// The password is passed as both the new value and its confirmation; a false result ends
		// the submit with no request.
		boolean flag = CommonUtil.checkModifyPassowrdFormat(getActivity(), mUserName, password, password);

		if (!flag)
			return;

		RequestParams params = new RequestParams();
		params.put("do", "answer");
		params.put("username", mUserName);
		params.put("password", password);
		// The same password fills both fields sent to the server.
		params.put("password1", password);
		params.put("question", question);
		params.put("answer", answer);
		params.put("return_json", "1");
		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在修改...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {

						if (data.getStatus().equals(Constant.SUCCESS)) {
							// Saves the login, broadcasts the name and password to this package
							// only, then finishes the activity.
							CommonUtil.updateLoginAccount(mUserName, password, Constant.LOGIN_FILE);
							Intent intent = new Intent(Constant.MODIFY_PASSWORD_RECEIVER);
							intent.setPackage(getActivity().getPackageName());
							intent.putExtra("userName", mUserName);
							intent.putExtra("password", password);
							getActivity().sendBroadcast(intent);
							getActivity().finish();
						}
						CommonUtil.showMessage(getActivity(), data.getMsg());
					}
				});
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_questionfindpwd_username");
		mEtNewPassword = (EditText) findViewById("et_questionfindpwd_newpassword");
		mTxtQuestion = (TextView) findViewById("txt_questionfindpwd_question");
		mEtAnswer = (EditText) findViewById("et_questionfindpwd_answer");
		mBtnFindPassword = (Button) findViewById("btn_questionfindpwd_submit");
		mImgSelectQuestion = (ImageView) findViewById("img_questionfindpwd_questionoptions");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_questionfind");
	}

	@Override
	protected void processLogic() {
		// Prefills the user name from the arguments; without arguments mUserName is null and the
		// field shows empty.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mBtnFindPassword.setOnClickListener(this);
		mImgSelectQuestion.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = getArguments();
		if (bundle == null)
			return;

		mUserName = bundle.getString("userName");

	}
}
