/*
 * First turn of a local multiplayer round. It reads player1 and player2 from the intent, sets the
 * player count from which extras exist, and starts WordSearchRetryTask for the language. endRound
 * stores the word file, letters, language, difficulty and time in settings and records player 1's
 * result. It then passes every player to SecondPlay, so later turns reuse the same letters.
 */
package com.brivovan.turwords;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.brivovan.turwords.model.Player;

public class FirstPlay extends PlayActivity{

	private Player player1;
	private Player player2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		setVibrateDuration();
		player1 = (Player) getIntent().getSerializableExtra("player1");
		player2 = (Player) getIntent().getSerializableExtra("player2");
		// player4 is checked first, since a four-player game also carries player3; for example,
		// extras player1 to player4 give 4, and player1 to player3 give 3.
		if(getIntent().hasExtra("player4")){
			settings.setNumberofplayers(4);
		}else if(getIntent().hasExtra("player3")){
			settings.setNumberofplayers(3);
		}else{
			settings.setNumberofplayers(2);
		}
		new WordSearchRetryTask(this).execute(language);
		setListeners();
	}

	@Override
	public void endRound() {
		stopSound(soundTickTock);
		secondsText.setTextSize(32);
		secondsText.setText(getResources().getString(R.string.timesup));
		InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
		Intent myIntent = new Intent(this,SecondPlay.class);
		settings.setFilename(wordFilePath);
		settings.setFirstLetter(firstLetter);
		settings.setLastLetter(lastLetter);
		settings.setLanguage(language);
		settings.setDifficulty(difficulty);
		settings.setTime(timeLimit);
		player1.setScore(score);
		player1.setCorrectWords(correctWords);
		// Player 1 is marked done and player 2 next; players 3 and 4 are forwarded as they were
		// received.
		player1.setHasPlayed(true);
		player2.setHasPlayed(false);
		// Only the extras that exist are forwarded, based on the count set in onCreate.
		if(settings.getNumberofplayers() == 4){
			Player player4 = (Player) getIntent().getSerializableExtra("player4");
			Player player3 = (Player) getIntent().getSerializableExtra("player3");
			myIntent.putExtra("player3", player3);
			myIntent.putExtra("player4", player4);
		}else if(settings.getNumberofplayers() == 3){
			Player player3 = (Player) getIntent().getSerializableExtra("player3");
			myIntent.putExtra("player3", player3);
		}
		myIntent.putExtra("settings", settings);
		myIntent.putExtra("player1", player1);
		myIntent.putExtra("player2", player2);
		myIntent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}

}
