/*
 * Chooses the next screen at launch from a first_run flag in the default_settings preferences,
 * then finishes itself so that Back never returns to the splash.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The start screen: shows the splash, then opens the introduction (BasicSetup) on the first run and
 * the Launcher on later runs.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		SharedPreferences preferences = getSharedPreferences("default_settings", MODE_PRIVATE);
		if (preferences.getBoolean("first_run", true)) {
			// The flag is cleared before BasicSetup starts, so even an interrupted introduction is
			// not shown again. apply writes the change asynchronously.
			preferences.edit().putBoolean("first_run", false).apply();
			startActivity(new Intent(this, BasicSetup.class));
		} else {
			startActivity(new Intent(this, Launcher.class));
		}
		finish();
	}
}
