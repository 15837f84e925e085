/*
 * Builds ResultsActivity directly from an intent that carries settings, a mode, one player with a
 * score and words, and the seconds played, just as a finished round sends it. The tests then check
 * the statistics in the stats_shared_pref preferences, the record dialog and its sharing, and the
 * definition dialog for a tapped word. round is the entry point for every test, and stat reads
 * back one stored value. waitFor polls the main looper for up to a minute wherever the result
 * depends on work done off the main thread. tearDown clears the Session test account and resets
 * ParseObject after every test so that a login does not carry over.
 */
package com.brivovan.turwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Session;
import com.parse.ParseObject;
import com.parse.ParseTwitterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import twitter4j.AlternativeHttpClientImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Single-player results: definitions, statistics, records and their sharing. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Shared by the helpers for resource strings and the stats preferences.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		Session.clearTestAccount();
		ParseObject.reset();
	}

	// A tap on a word of the results shows its WordNet definition, also for a word WordNet quotes no example for.
	@Test
	public void tappingAWordShowsItsDefinition() throws Exception {
		// The dialog text is filled in only after a lookup, so the test waits until it is non-null
		// before it checks the word, a source naming wordnet and a text longer than 10 characters.
		ListView list = round(R.string.freePlayTitle, 5, 30, "brides").allWordsList;
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(() -> text(ShadowDialog.getLatestDialog(), R.id.definition_dialog_text) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("brides", text(d, R.id.definition_dialog_word));
		assertTrue(text(d, R.id.definition_dialog_source).contains("wordnet"));
		assertTrue(text(d, R.id.definition_dialog_text).length() > 10);
	}

	// A round writes the statistics; a better second round shows the record dialog.
	@Test
	public void roundWritesStatsAndABetterOneShowsTheRecord() {
		// First Time Attack round: one game, high score 5, and "table" is kept as the longest word
		// because its 5 letters beat the 4 of "tame".
		round(R.string.timeAttackTitle, 5, 60, "tame", "table");
		assertEquals("1", stat("total_games"));
		assertEquals("5", stat("time_attack_hs"));
		assertEquals("table", stat("longest_word"));
		// A second round with 9 points beats 5, so a record dialog naming 9 points is shown.
		round(R.string.timeAttackTitle, 9, 60, "tag", "tee");
		assertEquals("2", stat("total_games"));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.congratz_dialog_message).contains("9 " + app.getString(R.string.points)));
	}

	// The record dialog's share posts the record through the Facebook feed dialog.
	@Test
	public void sharingARecordPostsOnFacebook() {
		// An open session has to be set up before the round, because the share uses it from the
		// record dialog.
		Session.setTestAccount("fb1", "Ann", "ann@example.com", Collections.<String>emptyList());
		Session.openActiveSessionFromCache(app);
		round(R.string.insanityTitle, 7, 60, "tame");
		shareRecord(R.id.results_share_facebook);
		// The post reports back through a toast posted on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.posted), ShadowToast.getTextOfLatestToast());
	}

	// With Twitter linked in the settings, the record dialog's share tweets the record.
	@Test
	public void sharingARecordTweetsIt() throws Exception {
		// The account is set, then linked from the settings' Twitter button, before a record
		// exists to share.
		ParseTwitterUtils.setAccount("4242", "zoe_words");
		Launcher launcher = LauncherTest.start();
		LauncherTest.click(launcher, R.id.nonsocial_settings_button);
		LauncherTest.click(launcher, R.id.twitter_button);
		round(R.string.insanityTitle, 7, 60, "tame");
		shareRecord(R.id.results_share_twitter);
		// The tweet is sent off the main thread; its text is read back from the toast and must
		// start with the newrecord string, end with the hashtag, and appear among the posted
		// texts.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Tweeted: "));
		String tweet = ShadowToast.getTextOfLatestToast().substring("Tweeted: ".length());
		assertTrue(tweet, tweet.startsWith(app.getString(R.string.newrecord)) && tweet.endsWith("#turbowords"));
		assertTrue(AlternativeHttpClientImpl.posted.contains(tweet));
	}

	static void shareRecord(int item) {
		ShadowDialog.getLatestDialog().findViewById(R.id.congratz_dialog_share_button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's item listener with the item of the given id, which is what a tap on
		// that item triggers.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	// Only a better value replaces a record, per mode; free play and practice keep only games and longest word.
	@Test
	public void onlyBetterValuesReplaceRecordsPerMode() {
		// Time Attack scores 10 then 7, times 60 then 90, and 3 then 4 words, so the stored values
		// are 10, 90 and 4: each kind of record takes only its better value.
		round(R.string.timeAttackTitle, 10, 60, "tame", "tee", "table");
		round(R.string.timeAttackTitle, 7, 90, "tabs", "tag", "take", "tattle");
		round(R.string.insanityTitle, 4, 30, "tee");
		// Practice and Free Play only add to total_games and longest_word; "tenderfoot", at 10
		// letters, beats every other word.
		round(R.string.practiceTitle, 50, 200, "tenderfoot");
		round(R.string.freePlayTitle, 60, 300, "tag", "tee", "tame", "take", "tabs");
		assertEquals("10", stat("time_attack_hs"));
		assertEquals("90", stat("time_attack_lt"));
		assertEquals("4", stat("time_attack_mw"));
		assertEquals("4", stat("insanity_hs"));
		assertEquals("30", stat("insanity_lt"));
		assertEquals("1", stat("insanity_mw"));
		assertEquals("5", stat("total_games"));
		assertEquals("tenderfoot", stat("longest_word"));
		// The key set is exact, so these modes write no keys of their own.
		assertEquals(new HashSet<>(Arrays.asList("total_games", "longest_word", "time_attack_hs", "time_attack_lt",
				"time_attack_mw", "insanity_hs", "insanity_lt", "insanity_mw")),
				app.getSharedPreferences("stats_shared_pref", Context.MODE_PRIVATE).getAll().keySet());
	}

	ResultsActivity round(int mode, int score, int seconds, String... words) {
		SessionSettings settings = new SessionSettings();
		settings.setLanguage("english");
		settings.setDifficulty("Easy");
		settings.setTime("60");
		Player player = new Player();
		player.setScore(score);
		player.setCorrectWords(new ArrayList<>(Arrays.asList(words)));
		Intent intent = new Intent(app, ResultsActivity.class).putExtra("settings", settings).putExtra("mode", mode)
				.putExtra("player1", player).putExtra("seconds", seconds);
		ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
		// Statistics and dialogs are posted from setup; idling lets them happen before the test
		// reads.
		shadowOf(Looper.getMainLooper()).idle();
		return results;
	}

	String stat(String key) {
		// Returns null for a key that was never written.
		return app.getSharedPreferences("stats_shared_pref", Context.MODE_PRIVATE).getString(key, null);
	}

	static String text(Dialog dialog, int id) {
		// With no dialog or no view yet this gives null instead of throwing, so waitFor can poll
		// before the dialog exists.
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// A wall-clock limit of 60 seconds; each pass drains the main looper, checks, then sleeps
		// 1 ms so background threads can progress.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(1);
		}
	}
}
