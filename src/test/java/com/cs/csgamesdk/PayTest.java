/*
 * Tests the three pay entry points: CSGameSDK.pay opening PayDialog, PayActivity built from intent
 * extras, and WxPayEntryActivity turning a result string into a code for the game's listener. The
 * first two are checked through the query string of the URL loaded into the jq_yibaopay_webview
 * WebView.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.widget.PayActivity;
import com.cs.csgamesdk.widget.PayDialog;
import com.cs.csgamesdk.widget.WxPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayTest extends SdkTestBase {

	@Test
	public void payOpensThePayPageWithTheOrder() {
		PayInfo order = new PayInfo();
		order.setGame("1001");
		order.setUsername("player1");
		order.setAmount("6");
		order.setExtraInfo("role9");
		CSGameSDK.defaultSDK().pay(game, order);
		PayDialog dialog = shown(PayDialog.class);
		Uri url = Uri.parse(shadowOf((WebView) view(dialog, "jq_yibaopay_webview")).getLastLoadedUrl());
		assertTrue(url.toString(), url.toString().startsWith(Constant.JQ_YIBAO_PAY + "?"));
		assertEquals("player1", url.getQueryParameter("username"));
		assertEquals("6", url.getQueryParameter("amount"));
		assertEquals("role9", url.getQueryParameter("extra_info"));
		// server is not set on the order: s1 is the JQServer that SdkTestBase passes to init.
		assertEquals("s1", url.getQueryParameter("server"));
		// uni must equal the ANDROID_ID that SdkTestBase writes into Settings.Secure before init.
		assertEquals("a1b2c3d4e5f60718", url.getQueryParameter("uni"));
		view(dialog, "txt_pay_close").performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void payActivityLoadsThePayPageFromItsExtras() {
		Intent intent = new Intent(game, PayActivity.class).putExtra("userName", "player2").putExtra("total_fee", "30")
				.putExtra("gameID", "1001").putExtra("server", "dev9");
		PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		Uri url = Uri.parse(shadowOf((WebView) view(activity, "jq_yibaopay_webview")).getLastLoadedUrl());
		assertEquals("player2", url.getQueryParameter("username"));
		assertEquals("30", url.getQueryParameter("amount"));
		// Here the server extra arrives as _server, a different parameter name from the server
		// parameter in PayDialog's URL.
		assertEquals("dev9", url.getQueryParameter("_server"));
	}

	@Test
	public void wxPayResultReachesTheGame() {
		List<Integer> codes = new ArrayList<>();
		CSGameSDK.defaultSDK().setOnPayCodeListener(codes::add);
		List<String> closed = new ArrayList<>();
		CSGameSDK.defaultSDK().setOnPayLogoutListener(() -> closed.add("closed"));
		WxPayEntryActivity last = null;
		// One activity is built per result string, and each passes its code to the listener in
		// order: 支付成功 gives 9000, 支付失败 gives 0 and 支付结果确认中 gives 8000.
		for (String code : new String[] { "支付成功", "支付失败", "支付结果确认中" }) {
			last = Robolectric.buildActivity(WxPayEntryActivity.class, new Intent(game, WxPayEntryActivity.class).putExtra("code", code)).setup().get();
		}
		assertEquals("[9000, 0, 8000]", codes.toString());
		// Only the last activity is used; its back button must both call the pay-logout listener
		// and finish the activity.
		view(last, "img_paycode_back").performClick();
		assertEquals("[closed]", closed.toString());
		assertTrue(last.isFinishing());
	}
}
