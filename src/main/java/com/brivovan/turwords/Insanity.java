/*
 * Runs an Insanity round on PlayActivity. onCreate prepares the session and starts a
 * WordSearchRetryTask for the language. When the letters are found, loadWordSet fixes the required
 * word length from one random word of the set and shows it.
 */
package com.brivovan.turwords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Insanity: time attack in which every word must have exactly extraCount letters, the length of a
 * word of the drawn pair, shown to the player.
 */
public class Insanity extends PlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		setVibrateDuration();
		initInterstitial();
		// Both flags are set before the word search starts.
		addsTime = true;
		insanity = true;
		// The task runs off the UI thread; loadWordSet is called back once letters are found.
		new WordSearchRetryTask(this).execute(language);
		setListeners();
	}

	/**
	 * Also picks the letter count from a random word of the set; the search calls this on the UI
	 * thread once the letters are found.
	 */
	@Override
	void loadWordSet() {
		// super.loadWordSet fills wordSet, which the next lines read.
		super.loadWordSet();
		ArrayList<String> words = new ArrayList<String>(wordSet);
		// Math.random() is in [0, 1), so with 5 words the index is 0 to 4; the set must not be
		// empty. The chosen word's length becomes extraCount.
		extraCount = words.get((int) (Math.random() * words.size())).length();
		TextView extraCountText = (TextView) findViewById(R.id.play_extra_count);
		extraCountText.setText(getString(R.string.play_extra_count, extraCount));
		extraCountText.setVisibility(View.VISIBLE);
	}

}
