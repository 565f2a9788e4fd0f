/*
 * Robolectric tests of password recovery by bound phone code and by security question, and of the
 * list of accounts in the login history file. FindPasswordActivity is opened with a userName extra
 * and its ViewPager moved to the wanted tab: 0 for phone, 1 for question, 2 for account history.
 * Codes and questions come from GameServerStandIn, and success is checked in the saved login file
 * and the login dialog.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.FindPasswordActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.LoginDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServerStandIn;

public class FindPasswordTest extends SdkTestBase {

	private FindPasswordActivity open(String name, int page) {
		Intent intent = new Intent(game, FindPasswordActivity.class).putExtra("userName", name);
		FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
		((ViewPager) view(activity, "cs_vpager")).setCurrentItem(page);
		// Idling the main looper lets the page switch and any queued work finish before the test
		// touches the views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Sets text straight on the view found by resource name in the activity.
	 */
	private static void type(FindPasswordActivity activity, String name, String text) {
		((TextView) view(activity, name)).setText(text);
	}

	@Test
	public void byMobileSetsTheNewPasswordAndTheLoginDialogFollows() throws Exception {
		String name = newName();
		register(name, "secret1");
		GameServerStandIn.setPhone(name, "13812345678");
		CommonUtil.saveLoginAccount(game, name, "secret1", Constant.LOGIN_FILE);
		CSGameSDK.defaultSDK().login(game, null);
		view(shown(LoginDialog.class), "txt_login_forget_password").performClick();
		// The forgot-password link starts the recovery page carrying the typed user name.
		Intent started = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(name, started.getStringExtra("userName"));

		FindPasswordActivity activity = open(name, 0);
		assertEquals(name, ((EditText) view(activity, "et_mobilefindpwd_username")).getText().toString());
		view(activity, "btn_mobilefindpwd_validatecode").performClick();
		waitFor(() -> "验证码已发送到绑定的手机".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read back from what GameServerStandIn stored for the bound phone.
		type(activity, "et_mobilefindpwd_validatacode", GameServerStandIn.lastCode("13812345678"));
		type(activity, "et_mobilefindpwd_newpwd", "newpass1");
		view(activity, "btn_mobilefindpwd_submit").performClick();
		// Success finishes the activity, updates the saved password and fills it into the login
		// dialog, and the new password then logs in.
		waitFor(activity::isFinishing);
		assertEquals("newpass1", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
		assertEquals("newpass1", ((EditText) view(shown(LoginDialog.class), "et_login_password")).getText().toString());
		login(name, "newpass1", null);
		assertTrue(floatMenuShown());
	}

	@Test
	public void byMobileRefusesAUserWithNoPhoneAndAWrongCode() throws Exception {
		String name = newName();
		register(name, "secret1");
		FindPasswordActivity activity = open(name, 0);
		// A user with no bound phone gets the no-phone toast when asking for a code.
		view(activity, "btn_mobilefindpwd_validatecode").performClick();
		waitFor(() -> "没有绑定手机号".equals(ShadowToast.getTextOfLatestToast()));

		// A made-up code is refused and the page stays open.
		type(activity, "et_mobilefindpwd_validatacode", "000000x");
		view(activity, "btn_mobilefindpwd_submit").performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void bySecurityQuestion() throws Exception {
		String name = newName();
		register(name, "secret1");
		GameServerStandIn.setQuestion(name, "我最喜欢的食物？", "饺子");
		CommonUtil.saveLoginAccount(game, name, "secret1", Constant.LOGIN_FILE);
		FindPasswordActivity activity = open(name, 1);

		ImageView options = view(activity, "img_questionfindpwd_questionoptions");
		options.performClick();
		// Opening the question list flips the arrow to the up drawable.
		assertEquals(ResourceUtil.getDrawableId(game, "cs_login_moreup"), shadowOf(options.getDrawable()).getCreatedFromResId());
		ListView questions = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(ResourceUtil.getId(game, "cs_lv_selectquestion"));
		// Row 5 of the list is the question this user set, so picking it fills the question text.
		shadowOf(questions).performItemClick(5);
		assertEquals("我最喜欢的食物？", ((TextView) view(activity, "txt_questionfindpwd_question")).getText().toString());

		// A wrong answer gives the question-or-answer error toast before the right answer is
		// tried.
		type(activity, "et_questionfindpwd_answer", "面条");
		type(activity, "et_questionfindpwd_newpassword", "newpass2");
		view(activity, "btn_questionfindpwd_submit").performClick();
		waitFor(() -> "密保问题或答案错误".equals(ShadowToast.getTextOfLatestToast()));
		type(activity, "et_questionfindpwd_answer", "饺子");
		view(activity, "btn_questionfindpwd_submit").performClick();
		waitFor(activity::isFinishing);
		assertEquals("newpass2", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
	}

	@Test
	public void loginHistoryListsEveryAccountThatLoggedIn() {
		// Two accounts saved to the history file, the newer one second.
		CommonUtil.saveLoginAccount(game, "old_user", "secret1", Constant.LOGIN_HISTORY_FILE);
		CommonUtil.saveLoginAccount(game, "new_user", "secret1", Constant.LOGIN_HISTORY_FILE);
		// Tab 2 needs no user name.
		FindPasswordActivity activity = open("", 2);
		ListView list = view(activity, "lv_accountfind_account");
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// Rows run newest first, so new_user is row 0, shown after a fixed label.
		assertEquals("Demo账号 : new_user", ((TextView) list.getChildAt(0).findViewById(ResourceUtil.getId(game, "txt_accountfind_username"))).getText().toString());
	}
}
