/*
 * Starts the example game under Robolectric with the game-server stand-in running, and saves a
 * picture of the login dialog it shows to target/example-login.png.
 * Run: mvn -B test -Dtest=ExampleGameRun
 */
package example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameRun {

	@Test
	public void run() throws Exception {
		// Started before the activity is built, because setup runs onCreate, which already opens
		// the login dialog.
		GameServerStandIn.start();
		Robolectric.buildActivity(ExampleGameActivity.class).setup();
		// Taken as the most recently shown dialog once setup has returned.
		Dialog login = ShadowDialog.getLatestDialog();
		View screen = login.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// A dark background makes the transparent parts of the dialog stand out in the picture.
		canvas.drawColor(Color.DKGRAY);
		screen.draw(canvas);
		// The target directory must already exist, as it does under a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/example-login.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("login dialog shown: " + login.getClass().getSimpleName() + ", picture: target/example-login.png");
	}
}
