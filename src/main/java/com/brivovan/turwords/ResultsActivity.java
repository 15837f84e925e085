/*
 * Shows a finished single-player round from the "settings", "mode", "player1" and "seconds"
 * extras, sorting the right words with LengthComparator before listing them. On a fresh start it
 * updates the stats preferences, and a new record opens a congratulation dialog whose listener
 * leads to sharing on Facebook or Twitter. Play again reuses PlayAgainDialog: each setting button
 * dismisses it and opens a picker, and the play button starts the mode's screen with the same
 * settings. The Facebook UiLifecycleHelper gets every lifecycle call, and the SoundPool is
 * released in onDestroy.
 */
package com.brivovan.turwords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brivovan.turwords.adapter.CorrectWordsAdapter;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import twitter4j.Twitter;

/**
 * Results of a single-player round: the score and the right words longest first (a tap shows a
 * word's definition), the statistics and records, sharing a record, and play again.
 */
public class ResultsActivity extends SoundActivity implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener {

	/** This screen; the definition progress dialog and the toasts use it. */
	static Context appContext;
	/**
	 * playSound plays nothing until this is true; onCreate never sets it.
	 */
	boolean soundsLoaded;
	PlayAgainDialog playAgainDialog;
	/**
	 * Only the time picker is kept in a field.
	 */
	Dialog timeDialog;
	SessionSettings gameSettings;
	SharedPreferences defaultPrefs;
	AsyncTask<Void, String, Void> asyncTask;
	ProgressDialog progressDialog;
	ListView allWordsList;
	/** The record to share: its value, its unit and the mode's title. */
	int recordValue;
	String recordUnit;
	int titleResId;
	/**
	 * Title id of the round's mode; it also titles this screen and decides which records are kept.
	 */
	private int mode;
	/**
	 * URL of the last definition shown, read when its listen button is tapped.
	 */
	private String audioUrl;
	private UiLifecycleHelper uiHelper;
	private SoundPool soundPool;
	/** Raw id to the sample id in soundPool. */
	private final SparseIntArray sampleIds = new SparseIntArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupFullscreen();
		setContentView(R.layout.activity_results);
		appContext = this;
		defaultPrefs = getSharedPreferences("default_settings", MODE_PRIVATE);
		uiHelper = new UiLifecycleHelper(this, new SessionStateListener(this));
		uiHelper.onCreate(savedInstanceState);
		// Two streams let the click and selection sounds overlap.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new ResultsSoundLoadListener(this));
		// load returns the sample id that playSound looks up by raw id.
		sampleIds.put(clickSoundId, soundPool.load(this, clickSoundId, 1));
		sampleIds.put(selectionSoundId, soundPool.load(this, selectionSoundId, 1));
		// Knicker reads its key from here, as WordOfTheDayTask sets it.
		System.setProperty("WORDNIK_API_KEY", "YOUR_WORDNIK_API_KEY");

		gameSettings = (SessionSettings) getIntent().getSerializableExtra("settings");
		// Free play is assumed when the extra is missing.
		mode = getIntent().getIntExtra("mode", R.string.freePlayTitle);
		// The extra must be present, because its words are read at once.
		Player player = (Player) getIntent().getSerializableExtra("player1");
		ArrayList<String> words = player.getCorrectWords();
		// Sorted in place before the list and the stats read it, so words.get(0) in saveStats is
		// the longest word.
		Collections.sort(words, new LengthComparator(this));

