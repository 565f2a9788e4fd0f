/*
 * Example game: only the game's part of using the SDK. It fills GameParams, initialises the SDK,
 * reports the device activation and opens the login dialog, printing what the login gives back.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * Shows a plain text screen, then sets up the SDK and starts login, all from onCreate.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView screen = new TextView(this);
		screen.setText("示例游戏");
		setContentView(screen);

		GameParams params = new GameParams();
		params.setGameId("1001");
		params.setJQServer("s1");
		params.setReferer("example");
		// Order kept here: init with the params, then the activation report, then the login
		// dialog.
		CSGameSDK sdk = CSGameSDK.defaultSDK();
		sdk.init(this, params);
		sdk.dataActive(this);
		sdk.login(this, new CSCallback<LoginResponse>() {
			@Override
			public void onSuccess(int statusCode, LoginResponse response) {
				// Only the status code and the user name of the login result are printed.
				System.out.println("login: " + statusCode + " " + response.getUsername());
			}

			@Override
			public void onFailure() {
				System.out.println("login failed");
			}
		});
	}
}
