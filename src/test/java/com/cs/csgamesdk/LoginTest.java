package com.cs.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.widget.LoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	private final List<String> results = new ArrayList<>();
	private final CSCallback<LoginResponse> callback = new CSCallback<LoginResponse>() {
		public void onSuccess(int statusCode, LoginResponse response) {
			results.add(statusCode + ":" + response.getUsername());
		}

		public void onFailure() {
			results.add("failure");
		}
	};

	@Test
	public void loginWithRightPassword() throws Exception {
		String name = newName();
		register(name, "secret1");
		CSGameSDK.defaultSDK().login(game, callback);
		LoginDialog dialog = shown(LoginDialog.class);
		type(dialog, "et_login_username", name);
		type(dialog, "et_login_password", "secret1");
		view(dialog, "btn_login_login").performClick();
		waitFor(() -> !results.isEmpty());
		assertEquals("200:" + name, results.get(0));
		assertEquals(name, CommonUtil.getLastLoginAccount("cslogin").getUserName());
		assertEquals(name, CommonUtil.getLastLoginAccount("csloginhistory").getUserName());
		assertFalse(dialog.isShowing());
	}

}
