/*
 * Robolectric tests of the game service tab of the floating menu: the contact dialog shows the
 * phone and email set in GameServerStandIn, and the online service entry starts a browser intent
 * only when the reported status is "1".
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.widget.ContactUsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.GameServerStandIn;

public class CustomerServiceTest extends SdkTestBase {

	@Test
	public void contactUsShowsTheGamesPhoneAndEmail() throws Exception {
		GameServerStandIn.setService("1001", "400-800-1001", "kf1001@csgames.example");
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		FloatButtonOptionsActivity page = openFloatMenuPage(FloatButtonOptionsActivity.GAME_SERVICE);
		view(page, "rlayout_gameservice_contactus").performClick();
		ContactUsDialog dialog = shown(ContactUsDialog.class);
		TextView phone = view(dialog, "txt_contactus_phone");
		// The phone arrives asynchronously, so the test waits for it before checking the email.
		waitFor(() -> phone.getText().toString().equals("400-800-1001"));
		assertEquals("kf1001@csgames.example", ((TextView) view(dialog, "txt_contactus_email")).getText().toString());
	}

	@Test
	public void onlineServiceOpensTheServicePageOnlyWhenOpen() throws Exception {
		String name = newName();
		register(name, "secret1");
		login(name, "secret1", null);
		FloatButtonOptionsActivity page = openFloatMenuPage(FloatButtonOptionsActivity.GAME_SERVICE);
		// Clears activities started earlier so the null checks below see only this test's clicks.
		shadowOf(page).clearNextStartedActivities();

		GameServerStandIn.setKefuStatus("0");
		view(page, "rlayout_gameservice_online").performClick();
		waitFor(() -> "敬请期待".equals(ShadowToast.getTextOfLatestToast()));
		// Status "0" gives the coming-soon toast and starts nothing.
		assertNull(shadowOf(page).getNextStartedActivity());

		GameServerStandIn.setKefuStatus("1");
		view(page, "rlayout_gameservice_online").performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent intent = shadowOf(page).getNextStartedActivity();
		// Status "1" starts a VIEW intent on the service host.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("www15.53kf.com", intent.getData().getHost());

		// An empty answer is not a status: the service counts as closed.
		GameServerStandIn.setKefuStatus("");
		// Clearing toasts stops the wait below from passing on the toast left by the "0" case.
		ShadowToast.reset();
		view(page, "rlayout_gameservice_online").performClick();
		waitFor(() -> "敬请期待".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(page).getNextStartedActivity());
		// The status is shared through GameServerStandIn, so it is set back to "1" for tests run
		// afterwards.
		GameServerStandIn.setKefuStatus("1");
	}
}