		((TextView) findViewById(R.id.sp_results_title)).setText(mode);
		((TextView) findViewById(R.id.sp_results_score)).setText(player.getScore() + " " + getString(R.string.points));
		allWordsList = (ListView) findViewById(R.id.sp_results_words);
		allWordsList.setAdapter(new CorrectWordsAdapter(this, this, R.layout.textview_correctwords, words,
				new ArrayList<String>()));
		allWordsList.setOnItemClickListener(new DefinitionItemClickListener(this));
		findViewById(R.id.sp_results_blackoverlay_OK).setOnClickListener(new HideOverlayListener(this));
		findViewById(R.id.sp_results_play_again).setOnClickListener(this);
		findViewById(R.id.sp_results_back).setOnClickListener(this);
		// Until saw_def is set, an overlay explains tapping a word, and play again cannot be
		// clicked.
		if (!defaultPrefs.getBoolean("saw_def", false)) {
			findViewById(R.id.sp_results_blackoverlay).setVisibility(View.VISIBLE);
			findViewById(R.id.sp_results_blackoverlay_OK).setVisibility(View.VISIBLE);
			findViewById(R.id.sp_results_clickDefinitionExplanation).setVisibility(View.VISIBLE);
			findViewById(R.id.sp_results_play_again).setClickable(false);
		}
		playAgainDialog = new PlayAgainDialog(this, this);
		// Stats are saved only on the first creation, so a restored screen does not count the
		// round twice.
		if (savedInstanceState == null) {
			saveStats(player.getScore(), words, getIntent().getIntExtra("seconds", 0));
		}
	}

	/**
	 * Plays the sound of the raw id once its sounds are loaded and while the "sound" setting is on.
	 */
	@Override
	public void playSound(int rawId) {
		// A raw id that was never loaded maps to 0 in sampleIds.
		if (soundsLoaded && defaultPrefs.getBoolean("sound", true)) {
			soundPool.play(sampleIds.get(rawId), 1, 1, 1, 0, 1);
		}
	}

	static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// A network that exists but is not connected counts as unavailable.
		return network != null && network.isConnected();
	}

	/**
	 * Counts the round and keeps the longest word; in Time Attack, Insanity and Word Rush also the
	 * high score, longest time and most words, with a congratulation on a new record.
	 */
	private void saveStats(int score, List<String> words, int seconds) {
		SharedPreferences stats = getSharedPreferences("stats_shared_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = stats.edit();
		// Counts are stored as strings and parsed each time; for example, "4" becomes "5".
		editor.putString("total_games", String.valueOf(Integer.parseInt(stats.getString("total_games", "0")) + 1));
		// Only the first, longest word is compared; a word of equal length keeps the stored one.
		if (!words.isEmpty() && words.get(0).length() > stats.getString("longest_word", "").length()) {
			editor.putString("longest_word", words.get(0));
		}
		// In any other mode, only the round count and the longest word are updated.
		String prefix = null;
		if (mode == R.string.timeAttackTitle) {
			prefix = "time_attack";
		} else if (mode == R.string.insanityTitle) {
			prefix = "insanity";
		} else if (mode == R.string.wordRushTitle) {
			prefix = "word_rush";
		}
		int recordValue = 0;
		String recordUnit = null;
		// Keys are the prefix plus _mw, _lt or _hs, such as word_rush_hs.
		if (prefix != null) {
			// the high score goes before the other records in the congratulation
			if (newRecord(stats, editor, prefix + "_mw", words.size())) {
				recordValue = words.size();
				recordUnit = getString(R.string.words);
			}
			// Each later check overwrites the one before, so the dialog shows one record; with 20
			// words and 90 points both new, it shows 90 points.
			if (newRecord(stats, editor, prefix + "_lt", seconds)) {
				recordValue = seconds;
				recordUnit = getString(R.string.seconds);
			}
			if (newRecord(stats, editor, prefix + "_hs", score)) {
				recordValue = score;
				recordUnit = getString(R.string.points);
			}
		}
		// Every beaten record is stored, even when only one is shown.
		editor.apply();
		if (recordUnit != null) {
			showCongratsDialog(recordValue, recordUnit);
		}
	}

	/**
	 * Stores value under key when it beats the stored one.
	 */
	private boolean newRecord(SharedPreferences stats, SharedPreferences.Editor editor, String key, int value) {
		// A missing key counts as 0, so any positive value beats it and 0 never does.
		if (value > Integer.parseInt(stats.getString(key, "0"))) {
			editor.putString(key, String.valueOf(value));
			return true;
		}
		return false;
	}

	private void showCongratsDialog(int value, String unit) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_congrats);
		((TextView) dialog.findViewById(R.id.congratz_dialog_message)).setText(
				getString(R.string.newrecord) + " " + value + " " + unit);
		// The listener gets the record, its unit and the mode for sharing.
		CongratsDialogListener listener = new CongratsDialogListener(this, dialog, value, unit, mode);
		dialog.findViewById(R.id.congratz_dialog_share_button).setOnClickListener(listener);
		dialog.findViewById(R.id.congratz_dialog_close_button).setOnClickListener(listener);
		dialog.show();
	}

	/**
	 * Facebook and Twitter, for sharing the record.
	 */
	void showPopupMenu(View anchor) {
		PopupMenu popup = new PopupMenu(this, anchor);
		popup.getMenuInflater().inflate(R.menu.results_share, popup.getMenu());
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Built from the recordValue and recordUnit fields; value 90 and unit points give "90
		// points".
		String record = recordValue + " " + recordUnit;
		if (item.getItemId() == R.id.results_share_facebook) {
			String text = getString(R.string.newrecord) + " " + record + " " + getString(R.string.in) + " "
					+ getString(titleResId) + " #turbowords";
			// The native share dialog is used when Facebook can present it; otherwise a web feed
			// dialog with the active session is shown.
			if (FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this).setDescription(text).build();
				// Tracked so that onActivityResult can pass the outcome to FacebookDialogCallback.
				uiHelper.trackPendingDialogCall(shareDialog.present());
			} else {
				Bundle params = new Bundle();
				params.putString("name", getString(R.string.app_name));
				params.putString("description", text);
				new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)
						.setOnCompleteListener(new FacebookPostListener(this)).build().show();
			}
		} else {
			Twitter twitter = OnlineResults.twitterClient(this);
			// Nothing is tweeted when twitterClient returns null.
			if (twitter != null) {
				new TweetRecordThread(this, twitter, record, getString(titleResId)).start();
			}
		}
		// Every item counts as handled.
		return true;
	}

	void showAlertDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.results_ok, null).show();
	}

	/**
	 * The word's definition with its source and part of speech, and an example; the listen button
	 * plays the audio, when there is any.
	 */
	void showDefinitionDialog(String word, String source, String partOfSpeech, String text, String example,
			String audioUrl) {
		this.audioUrl = audioUrl;
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_definition);
		((TextView) dialog.findViewById(R.id.definition_dialog_word)).setText(word);
		((TextView) dialog.findViewById(R.id.definition_dialog_source)).setText(partOfSpeech + " (" + source + ")");
		((TextView) dialog.findViewById(R.id.definition_dialog_text)).setText(text);
		((TextView) dialog.findViewById(R.id.definition_dialog_example)).setText(example);
		View playButton = dialog.findViewById(R.id.definition_dialog_play_button);
		// Without audio the listen button is hidden, so the play case in onClick is reached only
		// after a dialog with a URL.
		if (audioUrl == null) {
			playButton.setVisibility(View.GONE);
		} else {
			playButton.setOnClickListener(this);
		}
		dialog.findViewById(R.id.definition_dialog_close_button).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	void setDifficultyOnButton(View button) {
		PlayAgainDialog.showDifficulty(button, gameSettings.getDifficulty());
	}

	void setFlagOnButton(View button) {
		PlayAgainDialog.showFlag(button, gameSettings.getLanguage());
	}

	/**
	 * Sets text on the button; null shows the settings' time.
	 */
	void setButtonText(View button, String text) {
		if (text == null) {
			PlayAgainDialog.showTime(button, gameSettings.getTime());
		} else {
			((TextView) button).setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sp_results_play_again:
				playSound(clickSoundId);
				playAgainDialog.update(mode, gameSettings);
				playAgainDialog.show();
				break;
			case R.id.sp_results_back:
				playSound(clickSoundId);
				backToLauncher();
				break;
			case R.id.definition_dialog_play_button:
				// create returns null when the URL cannot be prepared, and then nothing plays.
				MediaPlayer player = MediaPlayer.create(this, Uri.parse(audioUrl));
				if (player != null) {
					player.setOnCompletionListener(new MediaReleaseListener(this));
					player.start();
				}
				break;
			// Each picker replaces the play-again dialog, which is dismissed first.
			case R.id.playagain_difficultyButton:
				playAgainDialog.dismiss();
				List<String> difficulties = PlayAgainDialog.difficulties(this);
				// The same list goes to the picker and to its listener, so a tapped position
				// indexes it.
				PlayAgainDialog.difficultyPicker(this, difficulties, new DifficultyChoiceListener(this, difficulties),
						new CancelDismissListener(this)).show();
				break;
			case R.id.playagain_languageButton:
				playAgainDialog.dismiss();
				String[] languages = getResources().getStringArray(R.array.languages);
				PlayAgainDialog.languagePicker(this, languages, new LanguageChoiceListener(this, languages),
						new PlayAgainDismissListener(this)).show();
				break;
			case R.id.playagain_timeButton:
				playAgainDialog.dismiss();
				List<String> times = PlayAgainDialog.times();
				// A tap in the grid does not close the dialog by itself, so the dialog is kept in
				// timeDialog.
				timeDialog = PlayAgainDialog.timePicker(this, times, new TimeChoiceListener(this, times),
						new MenuDismissListener(this));
				timeDialog.show();
				break;
			case R.id.playagain_playButton:
				playAgainDialog.dismiss();
				// Starts the same mode with the settings as they now stand and closes the results.
				startActivity(PlayAgainDialog.playIntent(this, mode, gameSettings));
				finish();
				break;
		}
	}

	/**
	 * The round's screen cleared the task, so the Launcher is started anew.
	 */
	private void backToLauncher() {
		startActivity(new Intent(this, Launcher.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back leads to a new Launcher, not to the finished play screen.
		backToLauncher();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook share results pass through uiHelper, which reports them to the callback.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		uiHelper.onDestroy();
		// This screen created the pool, so it releases the pool's samples here.
		soundPool.release();
		super.onDestroy();
	}
}
