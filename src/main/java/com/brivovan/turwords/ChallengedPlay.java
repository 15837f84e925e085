/*
 * Play screen for the challenged side of an online game. onCreate shows a waiting fragment, starts
 * a 30-second NoInternetTimer and fetches the Parse "Game" object whose id came in the "game_id"
 * extra, with the result going to ChallengedPlayLoader. endRound packs this player's correct words
 * and score into a Player and opens OnlineResults with the game id and settings in a fresh task.
 * Back presses always lead to a quit/resume dialog.
 */
package com.brivovan.turwords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovan.turwords.model.CustomButton;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.parse.GetCallback;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class ChallengedPlay extends PlayActivity{

	/**
	 * Started in loadGame; what happens when it runs out is handled in NoInternetTimer.
	 */
	CountDownTimer countdown;
	/**
	 * Receives the Game object fetched by gameQuery.
	 */
	GetCallback<ParseObject> gameCallback;
	ParseQuery<ParseObject> gameQuery;
	/**
	 * Sent to OnlineResults as the "settings" extra in endRound; no code in this class assigns it.
	 */
	SessionSettings gameSettings;
	ChallengedPlay activity;
	boolean gameLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragments();
		activity = this;
		// 30000 ms total with a 1000 ms tick, so 30 ticks before the timer finishes.
		countdown = new NoInternetTimer(this,30000,1000);
		// gameCallback must be set before loadGame runs, because that method passes it to the
		// background query.
		gameCallback = new ChallengedPlayLoader(this);
		loadGame();
	}

	/**
	 * Binds the play views and creates empty correct and wrong lists, each shown through an
	 * ArrayAdapter over that same list, so words added later appear once the adapter is notified.
	 * language must be non-null when this runs, because it is tested with matches.
	 */
	final void initViews(){
		correctWordsNumberText = (TextView)findViewById(R.id.play_correct_words_number);
		wrongWordsNumberText = (TextView)findViewById(R.id.play_wrong_words_number);
		secondsText = (TextView) findViewById(R.id.play_seconds);
		wordInput = (EditText)findViewById(R.id.play_input_words);
		correctWords = new ArrayList<String>();
		wrongWords = new ArrayList<String>();

		pointsText = (TextView) findViewById(R.id.play_points);
		pointsText.setText("0");
		correctList = (ListView) findViewById(R.id.play_correct_words);
		wrongList = (ListView) findViewById(R.id.play_wrong_words);

		ArrayAdapter<String> correctAdapter = new ArrayAdapter<String>(this,R.layout.textview_correctwords,correctWords);
		ArrayAdapter<String> wrongAdapter = new ArrayAdapter<String>(this,R.layout.textview_incorrectwords,wrongWords);
		correctList.setAdapter(correctAdapter);
		wrongList.setAdapter(wrongAdapter);

		// For French, a primary-strength collator compares only base letters, so accents and case
		// do not make two words differ; for example "élève" equals "eleve".
		if(language.matches("french")){
			collator = Collator.getInstance(Locale.FRENCH);
			collator.setStrength(Collator.PRIMARY);
		}

		setListeners();  
	}
	
	/**
	 * Shows fragment 1 without animation while waiting and starts the 30-second countdown. It then
	 * fetches the Game by the "game_id" extra in the background; the result arrives on
	 * gameCallback.
	 */
	public void loadGame(){
		
		showFragment(1, false);
		countdown.start();
		gameQuery = new ParseQuery<ParseObject>("Game");
		gameQuery.getInBackground(getIntent().getStringExtra("game_id"), gameCallback);
	}

	/**
	 * Maps a language's native display name to a lowercase key. "English" and any name not listed
	 * come back unchanged; for example "Deutsch" gives "german", while "English" stays "English".
	 */
	public String toLanguageCode(String connectedLanguage){
		if(!connectedLanguage.matches("English")){
			if(connectedLanguage.matches("العربية")){
				connectedLanguage = "arabic";
			}else if(connectedLanguage.matches("Français")){
				connectedLanguage = "french";
			}else if(connectedLanguage.matches("Español")){
				connectedLanguage = "spanish";
			}else if(connectedLanguage.matches("Deutsch")){
				connectedLanguage = "german";
			}else if(connectedLanguage.matches("Italiano")){
				connectedLanguage = "italian";
			}else if(connectedLanguage.matches("Português")){
				connectedLanguage = "portuguese";
			}else if(connectedLanguage.matches("Nederlands")){
				connectedLanguage = "dutch";
			}else if(connectedLanguage.matches("Ελληνικά")){
				connectedLanguage = "greek";
			}else if(connectedLanguage.matches("Türkçe")){
				connectedLanguage = "turkish";
			}
		}
		return connectedLanguage;
	}

	@Override
	public void endRound() {
		// Stops the tick sound, shows the times-up text and hides the keyboard. It then hands this
		// player's words and score to OnlineResults as "player2", with challenger=false and
		// played=true.
		stopSound(soundTickTock);
		secondsText.setTextSize(32);
		secondsText.setText(R.string.timesup);
		InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
		Intent resultsActivity = new Intent(this,OnlineResults.class);
		Player challenged = new Player();
		challenged.setCorrectWords(correctWords);
		challenged.setScore(score);
		resultsActivity.putExtra("settings", gameSettings);
		resultsActivity.putExtra("player2", challenged);
		resultsActivity.putExtra("challenger", false);
		resultsActivity.putExtra("game_id", getIntent().getStringExtra("game_id"));
		// The mode travels as a string resource id, an int, not as the text itself.
		resultsActivity.putExtra("mode", R.string.onlineMultiplayerTitle);
		resultsActivity.putExtra("played", true);
		// The round timer is cancelled and cleared before leaving, so it cannot fire after the
		// results screen starts.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		// CLEAR_TASK together with NEW_TASK removes this activity and everything below it, so back
		// from the results does not return to the game.
		resultsActivity.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(resultsActivity);
	}

	@Override
	public void onBackPressed(){
		showExitDialog();
	}

	@Override
	public void showExitDialog(){
		Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_alert);
		alertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		ChallengeDialogListener listener = new ChallengeDialogListener(this, alertDialog);
		((TextView) alertDialog.findViewById(R.id.alert_dialog_title)).setText(R.string.exiting_game);
		((TextView) alertDialog.findViewById(R.id.alert_dialog_message)).setText(R.string.exit_online_game_sure_player2);
		CustomButton okButton = (CustomButton) alertDialog.findViewById(R.id.alert_dialog_positive);
		CustomButton cancelButton = (CustomButton) alertDialog.findViewById(R.id.alert_dialog_negative);
		okButton.setText(R.string.quit);
		cancelButton.setText(R.string.resume);
		okButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		alertDialog.findViewById(R.id.alert_dialog_buttons_container).setVisibility(View.VISIBLE);
		alertDialog.findViewById(R.id.alert_dialog_sep).setVisibility(View.VISIBLE);
		alertDialog.findViewById(R.id.alert_dialog_close_button).setVisibility(View.GONE);
		// Skipped while the activity is finishing, because showing a dialog on a finishing
		// activity can throw a bad-token error.
		if(!isFinishing()){
			alertDialog.show();
		}
	}
	
	/**
	 * Standard two-button alert. Both buttons go to a single ChallengeCancelListener, which
	 * receives the clicked button's index as every DialogInterface click listener does.
	 */
	public void showMessageDialog(String title, String message, String button1, String button2){
		ChallengeCancelListener listener = new ChallengeCancelListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		.setTitle(title)
		.setPositiveButton(button1, listener)
		.setNegativeButton(button2, listener);
		AlertDialog ok = builder.create();
		ok.show();
	}
}
