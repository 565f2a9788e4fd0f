package com.cs.csgamesdk;

import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cs.csgamesdk.download.service.DownloadService;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.ResourceUtil;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.widget.FloatMenu;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.LoginDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.GameServerStandIn;

/** A game's activity with the SDK initialised, and the game-server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/**
	 * Counter that keeps newName results apart within one run.
	 */
	private static int names;
	protected Activity game;
	protected DownloadService downloads;
	/** What the game's login callback heard: "200:name" or "failure". */
	protected final List<String> results = new ArrayList<>();
	protected final CSCallback<LoginResponse> callback = new CSCallback<LoginResponse>() {
		public void onSuccess(int statusCode, LoginResponse response) {
			results.add(statusCode + ":" + response.getUsername());
		}

		public void onFailure() {
			results.add("failure");
		}
	};

	@Before
	public void startGame() throws Exception {
		GameServerStandIn.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Set before init; PayTest reads it back as the uni parameter, and StatisticsTest
		// overrides it per test.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		GameParams params = new GameParams();
		// Tests rely on these values: game id 1001, server s1, referer ch01 and ad param ad01
		// reappear in the requests they check.
		params.setGameId("1001");
		params.setJQServer("s1");
		params.setReferer("ch01");
		params.setAd_param("ad01");
		CSGameSDK.defaultSDK().init(game, params);
	}

	/** The float menu is one per process: the game closing takes it away before the next test. */
	@After
	public void closeGame() {
		FloatMenuManager.getInstance().hideFloatMenu();
	}

	/** A name no other test has registered on the stand-in. */
	protected static String newName() {
		// For example, a nanoTime remainder of 12345678 and counter 3 give "u123456783". The
		// server keeps users for the whole run, so each test needs a name not used before.
		return "u" + System.nanoTime() % 100000000 + names++;
	}

	/** Registers a user on the stand-in, as RegisterDialog does. */
	protected static void register(String name, String password) throws Exception {
		// Constant.REGISTER must end where a query can continue, because the parameters are
		// appended directly.
		new URL(Constant.REGISTER + "username=" + name + "&password=" + password).openStream().close();
	}

	/** Runs the main looper until the condition holds, as the app would while the server answers. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds plus looper work. Each round runs
		// main-looper tasks so answers posted from network threads take effect.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more so a condition reached in the last round still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Dialog dialog, String name) {
		return (T) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), name));
	}

	protected static <T extends View> T view(Activity activity, String name) {
		return activity.findViewById(ResourceUtil.getId(activity, name));
	}

	protected static void type(Dialog dialog, String name, String text) {
		((TextView) view(dialog, name)).setText(text);
	}

	/** Views that the SDK added to the game's window manager, such as the float menu. */
	protected List<View> windowViews() {
		WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	protected boolean floatMenuShown() {
		for (View v : windowViews()) {
			if (v instanceof FloatMenu) {
				return true;
			}
		}
		return false;
	}

	/** Logs in through the login dialog, as a player would. */
	protected void login(String name, String password, CSCallback<LoginResponse> callback) throws Exception {
		CSGameSDK.defaultSDK().login(game, callback);
		LoginDialog dialog = shown(LoginDialog.class);
		type(dialog, "et_login_username", name);
		type(dialog, "et_login_password", password);
		// Cleared so an older toast can't end the wait. The wait ends when the dialog closes or
		// any toast shows, and callers check which happened.
		ShadowToast.reset();
		view(dialog, "btn_login_login").performClick();
		waitFor(() -> !dialog.isShowing() || ShadowToast.getLatestToast() != null);
	}

	protected static int countShown(Class<? extends Dialog> type) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += type.isInstance(d) ? 1 : 0;
		}
		return n;
	}

	/** Opens the float menu's page as the menu's intent does, with the download service bound. */
	protected FloatButtonOptionsActivity openFloatMenuPage(int index) throws Exception {
		// The service is created directly and registered for bindService before the page is built,
		// so the page's bind receives this binder.
		downloads = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(game, DownloadService.class), downloads.onBind(null));
		Intent intent = new Intent(game, FloatButtonOptionsActivity.class).putExtra("float_menu_index", index);
		FloatButtonOptionsActivity page = Robolectric.buildActivity(FloatButtonOptionsActivity.class, intent).setup().get();
		ViewPager pager = view(page, "cs_floatbtn_vpager");
		// Pages fill in after building, so wait for the pager to have an adapter and a page.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		return page;
	}

	/** The last shown dialog of that class. */
	protected static <T extends Dialog> T shown(Class<T> type) {
		// Searches newest first, so a dialog shown again later wins. Returns null when none was
		// shown, which tests assert on.
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (type.isInstance(d)) {
				return type.cast(d);
			}
		}
		return null;
	}
}
