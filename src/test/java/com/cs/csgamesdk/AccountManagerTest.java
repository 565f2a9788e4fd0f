/*
 * Robolectric tests of the account manager page reached from the floating menu: changing the
 * password, binding a phone and logging out. Each test logs in a freshly registered account,
 * drives views found by resource name, and reads results from toasts, the saved login file, the
 * page's views and the application's broadcasts. Server answers come from GameServerStandIn, and
 * waitFor covers the steps that finish asynchronously.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.ModifyPasswordDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServerStandIn;

public class AccountManagerTest extends SdkTestBase {

	private String name;
	private FloatButtonOptionsActivity page;

	/**
	 * Shared setup that leaves name holding a logged-in account and page on the account manager
	 * tab.
	 */
	private void openAccountManager() throws Exception {
		name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		page = openFloatMenuPage(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
	}

	@Test
	public void modifyPasswordChangesItOnTheServerAndInTheAccountFile() throws Exception {
		openAccountManager();
		view(page, "rlayout_accountmanager_modifypassword").performClick();
		ModifyPasswordDialog dialog = shown(ModifyPasswordDialog.class);
		assertEquals(name, ((TextView) view(dialog, "txt_modifypwd_username")).getText().toString());
		type(dialog, "et_modifypwd_newpassword", "newpass1");
		type(dialog, "et_modifypwd_repeatpassword", "newpass2");
		view(dialog, "btn_modifypwd_modify").performClick();
		// Mismatched new and repeated passwords end in the mismatch toast; only the repeat field
		// is then corrected.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		type(dialog, "et_modifypwd_repeatpassword", "newpass1");
		view(dialog, "btn_modifypwd_modify").performClick();
		// The dialog closes once the change succeeds, and the saved account then holds the new
		// password.
		waitFor(() -> !dialog.isShowing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
	}

	@Test
	public void modifyPasswordWithNoSavedAccountShowsTheServersAnswer() throws Exception {
		openAccountManager();
		// With the saved account removed, the change ends in the server's wrong-old-password toast
		// and the dialog stays open.
		CommonUtil.deleteLoginAccount(name, Constant.LOGIN_FILE);
		view(page, "rlayout_accountmanager_modifypassword").performClick();
		ModifyPasswordDialog dialog = shown(ModifyPasswordDialog.class);
		type(dialog, "et_modifypwd_newpassword", "newpass1");
		type(dialog, "et_modifypwd_repeatpassword", "newpass1");
		view(dialog, "btn_modifypwd_modify").performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void bindPhoneSendsACodeThenBindsAndTheShownPhoneFollows() throws Exception {
		openAccountManager();
		view(page, "rlayout_accountmanager_bindphone").performClick();
		BindPhoneDialog dialog = shown(BindPhoneDialog.class);
		type(dialog, "et_bindphone_phonenumber", "2381234567");
		view(dialog, "btn_bindphone_validatecode").performClick();
		// The first number is rejected with the format toast; the second one gets a code.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		type(dialog, "et_bindphone_phonenumber", "13912345678");
		view(dialog, "btn_bindphone_validatecode").performClick();
		waitFor(() -> GameServerStandIn.lastCode("13912345678") != null);
		// Prefixing the real code with "x" gives a wrong code, which must fail before the right
		// one binds.
		type(dialog, "et_bindphone_validate", "x" + GameServerStandIn.lastCode("13912345678"));
		view(dialog, "btn_bindphone_bind").performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(dialog, "et_bindphone_validate", GameServerStandIn.lastCode("13912345678"));
		view(dialog, "btn_bindphone_bind").performClick();
		waitFor(() -> !dialog.isShowing());
		// The page shows the bound phone masked, keeping the first three and last four digits:
		// 13912345678 becomes 139****5678.
		assertEquals("139****5678", ((TextView) view(page, "txt_floatmenu_phone")).getText().toString());
		assertTrue(page.getIsBindPhone());

		// Once bound, the bind entry only toasts, and a newly opened page still shows the masked
		// phone.
		view(page, "rlayout_accountmanager_bindphone").performClick();
		assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());
		FloatButtonOptionsActivity again = openFloatMenuPage(FloatButtonOptionsActivity.ACCOUNT_MANAGER);
		assertEquals("139****5678", ((TextView) view(again, "txt_floatmenu_phone")).getText().toString());
	}

	@Test
	public void logoutTellsTheGameHidesTheIconAndBroadcasts() throws Exception {
		List<String> heard = new ArrayList<>();
		// The game's logout listener records each call so the order of logouts can be checked.
		CSGameSDK.defaultSDK().setOnLogoutListener(() -> heard.add("logout"));
		openAccountManager();
		view(page, "btn_accountmanager_loginout").performClick();
		assertEquals("[logout]", heard.toString());
		assertFalse(floatMenuShown());
		assertTrue(page.isFinishing());
		assertEquals(Constant.LOGOUT_RECEIVER, lastBroadcast().getAction());

		// Logging in again and logging out through the SDK call adds exactly one entry, from the
		// listener passed to it, and again hides the icon and broadcasts.
		login(name, "secret1", null);
		CSGameSDK.defaultSDK().logout(game, () -> heard.add("sdk logout"));
		assertEquals("[logout, sdk logout]", heard.toString());
		assertFalse(floatMenuShown());
		assertEquals(Constant.LOGOUT_RECEIVER, lastBroadcast().getAction());
	}

	/**
	 * Returns the newest broadcast intent the application sent; throws if none was sent.
	 */
	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(game.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}
}
