/*
 * Sets up a single-player timed round through PlayActivity's helpers. It turns on addsTime, starts
 * a background letter search in the chosen language, and wires the input listeners last.
 */
package com.brivovan.turwords;

import android.os.Bundle;

/**
 * Time attack: one pair of letters, and every right word adds its length in seconds, so the round
 * lasts as long as the player keeps finding words.
 */
public class TimeAttack extends PlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		setVibrateDuration();
		initInterstitial();
		addsTime = true;
		new WordSearchRetryTask(this).execute(language);
		setListeners();
	}

}
