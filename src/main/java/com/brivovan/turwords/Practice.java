/*
 * Runs PlayActivity's setup steps in order: initSession comes first, because the later steps and
 * the listeners use the views and settings it sets.
 */
package com.brivovan.turwords;

import android.os.Bundle;

/**
 * Practice: one pair of letters and a fixed round of the chosen time.
 */
public class Practice extends PlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		setVibrateDuration();
		initInterstitial();
		new WordSearchRetryTask(this).execute(language);
		setListeners();
	}

}
