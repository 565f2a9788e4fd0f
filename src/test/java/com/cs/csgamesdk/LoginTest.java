/*
 * Robolectric tests of the login dialog: a right password, a wrong one, a malformed user name, the
 * saved-account dropdown and QQ login through its web page. Results are read from the callback
 * entries in results, toasts, the login and history files, the dialogs shown and whether the
 * floating icon is up.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cs.csgamesdk.js.QQLoginJSObject;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.MultiAccountPopupWindow;
import com.cs.csgamesdk.widget.ProgressDialog;
import com.cs.csgamesdk.widget.QQLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	@Test
	public void rightPasswordLogsInSavesTheAccountAndShowsTheFloatMenu() throws Exception {
		String name = newName();
		register(name, "secret1");
		// The callback records success as "200:" followed by the user name; the account lands in
		// both the login file and the history file.
		login(name, "secret1", callback);
		assertEquals("200:" + name, results.get(0));
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getUserName());
		assertEquals("secret1", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.LOGIN_HISTORY_FILE).getUserName());
		assertTrue(floatMenuShown());
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret2", callback);
		// Failure reaches the callback as one failure entry, shows the server's message, keeps the
		// dialog open and saves nothing.
		assertEquals("[failure]", results.toString());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(LoginDialog.class).isShowing());
		assertNull(CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE));
	}

	@Test
	public void badlyFormedNameSendsNoRequest() throws Exception {
		CSGameSDK.defaultSDK().login(game, callback);
		LoginDialog dialog = shown(LoginDialog.class);
		// "abc" has three characters, below the four the rule in the toast asks for.
		type(dialog, "et_login_username", "abc");
		type(dialog, "et_login_password", "secret1");
		view(dialog, "btn_login_login").performClick();
		assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		// No progress dialog appears, so the request never started.
		assertNull(shown(ProgressDialog.class));
	}

	@Test
	public void accountDropdownListsPicksAndDeletesSavedAccounts() throws Exception {
		CommonUtil.saveLoginAccount(game, "first_user", "pass111", Constant.LOGIN_FILE);
		CommonUtil.saveLoginAccount(game, "second_user", "pass222", Constant.LOGIN_FILE);
		CSGameSDK.defaultSDK().login(game, callback);
		LoginDialog dialog = shown(LoginDialog.class);
		// The dialog opens with the most recently saved account filled in.
		assertEquals("second_user", ((EditText) view(dialog, "et_login_username")).getText().toString());

		ImageView arrow = view(dialog, "img_login_more");
		arrow.performClick();
		// Opening the dropdown flips the arrow to the up drawable.
		assertEquals(ResourceUtil.getDrawableId(game, "cs_login_moreup"), shadowOf(arrow.getDrawable()).getCreatedFromResId());
		MultiAccountPopupWindow pop = (MultiAccountPopupWindow) shadowOf(game.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(ResourceUtil.getId(game, "cs_lv_miltiaccount"));
		assertEquals(2, list.getAdapter().getCount());
		// Rows run newest first, so row 1 is first_user and picking it fills both name and
		// password.
		shadowOf(list).performItemClick(1);
		assertEquals("first_user", ((EditText) view(dialog, "et_login_username")).getText().toString());
		assertEquals("pass111", ((EditText) view(dialog, "et_login_password")).getText().toString());

		arrow.performClick();
		pop = (MultiAccountPopupWindow) shadowOf(game.getApplication()).getLatestPopupWindow();
		list = (ListView) pop.getContentView().findViewById(ResourceUtil.getId(game, "cs_lv_miltiaccount"));
		shadowOf(list).populateItems();
		// Deleting row 0, second_user, asks for confirmation; after confirming, one row is left
		// and only first_user remains in the login file.
		list.getChildAt(0).findViewById(ResourceUtil.getId(game, "img_multiaccount_delete")).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work queued by the confirm click run before the counts are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("first_user", CommonUtil.getAllAccount(Constant.LOGIN_FILE).get(0).getUserName());
		assertEquals(1, CommonUtil.getAllAccount(Constant.LOGIN_FILE).size());
	}

	@Test
	public void qqLoginPageCallbackLogsInAndSavesAQqAccount() throws Exception {
		CSGameSDK.defaultSDK().login(game, callback);
		view(shown(LoginDialog.class), "img_login_qqlogin").performClick();
		QQLoginDialog qq = shown(QQLoginDialog.class);
		WebView web = view(qq, "wv_qqlogin");
		String url = shadowOf(web).getLastLoadedUrl();
		// The QQ page is loaded with the game parameters percent-encoded after Constant.QQ_LOGIN.
		assertTrue(url, url.startsWith(Constant.QQ_LOGIN + "gid%3D1001%26server%3Ds1%26referer%3Dch01"));

		// Its JavaScript bridge, registered as "android", then reports status "0" with user
		// qq_123, which the SDK treats as a successful login.
		CookieManager.getInstance().setCookie(url, "PHPSESSID=qq123"); // the QQ login page's session
		((QQLoginJSObject) shadowOf(web).getJavascriptInterface("android")).qqCallback("{\"status\":\"0\",\"username\":\"qq_123\"}");
		// The login succeeds for qq_123, is saved with type qq_login, shows the icon and closes
		// the QQ dialog.
		assertEquals("[200:qq_123]", results.toString());
		assertEquals("qq_login", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getType());
		assertTrue(floatMenuShown());
		assertFalse(qq.isShowing());
	}
}
