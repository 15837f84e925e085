/*
 * Holds the state of one play round and the setup steps that a mode screen calls in order.
 * onCreate reads the mode and premium flag, then the subclass calls initSession, initFragments,
 * the listeners, the vibration setting and, for timed single-player rounds, initInterstitial.
 * Typed words reach recordAnswer, which updates the score and lists and, in time-adding modes,
 * restarts the countdown with the extra seconds. The countdown and the done button both end in
 * endRound, which fills resultsIntent through updateResults and opens ResultsActivity. The word
 * list of the first letter is read from the assets at the path wordPath builds.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivovan.turwords.model.CustomButton;
import com.brivovan.turwords.model.LetterPair;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The play screen that every mode extends: two letters are drawn, the player types words that start
 * with the first and end with the last, and each one is checked against the word list of the
 * language. Without a subclass's own ending, a round ends in ResultsActivity.
 */
public class PlayActivity extends SoundActivity implements View.OnClickListener {

	/** Below this many seconds left the tick-tock plays. */
	static final int WARNING_SECONDS = 10;
	/** Length of the vibration for a wrong word, in ms. */
	static final long VIBRATE_MS = 100;

	// word data
	char[] alphabetFirst;
	char[] alphabetLast;
	/**
	 * The drawn first letter; its hex code point names the asset file that wordPath opens.
	 */
	char firstLetter;
	/**
	 * Compared with the lowercased last character of each line in loadWordSet, so it only matches
	 * when it is lowercase, as every alphabetLast entry is.
	 */
	char lastLetter;
	/**
	 * Opened by openWordFile; closeReaders closes it and sets it back to null.
	 */
	BufferedReader wordReader;
	/**
	 * Words of the current pair. It is a TreeSet ordered by the French collator when there is one,
	 * else a HashSet, so only French lookups ignore accents and case.
	 */
	Set<String> wordSet;
	/** The asset path of the word list of the first letter, named by its code point: "words/french/64.txt" for d. */
	String wordFilePath;
	/** Words a letter pair needs at least before it is drawn. */
	int pace;
	/** A word counts towards pace only if it is shorter than this. */
	int wordLengthLimit;
	List<LetterPair> letterPairs;
	boolean insanity;
	/** In insanity mode, the exact length a word must have. */
	int extraCount;
	/**
	 * Set only for French in initSession; while it is null, loadWordSet builds an exact-match
	 * HashSet.
	 */
	Collator collator;
	boolean wordReady;

	// timer
	CountDownTimer timer;
	/** The round length in seconds. */
	String timeLimit;
	/**
	 * Seconds remaining; updateProgress shows it on the bar, and recordAnswer restarts the timer
	 * from it when time is added.
	 */
	int secondsLeft;
	int warningSeconds = WARNING_SECONDS;
	/**
	 * True from the moment the tick-tock is played until any stopSound call.
	 */
	boolean warningActive;
	TextView secondsText;
	ProgressBar secondsProgress;
	/**
	 * The mode's title string resource id from the "mode" extra, or 0 when the extra is absent,
	 * which matches none of the title ids.
	 */
	int mode;
	/** A right word adds its length in seconds (time attack, insanity, word rush). */
	boolean addsTime;
	/**
	 * Sum of the lengths of the right words that added time; updateResults adds it to the time
	 * limit.
	 */
	int secondsAdded;
	/**
	 * Free play's reported seconds are measured from this moment, so they include the setup and
	 * loading that follow onCreate.
	 */
	long roundStart;

	// answers and views
	EditText wordInput;
	/**
	 * The adapter of correctList shows this same list, so each add must be followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<String> correctWords;
	ArrayList<String> wrongWords;
	/**
	 * Sum of the lengths of the right words.
	 */
	int score;
	TextView pointsText;
	TextView correctWordsNumberText;
	TextView wrongWordsNumberText;
	ListView correctList;
	ListView wrongList;
	TextView firstLetterView;
	TextView lastLetterView;
	View gamePane;
	View loadingPane;
	boolean visible;
	/**
	 * 0 turns vibration off.
	 */
	long vibrateDuration;

