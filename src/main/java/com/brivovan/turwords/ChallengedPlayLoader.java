/*
 * Callback for fetching a Game object. On success it copies the game's fields into ChallengedPlay
 * and into a new SessionSettings, builds the views, puts the two letters in place and starts the
 * timer with the game's time limit. The order matters: the language must be set before initViews,
 * and the views must exist before the letters are written into them.
 */
package com.brivovan.turwords;

import com.brivovan.turwords.helper.LanguageNameMapper;
import com.brivovan.turwords.model.SessionSettings;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Starts the challenged player's round on the letters, language, difficulty and time of the fetched
 * Game.
 */
class ChallengedPlayLoader extends GetCallback<ParseObject> {
	final ChallengedPlay activity;

	ChallengedPlayLoader(ChallengedPlay activity) {
		this.activity = activity;
	}

	/**
	 * On an error nothing happens here: the no-internet timer offers the main menu or a retry.
	 */
	@Override
	public void done(ParseObject game, ParseException e) {
		// Both an exception and a missing object leave the activity untouched.
		if (e != null || game == null) {
			return;
		}
		// Marking the game as loaded and cancelling the countdown come first, so the no-internet
		// countdown cannot fire once the data has arrived.
		activity.gameLoaded = true;
		activity.countdown.cancel();
		activity.language = LanguageNameMapper.normalizeLanguage(
				activity.toLanguageCode(game.getString(OnlineResults.GAME_LANGUAGE)));
		// Only the first character of each stored letter string is used.
		activity.firstLetter = game.getString(OnlineResults.GAME_FIRST_LETTER).charAt(0);
		activity.lastLetter = game.getString(OnlineResults.GAME_LAST_LETTER).charAt(0);
		activity.difficulty = game.getString(OnlineResults.GAME_DIFFICULTY);
		activity.timeLimit = game.getString(OnlineResults.GAME_TIME);
		activity.wordFilePath = game.getString(OnlineResults.GAME_FILENAME);

		// A fresh SessionSettings mirrors the fields just read, so the round uses exactly the
		// challenger's settings.
		activity.gameSettings = new SessionSettings();
		activity.gameSettings.setLanguage(activity.language);
		activity.gameSettings.setFirstLetter(activity.firstLetter);
		activity.gameSettings.setLastLetter(activity.lastLetter);
		activity.gameSettings.setDifficulty(activity.difficulty);
		activity.gameSettings.setTime(activity.timeLimit);
		activity.gameSettings.setFilename(activity.wordFilePath);

		// after the language: initViews sets the collator from it
		activity.initViews();
		// Arabic is written right to left, so the two letters swap views: the first letter goes
		// into lastLetterView and the last letter into firstLetterView.
		if (activity.language.equalsIgnoreCase("arabic")) {
			activity.lastLetterView.setText(Character.toString(activity.firstLetter));
			activity.firstLetterView.setText(Character.toString(activity.lastLetter));
		} else {
			activity.firstLetterView.setText(Character.toString(activity.firstLetter));
			activity.lastLetterView.setText(Character.toString(activity.lastLetter));
		}
		activity.showFragment(0, false);
		// The time is stored as a string, for example "60", and Integer.valueOf turns it into 60
		// for the timer.
		activity.startTimer(Integer.valueOf(activity.timeLimit));
	}
}
