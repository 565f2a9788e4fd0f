/*
 * Tests the more-games page of the float menu. A logged-in player opens it, the list shows the two
 * games the server returns, and each row's ButtonProgress drives a download whose progress
 * FileService records per URL. One test follows a download to the end, checking the saved bytes,
 * the install intent and the download event the server recorded. The other pauses mid-file and
 * then resumes. Each test must call openMoreGames first, since it sets the games field that button
 * reads.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.csgamesdk.download.dao.FileService;
import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.ButtonProgress;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

import stubs.GameServerStandIn;

public class MoreGamesTest extends SdkTestBase {

	private ListView games;

	/**
	 * populateItems makes Robolectric create the list's row views, which it does not do by itself,
	 * so it runs before every lookup; getChildAt then gives the row at that position.
	 */
	private ButtonProgress button(int position) {
		shadowOf(games).populateItems();
		return games.getChildAt(position).findViewById(ResourceUtil.getId(game, "btn_moregame_download"));
	}

	private FloatButtonOptionsActivity openMoreGames() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		FloatButtonOptionsActivity page = openFloatMenuPage(FloatButtonOptionsActivity.MORE_GAME);
		games = view(page, "lv_moregame");
		// The list data and the bound download service both arrive through the main looper, so the
		// looper is idled until both are set.
		waitFor(() -> games.getAdapter() != null && page.getService() != null);
		return page;
	}

	@Test
	public void downloadGoesToDoneStartsTheInstallAndIsCounted() throws Exception {
		FloatButtonOptionsActivity page = openMoreGames();
		assertEquals(2, games.getAdapter().getCount());
		shadowOf(games).populateItems();
		assertEquals("星际远征", ((TextView) games.getChildAt(0).findViewById(ResourceUtil.getId(game, "txt_moregame_name"))).getText().toString());
		String url = "http://s.csgames.example/download/xjyz.apk";
		FileService files = new FileService(game);
		// FileService gives -1 for a URL it has no record of, as RulesTest also checks.
		assertEquals(-1, files.getDownLoadState(url));

		ButtonProgress button = button(0);
		assertEquals("下载", button.getText());
		button.performClick();
		// Completion needs two signals together: state 1003, which RulesTest shows is the state
		// after a save with STATE_DONE, and the label turning to 安装.
		waitFor(() -> files.getDownLoadState(url) == 1003 && "安装".equals(button.getText()));
		File apk = new File(Environment.getExternalStorageDirectory(), Constant.SAVE_DIR + "/xjyz.apk");
		assertEquals(apk.getAbsolutePath(), files.getSavePath(url));
		assertArrayEquals(GameServerStandIn.apk("xjyz"), Files.readAllBytes(apk.toPath()));
		// Element [1] of getDownloadLength must equal the file's size on disk.
		assertEquals(apk.length(), files.getDownloadLength(url)[1]);

		Intent install = shadowOf(page).getNextStartedActivity();
		// Other activities may have been started earlier, so started intents are skipped until the
		// first ACTION_VIEW one; if none is found, install is null and the next line throws.
		while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
			install = shadowOf(page).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		waitFor(() -> downloadCounted());
	}

	/**
	 * True once GameServerStandIn has recorded an app.php download event for game 1001, the game
	 * id SdkTestBase passes to init.
	 */
	private static boolean downloadCounted() {
		for (Map<String, String> e : GameServerStandIn.events()) {
			if ("download".equals(e.get("do")) && "1001".equals(e.get("game_id"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void pressingAgainPausesAndContinueResumesToTheWholeFile() throws Exception {
		openMoreGames();
		String url = "http://s.csgames.example/download/wlqx.apk";
		FileService files = new FileService(game);
		ButtonProgress button = button(1);
		button.performClick();
		waitFor(() -> files.getDownloadLength(url)[0] > 0);
		button.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888))); // a frame shows the percentage
		assertTrue(button.getText(), button.getText().endsWith("%"));

		button.performClick();
		assertEquals("继续", button.getText());
		waitFor(() -> files.getDownLoadState(url) == 1002);
		// The count read after the pause must be below the full 256 KiB file, so the pause took
		// effect before the end.
		int paused = files.getDownloadLength(url)[0];
		assertTrue(paused < GameServerStandIn.apk("wlqx").length);

		button.performClick();
		waitFor(() -> files.getDownLoadState(url) == 1003);
		// The resumed file must match byte for byte, so the second part has to be written on at
		// the paused offset; the server answers a Range request from that offset.
		assertArrayEquals(GameServerStandIn.apk("wlqx"), Files.readAllBytes(new File(files.getSavePath(url)).toPath()));
	}
}
