/*
 * Tests the statistics calls and loginCheck against GameServerStandIn, which records a tj.php
 * event only when its do value is known and its sign matches. Its event list is static and shared
 * by every test, so events are picked out by a field unique to this run, such as a device id or a
 * user name from newName.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.GameServerStandIn;

public class StatisticsTest extends SdkTestBase {

	/**
	 * Keeps the recorded events whose do value and one chosen field both match exactly.
	 */
	private static List<Map<String, String>> events(String what, String key, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> e : GameServerStandIn.events()) {
			if (what.equals(e.get("do")) && value.equals(e.get(key))) {
				found.add(e);
			}
		}
		return found;
	}

	@Test
	public void dataActiveSendsSignedDeviceDataOnce() throws Exception {
		String imei = "imei" + newName();
		// A fresh device id replaces the ANDROID_ID that SdkTestBase set, so only this run's
		// device_data events match.
		android.provider.Settings.Secure.putString(game.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, imei);
		CSGameSDK.defaultSDK().dataActive(game);
		waitFor(() -> (Boolean) SharedPreferenceUtil.getPreference(game, "data_active", false));
		Map<String, String> e = events("device_data", "device_imei", imei).get(0);
		// The sign is rebuilt from the recorded fields: the MD5 of the key text, game 1001, this
		// device id, referer ch01 and the event's own time, joined in that order.
		assertEquals(MD5.getMD5("YOUR_STAT_KEY" + "1001" + imei + "ch01" + e.get("time")), e.get("sign"));
		assertEquals("ad01", e.get("ad_param"));

		// A second call must add no event: after 300 ms exactly one still matches this device id.
		CSGameSDK.defaultSDK().dataActive(game);
		Thread.sleep(300);
		assertEquals(1, events("device_data", "device_imei", imei).size());
	}

	@Test
	public void enterAndPayDataAreSignedAndRecorded() throws Exception {
		String name = newName();
		Entrydata entry = new Entrydata();
		entry.setUsername(name);
		// The server id set here must reach enter_data as _server, while payment carries server s1
		// from init.
		CSGameSDK.defaultSDK().SdkSetServerID(game, "dev9");
		CSGameSDK.defaultSDK().enterdata(game, entry);
		CSGameSDK.defaultSDK().paydata(game, entry, "1700000000", "order1", "alipay", "6", "60", "10.1.1.1");
		waitFor(() -> events("payment", "username", name).size() == 1 && events("enter_data", "username", name).size() == 1);
		assertEquals("dev9", events("enter_data", "username", name).get(0).get("_server"));
		Map<String, String> pay = events("payment", "username", name).get(0);
		assertEquals("order1", pay.get("order_id"));
		assertEquals("s1", pay.get("server"));
		waitFor(() -> (Boolean) SharedPreferenceUtil.getPreference(game, "enter_data", false));
	}

	@Test
	public void loginCheckGivesTheSessionsAccount() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		assertEquals(name, CSGameSDK.defaultSDK().getLastLoginAccount().getUserName());
		// sessionOf finds the PHPSESSID the server gave this login; loginCheck must turn it back
		// into the user name.
		String session = GameServerStandIn.sessionOf(name);
		List<String> accounts = new ArrayList<>();
		CSCallback<String> check = new CSCallback<String>() {
			public void onSuccess(int statusCode, String response) {
				accounts.add(response);
			}

			public void onFailure() {
				accounts.add("failure");
			}
		};
		CSGameSDK.defaultSDK().loginCheck(game, session, check);
		waitFor(() -> !accounts.isEmpty());
		assertEquals(name, accounts.get(0));

		// An answer that is not JSON, and a failed request, are failures too.
		String url = Constant.LOGIN_CHECK;
		// LOGIN_CHECK is a mutable static, so each bad address is swapped in and the original is
		// restored in finally, even when an assertion fails.
		try {
			// a.png is answered with image bytes, not JSON, and none.php with 404; each must reach
			// onFailure.
			for (String other : new String[] { "http://s.csgames.example/images/a.png", "http://s.csgames.example/api/none.php" }) {
				Constant.LOGIN_CHECK = other;
				accounts.clear();
				CSGameSDK.defaultSDK().loginCheck(game, session, check);
				waitFor(() -> !accounts.isEmpty());
				assertEquals(other, "[failure]", accounts.toString());
			}
		} finally {
			Constant.LOGIN_CHECK = url;
		}
	}

	@Test
	public void statisticsManagerKeepsRefererAndAdParam() {
		// No referer has been set through StatisticsManager yet, so getReferer is null even though
		// init was given ch01.
		assertNull(StatisticsManager.getReferer(game));
		StatisticsManager.getInstance().setReferer(game, "ch02");
		StatisticsManager.getInstance().setAdParam(game, "ad02");
		assertEquals("ch02", StatisticsManager.getReferer(game));
		assertEquals("ad02", StatisticsManager.getAdParam(game));
	}
}
