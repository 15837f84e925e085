/*
 * Runs the second player's turn in a local multiplayer round. onCreate reads all four players from
 * the launch intent, sets up the play screen through PlayActivity's helpers, shows the session's
 * letter pair and starts the countdown. When time runs out, endRound stores player two's result,
 * works out who leads and forwards every player plus the updated settings to the next screen in a
 * fresh task. ThirdPlay reuses onCreate, these player fields and endTurn, and overrides only
 * endRound.
 */
package com.brivovan.turwords;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.brivovan.turwords.model.Player;

/**
 * Second turn of a local multiplayer round, on the letters of the first. With two players the round
 * then goes to TimeAttackResults, otherwise on to ThirdPlay.
 */
public class SecondPlay extends PlayActivity {
	/**
	 * Each field is filled from the intent extra of the same name. getSerializableExtra gives null
	 * for a missing extra, so player3 and player4 stay null in smaller rounds.
	 */
	Player player1;
	Player player2;
	Player player3;
	Player player4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		player1 = (Player) getIntent().getSerializableExtra("player1");
		player2 = (Player) getIntent().getSerializableExtra("player2");
		player3 = (Player) getIntent().getSerializableExtra("player3");
		player4 = (Player) getIntent().getSerializableExtra("player4");
		initSession();
		initFragments();
		setListeners();
		setVibrateDuration();
		// No letter search runs here; the pair is read as it is stored in settings.
		firstLetter = settings.getFirstLetter();
		lastLetter = settings.getLastLetter();
		// For Arabic the views are swapped, as in the letter search.
		if (language.equalsIgnoreCase("arabic")) {
			// For Arabic, lastLetterView gets the first letter and firstLetterView gets the last.
			lastLetterView.setText(Character.toString(firstLetter));
			firstLetterView.setText(Character.toString(lastLetter));
		} else {
			firstLetterView.setText(Character.toString(firstLetter));
			lastLetterView.setText(Character.toString(lastLetter));
		}
		// The countdown starts only after both letter views are filled.
		startTimer(Integer.valueOf(timeLimit));
	}

	@Override
	public void endRound() {
		endTurn(player2);
		// player two leads only with a strictly higher score
		player2.setWinning(player2.getScore() > player1.getScore());
		// Only players one and two are compared, and a tie goes to player one: a score of 10
		// against 10 leaves player1 winning.
		player1.setWinning(!player2.isWinning());
		Intent myIntent;
		if (settings.getNumberofplayers() == 2) {
			myIntent = new Intent(this, TimeAttackResults.class);
			myIntent.putExtra("mode", R.string.localMultiplayerTitle);
		} else {
			myIntent = new Intent(this, ThirdPlay.class);
			// hasPlayed is cleared before player three is handed to ThirdPlay.
			player3.setHasPlayed(false);
			myIntent.putExtra("player3", player3);
			if (settings.getNumberofplayers() == 4) {
				myIntent.putExtra("player4", player4);
			}
		}
		myIntent.putExtra("player1", player1);
		myIntent.putExtra("player2", player2);
		myIntent.putExtra("settings", settings);
		// CLEAR_TASK together with NEW_TASK removes this turn and the earlier ones from the back
		// stack, so Back cannot return to a finished turn.
		myIntent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}

	/**
	 * Time is up for this turn: the player's result is kept and the round's settings are passed on.
	 */
	void endTurn(Player player) {
		// The looping tick-tock is stopped and the keyboard hidden before the results are stored.
		stopSound(soundTickTock);
		secondsText.setTextSize(32);
		secondsText.setText(getString(R.string.timesup));
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
		// score and correctWords are this turn's totals from PlayActivity. The settings writes
		// below carry the word file, letters, language, difficulty and time to the next screen.
		player.setScore(score);
		player.setCorrectWords(correctWords);
		player.setHasPlayed(true);
		settings.setFilename(wordFilePath);
		settings.setFirstLetter(firstLetter);
		settings.setLastLetter(lastLetter);
		settings.setLanguage(language);
		settings.setDifficulty(difficulty);
		settings.setTime(timeLimit);
	}
}