	// session
	SessionSettings settings;
	String language;
	String difficulty;
	/**
	 * When true, no ad is requested, though the interstitial object is still created.
	 */
	boolean premium;
	InterstitialAd interstitialAd;
	/** The results screen of a single-player round, kept up to date for the interstitial. */
	Intent resultsIntent;

	/**
	 * Runs only the setup that every mode shares; each subclass then calls initSession and the
	 * other steps in order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupFullscreen();
		setContentView(R.layout.activity_play);
		premium = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("premium", false);
		// Never null: the timer asks it at the end of every round, loaded or not.
		interstitialAd = new InterstitialAd(this);
		visible = true;
		// Defaults to 0 when the screen is started without a mode.
		mode = getIntent().getIntExtra("mode", 0);
		roundStart = SystemClock.elapsedRealtime();
	}

	@Override
	public void onBackPressed() {
		// Back does not leave the round directly; it asks first through the exit dialog.
		showExitDialog();
	}

	/**
	 * The settings of the round (from the "settings" extra, else the default settings), the
	 * difficulty, the alphabets and the views of the game.
	 */
	void initSession() {
		settings = (SessionSettings) getIntent().getSerializableExtra("settings");
		// Without the extra, the stored defaults are used, falling back to english, the localized
		// easy label and 60 seconds when nothing is stored.
		if (settings == null) {
			SharedPreferences preferences = getSharedPreferences("default_settings", Context.MODE_PRIVATE);
			settings = new SessionSettings();
			settings.setLanguage(preferences.getString("language", "english"));
			settings.setDifficulty(preferences.getString("difficulty", getString(R.string.easy)));
			// The time is stored as an int but kept in the settings as a string; updateResults
			// parses it back with Integer.valueOf.
			settings.setTime(String.valueOf(preferences.getInt("time", 60)));
		}
		language = settings.getLanguage();
		difficulty = settings.getDifficulty();
		timeLimit = settings.getTime();
		// Taken from the settings; openWordFile later replaces it with the path it actually opens.
		wordFilePath = settings.getFilename();

		// a higher pace means more words to find, so the easier the pair
		if (difficulty.equalsIgnoreCase("hard") || difficulty.equals(getString(R.string.hard))) {
			pace = 3;
			wordLengthLimit = 12;
		} else if (difficulty.equalsIgnoreCase("medium") || difficulty.equals(getString(R.string.medium))) {
			pace = 6;
			wordLengthLimit = 10;
		} else {
			pace = 10;
			wordLengthLimit = 8;
		}
		// Needs language, which is set above.
		setAlphabets();
		if (language.equals("french")) {
			collator = Collator.getInstance(Locale.FRENCH);
			// PRIMARY strength makes words that differ only in accents or case compare as equal in
			// the collator-ordered set.
			collator.setStrength(Collator.PRIMARY);
		}

		correctWordsNumberText = (TextView) findViewById(R.id.play_correct_words_number);
		wrongWordsNumberText = (TextView) findViewById(R.id.play_wrong_words_number);
		secondsText = (TextView) findViewById(R.id.play_seconds);
		wordInput = (EditText) findViewById(R.id.play_input_words);
		// New lists for every session; the adapters below are built on these same lists.
		correctWords = new ArrayList<String>();
		wrongWords = new ArrayList<String>();
		pointsText = (TextView) findViewById(R.id.play_points);
		pointsText.setText("0");
		correctList = (ListView) findViewById(R.id.play_correct_words);
		wrongList = (ListView) findViewById(R.id.play_wrong_words);
		correctList.setAdapter(new ArrayAdapter<String>(this, R.layout.textview_correctwords, correctWords));
		wrongList.setAdapter(new ArrayAdapter<String>(this, R.layout.textview_incorrectwords, wrongWords));
	}

