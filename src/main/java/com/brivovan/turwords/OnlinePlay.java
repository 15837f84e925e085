/*
 * Runs the challenger's round of an online game. onCreate reads the opponent from the Intent and
 * sets up the round, and endRound packs the round's settings and the challenger's result into an
 * Intent for OnlineResults. There the "played" and "challenger" flags make OnlineResults save a
 * new Game rather than load an existing one.
 */
package com.brivovan.turwords;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.brivovan.turwords.model.Friend;
import com.brivovan.turwords.model.Player;

/**
 * The challenger's round of an online game against the "opponent" friend. When time is up the round
 * goes to OnlineResults as the challenger's.
 */
public class OnlinePlay extends PlayActivity {

	private Friend opponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept only so endRound can hand it on to OnlineResults, which shows this friend and can
		// challenge them again.
		opponent = (Friend) getIntent().getSerializableExtra("opponent");
		initSession();
		initFragments();
		setVibrateDuration();
		new WordSearchRetryTask(this).execute(language);
		setListeners();
	}

	@Override
	public void endRound() {
		stopSound(soundTickTock);
		secondsText.setTextSize(32);
		secondsText.setText(R.string.timesup);
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
		Intent resultsActivity = new Intent(this, OnlineResults.class);
		settings.setFilename(wordFilePath);
		settings.setFirstLetter(firstLetter);
		settings.setLastLetter(lastLetter);
		settings.setLanguage(language);
		settings.setDifficulty(difficulty);
		settings.setTime(timeLimit);
		Player challenger = new Player();
		challenger.setCorrectWords(correctWords);
		challenger.setScore(score);
		resultsActivity.putExtra("settings", settings);
		resultsActivity.putExtra("player1", challenger);
		resultsActivity.putExtra("opponent", opponent);
		resultsActivity.putExtra("challenger", true);
		resultsActivity.putExtra("played", true);
		resultsActivity.putExtra("mode", R.string.onlineMultiplayerTitle);
		// The timer is cancelled and cleared so it cannot fire again after the round has ended.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Clearing the task leaves OnlineResults as the only activity, so this finished round is
		// not kept in the back stack.
		resultsActivity.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(resultsActivity);
	}

}
