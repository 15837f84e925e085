/*
 * Starts the app the way the home screen does: it resolves the manifest's launcher activity,
 * follows the activity that one starts to BasicSetup, and renders that screen to a PNG and prints
 * its texts. The test then pages to the last introduction page and taps its visible start button,
 * which must open Launcher and finish the introduction. A second start of the launcher activity,
 * in the same application state, must go straight to Launcher. Native graphics mode lets draw put
 * real pixels into the saved bitmap.
 */
package com.brivovan.turwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a user starts the app: the manifest's launcher activity, the introduction on the
 * first run, its last button to the main screen, and the main screen at once on later runs. It
 * leaves a picture of the first screen in target/first-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void firstRunShowsTheIntroductionThenTheMainScreen() throws Exception {
		Activity splash = startLauncherActivity();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BasicSetup.class.getName(), next.getComponent().getClassName());

		BasicSetup setup = Robolectric.buildActivity(BasicSetup.class, next).setup().get();
		View screen = setup.getWindow().getDecorView();
		saveScreen(screen, "target/first-screen.png");
		System.out.println("First screen: " + setup.getClass().getSimpleName());
		printTexts(screen);

		// Jumps to the last page without smooth scrolling; idling lays out the pages the pager
		// keeps as children.
		BasicSetup.pager.setCurrentItem(BasicSetup.pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		// Each kept page has its own start button; the one that is visible belongs to the last
		// page, and start stays null if none is.
		for (int i = 0; i < BasicSetup.pager.getChildCount(); i++) {
			View button = BasicSetup.pager.getChildAt(i).findViewById(R.id.intro_start_button);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		assertEquals(Launcher.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setup.isFinishing());

		Activity later = startLauncherActivity();
		assertEquals(Launcher.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	private static Activity startLauncherActivity() throws Exception {
		// ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, resolves to the manifest's
		// entry activity, which is then built by its class name.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	private static void saveScreen(View screen, String file) throws Exception {
		// The size is at least 1×1 because createBitmap refuses zero sizes; PNG is lossless, so
		// the quality of 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void printTexts(View view) {
		// Depth-first: prints each TextView, buttons included, that is shown and has a visible
		// area on screen, then recurses into children.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
