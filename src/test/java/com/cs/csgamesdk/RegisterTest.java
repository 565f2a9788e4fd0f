/*
 * Tests CSGameSDK.Register. With no saved login it shows RegisterDialog, prefilled with a numeric
 * name and a six-digit password. With a saved login it shows AutoLoginDialog, which counts down
 * and then logs in unless cancelled. Registering needs the protocol box ticked and a name the
 * server does not yet hold. On success the account is saved to REGISTER_FILE and LOGIN_FILE, and
 * 200:name reaches SdkTestBase's callback.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.widget.Agreement;
import com.cs.csgamesdk.widget.AutoLoginDialog;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.ProgressDialog;
import com.cs.csgamesdk.widget.RegisterDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServerStandIn;

public class RegisterTest extends SdkTestBase {

	@Test
	public void registerWithNoSavedAccountLogsInAndTellsTheGame() throws Exception {
		CSGameSDK.defaultSDK().Register(game, callback);
		RegisterDialog dialog = shown(RegisterDialog.class);
		String name = ((EditText) view(dialog, "et_register_username")).getText().toString();
		String password = ((EditText) view(dialog, "et_register_password")).getText().toString();
		assertTrue(name, name.matches("\\d+"));
		assertTrue(password, password.matches("\\d{6}"));

		((CheckBox) view(dialog, "cbx_register_jq_procotol")).setChecked(false);
		// With the box unticked, the click only shows a toast, and shown(ProgressDialog.class)
		// stays null.
		view(dialog, "btn_register_register").performClick();
		assertEquals("请选择Lumo用户协议", ShadowToast.getTextOfLatestToast());
		assertNull(shown(ProgressDialog.class));

		// The test never calls setChecked(true), so this click on the agreement text must tick the
		// box again for the next register to succeed.
		view(dialog, "txt_register_agree_jq_protocol").performClick();
		// The prefilled name is replaced by one from newName, which no other test has registered;
		// the prefilled password is kept and must later be the one in LOGIN_FILE.
		name = newName();
		type(dialog, "et_register_username", name);
		view(dialog, "btn_register_register").performClick();
		waitFor(() -> !results.isEmpty());
		assertEquals("200:" + name, results.get(0));
		assertEquals(name, CommonUtil.getLastLoginAccount(Constant.REGISTER_FILE).getUserName());
		assertEquals(password, CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE).getPassword());
		// Every address the server received is scanned: none may contain both this name and a
		// password= parameter.
		for (String uri : GameServerStandIn.requests()) {
			assertFalse("password in the address: " + uri, uri.contains(name) && uri.contains("password="));
		}
	}

	@Test
	public void protocolLinkShowsTheAgreementShippedInAssets() throws Exception {
		CSGameSDK.defaultSDK().Register(game, callback);
		view(shown(RegisterDialog.class), "txt_register_jq_protocol").performClick();
		// Robolectric records started activities but does not launch them, so the intent is read
		// from the application's shadow and Agreement is built from it by hand.
		Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
		Agreement agreement = Robolectric.buildActivity(Agreement.class, intent).setup().get();
		String url = shadowOf((WebView) view(agreement, "web_agreement")).getLastLoadedUrl();
		assertEquals("file:///android_asset/cs_agreement.html", url);
		assertTrue(new String(game.getAssets().open("cs_agreement.html").readAllBytes(), "UTF-8").contains("用户协议"));
		view(agreement, "txt_agreement_close").performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void takenNameStaysOnTheRegisterDialog() throws Exception {
		String name = newName();
		register(name, "secret1");
		CSGameSDK.defaultSDK().Register(game, callback);
		RegisterDialog dialog = shown(RegisterDialog.class);
		type(dialog, "et_register_username", name);
		view(dialog, "btn_register_register").performClick();
		// The ProgressDialog is shown while the request runs and is no longer showing once the
		// answer is handled; only then are the register dialog and the missing LoginDialog
		// checked.
		waitFor(() -> shown(ProgressDialog.class) != null && !shown(ProgressDialog.class).isShowing());
		assertTrue(dialog.isShowing());
		assertNull(shown(LoginDialog.class));
	}

	@Test
	public void savedAccountCountsDownThenLogsIn() throws Exception {
		String name = newName();
		register(name, "secret1");
		// With an account saved in LOGIN_FILE, Register shows AutoLoginDialog here rather than
		// RegisterDialog.
		CommonUtil.saveLoginAccount(game, name, "secret1", Constant.LOGIN_FILE);
		CSGameSDK.defaultSDK().Register(game, callback);
		AutoLoginDialog auto = shown(AutoLoginDialog.class);
		RadioGroup dots = view(auto, "rgp_autologin_progress");

		// The sleeps let real time pass for the countdown, and waitFor idles the looper so its
		// steps run: the checked radio id must first leave -1 and then change, while the dialog
		// stays up and no LoginDialog appears.
		Thread.sleep(600);
		waitFor(() -> dots.getCheckedRadioButtonId() != -1);
		assertTrue(auto.isShowing());
		assertNull(shown(LoginDialog.class));
		int first = dots.getCheckedRadioButtonId();
		Thread.sleep(300);
		waitFor(() -> dots.getCheckedRadioButtonId() != first);

		waitFor(() -> !results.isEmpty());
		// Exactly one result is expected, so the countdown must log in once and then close the
		// dialog.
		assertEquals("[200:" + name + "]", results.toString());
		assertFalse(auto.isShowing());
	}

	@Test
	public void cancelOpensTheLoginDialogWithoutLoggingIn() throws Exception {
		CommonUtil.saveLoginAccount(game, "saved_user", "secret1", Constant.LOGIN_FILE);
		CSGameSDK.defaultSDK().Register(game, callback);
		AutoLoginDialog auto = shown(AutoLoginDialog.class);
		view(auto, "btn_autologin_cancel").performClick();
		// After cancelling, the checks expect exactly one LoginDialog, filled with the saved name,
		// and no ProgressDialog, so cancel must neither log in nor open a second login dialog.
		Thread.sleep(3500);
		waitFor(() -> true);
		LoginDialog login = shown(LoginDialog.class);
		assertTrue(login.isShowing());
		assertEquals("saved_user", ((EditText) view(login, "et_login_username")).getText().toString());
		assertNull(shown(ProgressDialog.class));
		assertEquals(1, countShown(LoginDialog.class));
	}
}