	/** The first letters that have a word list, and the last letters of their words, per language. */
	void setAlphabets() {
		// Any key that is not listed gets the English letters.
		switch (language) {
			case "arabic":
				alphabetFirst = "حرسعم".toCharArray();
				alphabetLast = "ءبةتحدرعفقلمني".toCharArray();
				break;
			case "spanish":
				alphabetFirst = "acmpt".toCharArray();
				alphabetLast = "acdeilmnorstyzáéíó".toCharArray();
				break;
			case "french":
				alphabetFirst = "cdmpt".toCharArray();
				alphabetLast = "acdefghilmnorstuxé".toCharArray();
				break;
			case "german":
				alphabetFirst = "bfgks".toCharArray();
				alphabetLast = "bdefghiklmnprstuvzß".toCharArray();
				break;
			case "greek":
				alphabetFirst = "ακμπσ".toCharArray();
				alphabetLast = "αεηινοςυ".toCharArray();
				break;
			case "italian":
				alphabetFirst = "cprst".toCharArray();
				alphabetLast = "aeinoràéìò".toCharArray();
				break;
			case "portuguese":
				alphabetFirst = "cmprs".toCharArray();
				alphabetLast = "aeilmorsuzáé".toCharArray();
				break;
			case "dutch":
				alphabetFirst = "bgksv".toCharArray();
				alphabetLast = "adefghiklmnoprstw".toCharArray();
				break;
			case "turkish":
				alphabetFirst = "bdkst".toCharArray();
				alphabetLast = "aeiklmnrstuzüış".toCharArray();
				break;
			case "russian":
				alphabetFirst = "вкмпс".toCharArray();
				alphabetLast = "аейктья".toCharArray();
				break;
			default: // english
				alphabetFirst = "bcpst".toCharArray();
				alphabetLast = "acdeghklmnoprstwy".toCharArray();
		}
	}

	/** The game and loading panes, the letters and the progress bar. */
	void initFragments() {
		gamePane = findViewById(R.id.play_game_pane);
		loadingPane = findViewById(R.id.play_loading_pane);
		firstLetterView = (TextView) findViewById(R.id.play_first_letter);
		lastLetterView = (TextView) findViewById(R.id.play_last_letter);
		secondsProgress = (ProgressBar) findViewById(R.id.play_seconds_progress);
	}

