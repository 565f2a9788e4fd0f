/*
 * Tests CommonUtil, MD5, FileService and JHttpClient directly, without going through dialogs. It
 * covers the input format checks and the toasts they leave, the account file that keeps one entry
 * per user with the newest first, and FileService's per-URL download records. It also checks that
 * a failed answer, or one that cannot be read as a Response, shows the network toast and never
 * reaches onSuccess.
 */
package com.cs.csgamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cs.csgamesdk.download.dao.FileService;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.MD5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules that the jobs rest on. */
public class RulesTest extends SdkTestBase {

	@Test
	public void nameAndPasswordAndPhoneRules() {
		// ab_1 (four characters with an underscore) passes; abc (three characters), a 21-character
		// name and a name with a hyphen fail.
		assertTrue(CommonUtil.isUserNameCorrect("ab_1"));
		assertFalse(CommonUtil.isUserNameCorrect("abc"));
		assertFalse(CommonUtil.isUserNameCorrect("a23456789012345678901"));
		assertFalse(CommonUtil.isUserNameCorrect("ab-1"));
		// abc_12 (six characters) passes and abc12 (five) fails; a phone number passes only as
		// eleven digits starting with 1 among these cases.
		assertTrue(CommonUtil.isPasswordCorrect("abc_12"));
		assertFalse(CommonUtil.isPasswordCorrect("abc12"));
		assertTrue(CommonUtil.isPhoneNumber("13812345678"));
		assertFalse(CommonUtil.isPhoneNumber("23812345678"));
		assertFalse(CommonUtil.isPhoneNumber("1381234567"));
		// The masked form keeps the first three and last four digits: 138, then ****, then 5678.
		assertEquals("138****5678", CommonUtil.getNotCompletePhoneNumber("13812345678"));

		assertFalse(CommonUtil.checkFormat(game, "player1", "12345"));
		assertEquals("密码6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		// The last two arguments are compared: 123456 against 1234567 fails with the mismatch
		// toast, and two equal values pass.
		assertFalse(CommonUtil.checkModifyPassowrdFormat(game, "player1", "123456", "1234567"));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertTrue(CommonUtil.checkModifyPassowrdFormat(game, "player1", "123456", "123456"));
	}

	@Test
	public void accountFileKeepsOneEntryPerUserNewestFirst() {
		// cstest is a file name used only here; with nothing saved to it, getLastLoginAccount
		// gives null.
		assertNull(CommonUtil.getLastLoginAccount("cstest"));
		CommonUtil.saveLoginAccount(game, "alice", "pass01", "cstest");
		CommonUtil.saveQQLoginAccount(game, "bob", "", "cstest");
		// Saving alice again replaces her entry instead of adding one: two accounts remain, alice
		// first with pass02, then bob; a plain save leaves type empty, while saveQQLoginAccount
		// marks qq_login.
		CommonUtil.saveLoginAccount(game, "alice", "pass02", "cstest");
		List<Account> accounts = CommonUtil.getAllAccount("cstest");
		assertEquals(2, accounts.size());
		assertEquals("alice", accounts.get(0).getUserName());
		assertEquals("pass02", accounts.get(0).getPassword());
		assertEquals("", accounts.get(0).getType());
		assertEquals("qq_login", accounts.get(1).getType());
		// Each entry also carries a game name and the path of a non-empty icon file.
		assertEquals("CSGameSDK", accounts.get(0).getGameName());
		assertTrue(new java.io.File(accounts.get(0).getIconPath()).length() > 0);

		CommonUtil.updateLoginAccount("bob", "pass03", "cstest");
		assertEquals("pass03", CommonUtil.getAllAccount("cstest").get(1).getPassword());
		// Once alice is deleted, bob is the only entry and so the last login account.
		CommonUtil.deleteLoginAccount("alice", "cstest");
		assertEquals("bob", CommonUtil.getLastLoginAccount("cstest").getUserName());
		CommonUtil.saveAccount(new Account("carol", "pass04"), Constant.REGISTER_FILE);
		assertEquals("carol", CommonUtil.getLastLoginAccount(Constant.REGISTER_FILE).getUserName());
	}

	@Test
	public void md5IsLowercaseHex() {
		// The result is the 32-character lowercase hex MD5 digest of abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
	}

	@Test
	public void fileServiceStates() {
		FileService files = new FileService(game);
		assertEquals(-1, files.getDownLoadState("http://x/a.apk"));
		assertArrayEquals(new int[] { 0, 0 }, files.getDownloadLength("http://x/a.apk"));
		// The second save for the same URL overwrites the first: the state, both lengths and the
		// path all come from the latest call.
		files.save("http://x/a.apk", "/sd/a.apk", 100, 400, FileService.STATE_PAUSED);
		files.save("http://x/a.apk", "/sd/a.apk", 400, 400, FileService.STATE_DONE);
		assertEquals(1003, files.getDownLoadState("http://x/a.apk"));
		assertArrayEquals(new int[] { 400, 400 }, files.getDownloadLength("http://x/a.apk"));
		assertEquals("/sd/a.apk", files.getSavePath("http://x/a.apk"));
		// A new FileService on the same context has no record of another URL and gives -1.
		assertEquals(-1, new FileService(game).getDownLoadState("http://x/b.apk"));
	}

	@Test
	public void failedOrUnreadableAnswerShowsTheNetworkMessage() throws Exception {
		List<String> got = new ArrayList<>();
		// onSuccess only records the status, so an empty list at the end shows that neither
		// request reached it.
		ProgressDataCallback<Response> callback = new ProgressDataCallback<Response>(new DefaultHttpProgress(game, "…")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Response data) {
				got.add(data.getStatus());
			}
		};
		// GameServerStandIn answers this page with 404, since its answer method has no case for
		// it.
		JHttpClient.get(game, "http://s.csgames.example/no_such_page.php", null, Response.class, callback);
		waitFor(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toast means the next wait can only pass on a toast from the second request.
		ShadowToast.reset();
		// qq_group.php answers plain text, the kefu status (1 by default), and that must count as
		// a failure too.
		JHttpClient.get(game, "http://s.csgames.example/api/qq_group.php?game=kefu", null, Response.class, callback);
		waitFor(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(got.isEmpty());
	}
}
