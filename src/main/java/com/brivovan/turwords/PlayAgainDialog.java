/*
 * Builds one dialog whose four setting and play buttons all report to the caller's listener, plus
 * static helpers that callers use to show settings on buttons and to build the pickers that those
 * buttons open. update redraws the title and the three setting buttons from a SessionSettings.
 * playIntent turns a mode title id and the settings into the intent for that mode's screen.
 * Callers pass the same list to a picker and to its choice listener, so a tapped position indexes
 * that list.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivovan.turwords.adapter.DifficultyAdapter;
import com.brivovan.turwords.adapter.LanguageAdapter;
import com.brivovan.turwords.adapter.SecondsAdapter;
import com.brivovan.turwords.helper.LanguageNameMapper;
import com.brivovan.turwords.model.SessionSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-again dialog shared by Launcher, ResultsActivity and OnlineResults: a mode title, the
 * difficulty, language and time of the next round, a play button and a close button, with the
 * pickers its buttons open.
 */
public class PlayAgainDialog extends Dialog {

	/**
	 * Indexed by a label's position in difficulties(), so both must keep the easy, medium, hard
	 * order.
	 */
	static final int[] DIFFICULTY_ICONS = {R.drawable.ic_easy, R.drawable.ic_medium, R.drawable.ic_hard};

	/**
	 * The difficulty, language, time and play buttons report to buttons; the close button dismisses.
	 */
	public PlayAgainDialog(Activity activity, View.OnClickListener buttons) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_playagain);
		findViewById(R.id.playagain_difficultyButton).setOnClickListener(buttons);
		findViewById(R.id.playagain_languageButton).setOnClickListener(buttons);
		findViewById(R.id.playagain_timeButton).setOnClickListener(buttons);
		findViewById(R.id.playagain_playButton).setOnClickListener(buttons);
		// Only a Launcher is passed to the dismiss listener; other screens pass null.
		findViewById(R.id.playagain_closeButton).setOnClickListener(
				new DialogDismissListener(activity instanceof Launcher ? (Launcher) activity : null, this));
	}

	/**
	 * Shows the mode's title and the settings on the three buttons; Free Play has no time limit.
	 */
	public void update(int titleRes, SessionSettings settings) {
		((TextView) findViewById(R.id.playagain_title)).setText(titleRes);
		showDifficulty(findViewById(R.id.playagain_difficultyButton), settings.getDifficulty());
		showFlag(findViewById(R.id.playagain_languageButton), settings.getLanguage());
		View timeButton = findViewById(R.id.playagain_timeButton);
		showTime(timeButton, settings.getTime());
		// The time button is hidden only for the free play title.
		timeButton.setVisibility(titleRes == R.string.freePlayTitle ? View.GONE : View.VISIBLE);
	}

	/**
	 * Difficulty label with its icon (none for a label that is not one of difficulties()).
	 */
	public static void showDifficulty(View button, String difficulty) {
		TextView textView = (TextView) button;
		textView.setText(difficulty);
		// Example: the localized medium label is at index 1 and gets ic_medium.
		int index = difficulties(button.getContext()).indexOf(difficulty);
		// A resource id of 0 leaves no drawable on the left.
		textView.setCompoundDrawablesWithIntrinsicBounds(index < 0 ? 0 : DIFFICULTY_ICONS[index], 0, 0, 0);
	}

	/**
	 * Native language name with its flag; language is the normalized key.
	 */
	public static void showFlag(View button, String language) {
		TextView textView = (TextView) button;
		String[] languages = button.getResources().getStringArray(R.array.languages);
		TypedArray flags = button.getResources().obtainTypedArray(R.array.flags);
		for (int i = 0; i < languages.length; i++) {
			// Each display name is normalized before the comparison, so it matches the key kept in
			// the settings; when nothing matches, the text and icon stay as they were.
			if (LanguageNameMapper.normalizeLanguage(languages[i]).equals(language)) {
				textView.setText(languages[i]);
				textView.setCompoundDrawablesWithIntrinsicBounds(flags.getResourceId(i, 0), 0, 0, 0);
				break;
			}
		}
		// The TypedArray is recycled whether or not a match was found.
		flags.recycle();
	}

	/**
	 * Time limit in seconds, followed by the seconds label.
	 */
	public static void showTime(View button, String time) {
		((TextView) button).setText(time + " " + button.getContext().getString(R.string.seconds));
	}

	/**
	 * Easy, medium and hard labels, in the order of DifficultyAdapter's icons.
	 */
	public static List<String> difficulties(Context context) {
		List<String> difficulties = new ArrayList<String>();
		difficulties.add(context.getString(R.string.easy));
		difficulties.add(context.getString(R.string.medium));
		difficulties.add(context.getString(R.string.hard));
		return difficulties;
	}

	/**
	 * Time limits "30" to "300", in steps of 30 seconds.
	 */
	public static List<String> times() {
		List<String> times = new ArrayList<String>();
		// Gives ten entries, from 30 to 300.
		for (int seconds = 30; seconds <= 300; seconds += 30) {
			times.add(String.valueOf(seconds));
		}
		return times;
	}

	public static AlertDialog difficultyPicker(Activity activity, List<String> diffs,
			DialogInterface.OnClickListener choice, DialogInterface.OnClickListener cancel) {
		// The choice listener receives the position of the tapped row in diffs.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.playagain_difficulty)
				.setAdapter(new DifficultyAdapter(activity, activity, R.layout.row_difficulty, diffs), choice)
				.setNegativeButton(R.string.cancel, cancel)
				.create();
	}

	public static AlertDialog languagePicker(Activity activity, String[] languages,
			DialogInterface.OnClickListener choice, DialogInterface.OnClickListener cancel) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.playagain_language)
				.setAdapter(new LanguageAdapter(activity, activity, R.layout.row_language, languages), choice)
				.setNegativeButton(R.string.cancel, cancel)
				.create();
	}

	/**
	 * A grid of time limits; choice gets the tapped position in times.
	 */
	public static Dialog timePicker(Activity activity, List<String> times,
			AdapterView.OnItemClickListener choice, DialogInterface.OnClickListener cancel) {
		GridView grid = new GridView(activity);
		// Three columns lay the ten default times out in four rows.
		grid.setNumColumns(3);
		grid.setAdapter(new SecondsAdapter(activity, times));
		grid.setOnItemClickListener(choice);
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.playagain_time)
				.setView(grid)
				.setNegativeButton(R.string.cancel, cancel)
				.create();
	}

	/**
	 * The screen of a single-player mode, with "settings" and "mode".
	 */
	public static Intent playIntent(Context context, int modeTitleRes, SessionSettings settings) {
		// Any title that is not listed, including free play's, opens FreePlay.
		Class<?> screen = FreePlay.class;
		if (modeTitleRes == R.string.practiceTitle) screen = Practice.class;
		else if (modeTitleRes == R.string.timeAttackTitle) screen = TimeAttack.class;
		else if (modeTitleRes == R.string.insanityTitle) screen = Insanity.class;
		else if (modeTitleRes == R.string.wordRushTitle) screen = WordRush.class;
		Intent intent = new Intent(context, screen);
		intent.putExtra("settings", settings);
		// Carries the title id, which the play screen reads back as its mode.
		intent.putExtra("mode", modeTitleRes);
		return intent;
	}
}