	void setListeners() {
		wordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.play_plus).setOnClickListener(this);
		findViewById(R.id.play_done).setOnClickListener(this);
	}

	void setVibrateDuration() {
		if (getSharedPreferences("default_settings", Context.MODE_PRIVATE).getBoolean("vibrate", true)) {
			vibrateDuration = VIBRATE_MS;
		} else {
			vibrateDuration = 0;
		}
	}

	/** The plus button sends the typed word; the done button ends an untimed round. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.play_plus) {
			new SearchEditorActionListener(this).onEditorAction(wordInput, EditorInfo.IME_ACTION_DONE, null);
		} else if (v.getId() == R.id.play_done) {
			endRound();
		}
	}

	/** 0 shows the game, 1 the loading view. */
	void showFragment(int i, boolean addToBackStack) {
		// addToBackStack is not read, and a value of i other than 0 or 1 hides both panes.
		gamePane.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		loadingPane.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
	}

	String wordPath() {
		// Example: language "English" and firstLetter 'c' (0x63) give words/english/63.txt;
		// lowercasing with Locale.ENGLISH keeps the path the same under default locales with other
		// case rules, such as Turkish.
		return "words/" + language.toLowerCase(Locale.ENGLISH) + "/" + Integer.toHexString(firstLetter) + ".txt";
	}

	/** Opens the word list of the first letter into wordReader; false when there is none. */
	boolean openWordFile() {
		// Stored so that updateResults sends the path of the file that was opened.
		wordFilePath = wordPath();
		try {
			wordReader = new BufferedReader(new InputStreamReader(getAssets().open(wordFilePath), "UTF-8"));
			return true;
		} catch (IOException e) {
			// A letter without a word file gives false instead of an exception.
			return false;
		}
	}

	void closeReaders() {
		// Can be called more than once, because the first call leaves wordReader null.
		if (wordReader != null) {
			try {
				wordReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			wordReader = null;
		}
	}

	/** Reads the words of the first letter that end in the last letter into a new wordSet. */
	void loadWordSet() {
		// The collator decides which words count as equal, so in French "été" would also match a
		// typed "ete".
		Set<String> words = collator != null ? new TreeSet<String>(collator) : new HashSet<String>();
		try {
			// Opens its own reader on the same path rather than using wordReader.
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(wordPath()), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Only the last character is checked, as the file already holds the first letter's
				// words; with lastLetter 't', "cat" is kept and "cab" dropped.
				if (Character.toLowerCase(line.charAt(line.length() - 1)) == lastLetter) {
					words.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read error, the words read up to that point still become wordSet.
			e.printStackTrace();
		}
		// Assigned once at the end, so the whole set is replaced and never seen half filled.
		wordSet = words;
	}

	/** Starts a new countdown of the given seconds, replacing the running one. */
	void startTimer(int seconds) {
		// The running countdown is cancelled first so that two never tick at once.
		if (timer != null) {
			timer.cancel();
		}
		// The length is converted to milliseconds, with one tick each 1000 ms; for example, 60
		// seconds become 60000 ms.
		timer = new CountdownTickTimer(this, seconds * 1000L, 1000, mode);
		// The bar is rescaled to the new length, so after time is added it starts full again.
		secondsProgress.setMax(seconds);
		secondsProgress.setProgress(seconds);
		timer.start();
	}

	void updateProgress(int mode) {
		// Shows secondsLeft on the bar, then refreshes resultsIntent when initInterstitial has
		// created it.
		secondsProgress.setProgress(secondsLeft);
		if (resultsIntent != null) {
			updateResults();
		}
	}

	@Override
	public void playSound(int rawId) {
		if (rawId == soundTickTock) {
			// Records that the warning is playing, so warningActive follows the tick-tock.
			warningActive = true;
		}
		super.playSound(rawId);
	}

	@Override
	public void stopSound(int id) {
		// Any stopped sound clears the flag, not only the tick-tock.
		warningActive = false;
		super.stopSound(id);
	}

	/**
	 * A right word scores its length and, in the modes that add time, adds as many seconds; a wrong
	 * one sounds and vibrates.
	 */
	void recordAnswer(Boolean ok, String word) {
		if (ok) {
			correctWords.add(word);
			// A word scores one point per character; "cat" adds 3.
			score += word.length();
			pointsText.setText(String.valueOf(score));
			correctWordsNumberText.setText(String.valueOf(correctWords.size()));
			((BaseAdapter) correctList.getAdapter()).notifyDataSetChanged();
			// A null timer means no countdown is running, either in an untimed round or after
			// endRound, so no time is added.
			if (addsTime && timer != null) {
				secondsAdded += word.length();
				// Example: with 12 seconds left, "cast" restarts the countdown at 16 seconds and
				// rescales the bar to 16.
				startTimer(secondsLeft + word.length());
			}
		} else {
			wrongWords.add(word);
			wrongWordsNumberText.setText(String.valueOf(wrongWords.size()));
			((BaseAdapter) wrongList.getAdapter()).notifyDataSetChanged();
			playSound(soundWrong);
			if (vibrateDuration > 0) {
				((Vibrator) getSystemService(Service.VIBRATOR_SERVICE)).vibrate(vibrateDuration);
			}
		}
		// Keeps the intent in step after every answer once initInterstitial has made it.
		if (resultsIntent != null) {
			updateResults();
		}
	}

	/**
	 * Single-player timed rounds: the results intent, and the interstitial that opens it after the
	 * ad when time is up.
	 */
	void initInterstitial() {
		// Created here so that recordAnswer and updateProgress keep it current from the first
		// answer.
		resultsIntent = new Intent(this, ResultsActivity.class);
		interstitialAd.setAdUnitId(getString(R.string.play_interstitial_unit));
		// The listener holds the same intent object that later updates fill.
		interstitialAd.setAdListener(new AdIntentLauncher(this, resultsIntent));
		if (!premium) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	/** Puts the round so far into the results intent. */
	void updateResults() {
		Player player = new Player();
		player.setScore(score);
		player.setCorrectWords(correctWords);
		// Stores the opened file and the current letters in the shared settings, which the results
		// screen passes on when the player plays again.
		settings.setFilename(wordFilePath);
		settings.setFirstLetter(firstLetter);
		settings.setLastLetter(lastLetter);
		resultsIntent.putExtra("settings", settings);
		resultsIntent.putExtra("mode", mode);
		resultsIntent.putExtra("player1", player);
		// the round's screen clears the task, as the other turn screens do, so the results lead to one Launcher
		resultsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		// a timed round lasts its time and the seconds its words added; free play lasts till done
		if (mode == R.string.freePlayTitle) {
			// Example: 95500 ms since roundStart gives 95 seconds, because the division drops the
			// fraction.
			resultsIntent.putExtra("seconds", (int) ((SystemClock.elapsedRealtime() - roundStart) / 1000));
		} else {
			// Example: a limit of "60" and words that added 14 seconds give 74; timeLimit must be
			// a numeric string, or Integer.valueOf throws.
			resultsIntent.putExtra("seconds", Integer.valueOf(timeLimit) + secondsAdded);
		}
	}

	/**
	 * Time is up (or the untimed round is done): the round goes to ResultsActivity.
	 */
	public void endRound() {
		// The warning sound is stopped before the screen leaves.
		stopSound(soundTickTock);
		secondsText.setTextSize(32);
		secondsText.setText(R.string.timesup);
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
		// The intent is made here when initInterstitial was not called.
		if (resultsIntent == null) {
			resultsIntent = new Intent(this, ResultsActivity.class);
		}
		updateResults();
		// Cancelled and cleared after the results are built, so no later tick runs and
		// recordAnswer adds no time.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The intent clears the task, and finish also ends this screen.
		startActivity(resultsIntent);
		finish();
	}

	/**
	 * Builds a full-screen dialog on a transparent background; back and outside touches do not
	 * close it, so only its two buttons do.
	 */
	public void showExitDialog() {
		Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_alert);
		alertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		// One listener, given this screen and the dialog, handles both the quit and the resume
		// button.
		ExitDialogClickListener listener = new ExitDialogClickListener(this, alertDialog);
		((TextView) alertDialog.findViewById(R.id.alert_dialog_title)).setText(R.string.exiting_game);
		((TextView) alertDialog.findViewById(R.id.alert_dialog_message)).setText(R.string.play_exit_sure);
		CustomButton okButton = (CustomButton) alertDialog.findViewById(R.id.alert_dialog_positive);
		CustomButton cancelButton = (CustomButton) alertDialog.findViewById(R.id.alert_dialog_negative);
		okButton.setText(R.string.quit);
		cancelButton.setText(R.string.resume);
		okButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		// Shows the two-button layout and hides the single close button.
		alertDialog.findViewById(R.id.alert_dialog_buttons_container).setVisibility(View.VISIBLE);
		alertDialog.findViewById(R.id.alert_dialog_sep).setVisibility(View.VISIBLE);
		alertDialog.findViewById(R.id.alert_dialog_close_button).setVisibility(View.GONE);
		// Not shown while the activity is finishing, when its window may already be going away.
		if (!isFinishing()) {
			alertDialog.show();
		}
	}
}
