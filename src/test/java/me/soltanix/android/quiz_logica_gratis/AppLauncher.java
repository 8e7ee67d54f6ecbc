/*
 * main runs this class through JUnitCore and turns the outcome into exit code 0 or 1. Its one test
 * plays the splash with StartTest.runSplash and builds whatever activity the resulting intent
 * names. It then prints every visible text in that window and draws the window into a PNG file.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (no test): the splash loads its questions and
 * moves on; the texts of the screen it reaches are printed and the screen is written to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	public static void main(String[] args) {
		// The property is set before JUnitCore starts the runner, so it is already in place when
		// the runner builds its environment.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		boolean ok = new JUnitCore().run(AppLauncher.class).wasSuccessful();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Intent next = StartTest.runSplash();
		// The class comes from the intent's component name, so whichever screen the splash chose
		// opens, with that same intent.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, and the whole view is drawn into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; if the target directory is missing, the
		// stream constructor throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/screen.png");
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE ends the walk for its whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
