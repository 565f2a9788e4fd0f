/*
 * Robolectric tests of the floating icon shown after login: each popup entry opens the options
 * page on its own tab with the user's details, hiding asks for confirmation, and a drag moves the
 * icon by the drag distance while a drag past the left edge leaves it at x = 0.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.CloseFloatMenuDialog;
import com.cs.csgamesdk.widget.FloatMenu;

import java.time.Duration;

import org.junit.Test;

public class FloatMenuTest extends SdkTestBase {

	/**
	 * Finds the icon among the window's views; null when it is not shown.
	 */
	private FloatMenu floatMenu() {
		for (View v : windowViews()) {
			if (v instanceof FloatMenu) {
				return (FloatMenu) v;
			}
		}
		return null;
	}

	/**
	 * Taps the icon, expects the popup to be showing, taps the named entry and returns the
	 * activity it started, or null if none.
	 */
	private Intent openEntry(String entry) {
		floatMenu().performClick();
		PopupWindow menu = shadowOf(game.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(ResourceUtil.getId(game, entry)).performClick();
		return shadowOf(game.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachEntryOpensItsPageWithTheUsersInfoAndHideRemovesTheIcon() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		assertTrue(floatMenu().getDrawable() != null);

		String[] entries = { "txt_floatmenu_account", "txt_floatmenu_service", "txt_floatmenu_game" };
		String[] titles = { "账号管理", "游戏客服", "游戏群" };
		// Entry i starts the options page with float_menu_index i, which selects ViewPager page i
		// and title titles[i].
		for (int i = 0; i < entries.length; i++) {
			Intent intent = openEntry(entries[i]);
			assertEquals(FloatButtonOptionsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i, intent.getIntExtra("float_menu_index", -1));
			FloatButtonOptionsActivity page = openFloatMenuPage(i);
			assertEquals(i, ((ViewPager) view(page, "cs_floatbtn_vpager")).getCurrentItem());
			assertEquals(titles[i], ((TextView) view(page, "txt_floatmenu_title")).getText().toString());
			assertEquals(name, ((TextView) view(page, "txt_floatmenu_username")).getText().toString());
			assertEquals("未绑定手机号码", ((TextView) view(page, "txt_floatmenu_phone")).getText().toString());
			ImageView photo = view(page, "img_floatmenu_photo");
			// The photo loads asynchronously, so the test waits for it.
			waitFor(() -> photo.getDrawable() != null);
		}

		// The hide entry starts no activity; it shows a confirm dialog whose cancel keeps the icon
		// and whose confirm removes it.
		assertEquals(null, openEntry("txt_floatmenu_hide"));
		CloseFloatMenuDialog confirm = shown(CloseFloatMenuDialog.class);
		view(confirm, "btn_closefloatmenu_cancel").performClick();
		assertTrue(floatMenuShown());
		openEntry("txt_floatmenu_hide");
		view(shown(CloseFloatMenuDialog.class), "btn_closefloatmenu_positive").performClick();
		assertFalse(floatMenuShown());
	}

	/**
	 * A finger drag at y = 100: down at fromX, one move to toX, then up at toX.
	 */
	private static void drag(FloatMenu menu, int fromX, int toX) {
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void draggedIconStaysWhereReleasedAndComesBackFromOffScreen() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		FloatMenu menu = floatMenu();
		// After three idle seconds the icon has tucked partly off the left edge, so its x is
		// negative.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int tucked = menu.getParams().x;
		assertTrue(tucked < 0);

		drag(menu, 10, 110);
		// A 100 pixel drag moves x by the same 100.
		assertEquals(tucked + 100, menu.getParams().x);

		// From tucked + 100 a move of -400 would give a negative x, but the released icon sits at
		// 0.
		drag(menu, 110, 10 - 300);
		assertEquals(0, menu.getParams().x);
	}
}
