/*
 * Runs play screens under Robolectric the way a player would. start builds the activity from the
 * intent PlayAgainDialog.playIntent gives for a mode and difficulty, drains the main looper and
 * checks that the two letters are shown. type enters a word and presses Done, and word and count
 * read the activity's own word list asset to pick an accepted word or to count matches. round and
 * local then move the clock with ShadowLooper until a next-activity intent appears, and build the
 * results screen from that intent. runTasksInline runs before every test so that AsyncTask
 * searches finish inside execute, before any assertion reads their result.
 */
package com.brivovan.turwords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovan.turwords.model.LetterPair;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Play rounds of every mode, local multiplayer, the interstitial, and the rules of play. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	// Free Play round: letters, a typed word, done, results with score and words
	@Test
	public void freePlayRound() throws Exception {
		round(R.string.freePlayTitle);
	}

	// Practice round to its results
	@Test
	public void practiceRound() throws Exception {
		round(R.string.practiceTitle);
	}

	// Time Attack round to its results
	@Test
	public void timeAttackRound() throws Exception {
		round(R.string.timeAttackTitle);
	}

	// Insanity round: the shown letter count, a word of that length, results
	@Test
	public void insanityRound() throws Exception {
		Insanity a = (Insanity) round(R.string.insanityTitle);
		// word() picks a word of exactly extraCount letters when insanity is set, so the round has
		// already scored; this checks that the label shows extraCount formatted through
		// play_extra_count.
		assertEquals(a.getString(R.string.play_extra_count, a.extraCount), text(a, R.id.play_extra_count));
	}

	// Word Rush round to its results
	@Test
	public void wordRushRound() throws Exception {
		round(R.string.wordRushTitle);
	}

	// local multiplayer, two players: the second scores and is named winner
	@Test
	public void localTwoPlayers() throws Exception {
		// Only player 2 types a word, so only that player scores above zero, and the winner text
		// is the results_winner string, a colon and the name typed for that player.
		assertEquals(str(R.string.results_winner) + ": P2", local(2, 2));
	}

	// local multiplayer, four players: the fourth scores and is named winner
	@Test
	public void localFourPlayers() throws Exception {
		assertEquals(str(R.string.results_winner) + ": P4", local(4, 4));
	}

	// interstitial: a non-premium round's end shows the ad, then the results open
	@Test
	public void interstitialAtRoundEnd() throws Exception {
		// The ad is loaded as the round starts; 31 seconds passes the 30-second time from
		// settings(), and after that the ad reports not loaded, the results are started and the
		// play screen finishes.
		PlayActivity a = start(R.string.practiceTitle, R.string.easy);
		assertTrue(a.interstitialAd.isLoaded());
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertFalse(a.interstitialAd.isLoaded());
		assertEquals(ResultsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	// word check: right word scores, listed word of other ending is wrong, one letter and repeats refused
	@Test
	public void wordCheck() throws Exception {
		PlayActivity a = start(R.string.freePlayTitle, R.string.easy);
		// other ends up as the last listed word whose final letter differs from lastLetter,
		// because every match overwrites it.
		String w = word(a), other = null;
		for (String line : lines(a)) {
			if (line.charAt(line.length() - 1) != a.lastLetter) other = line;
		}
		// A right word scores its length: a 5-letter word gives score 5, shows "5" and becomes the
		// first entry of the correct list.
		type(a, w);
		assertEquals(w.length(), a.score);
		assertEquals(String.valueOf(w.length()), text(a, R.id.play_points));
		assertEquals(w, a.correctList.getAdapter().getItem(0));
		// A real word with the wrong ending is kept in wrongWords rather than being dropped.
		type(a, other);
		assertEquals("[" + other + "]", a.wrongWords.toString());
		// A repeat of w and a one-letter word are both refused without being listed anywhere, so
		// the lists keep one entry each and the score is unchanged.
		type(a, w);
		type(a, "" + a.firstLetter);
		assertEquals(1, a.correctWords.size());
		assertEquals(1, a.wrongWords.size());
		assertEquals(w.length(), a.score);
	}

	// letter-pair search: every drawn pair has at least pace short words with the letters
	@Test
	public void drawnPairsHavePaceWords() throws Exception {
		// start builds fresh settings per difficulty, so each difficulty's pace and
		// wordLengthLimit are checked separately.
		for (int diff : new int[] {R.string.easy, R.string.hard}) {
			PlayActivity a = start(R.string.freePlayTitle, diff);
			// Forty draws of each search task; whenever a task returns a word, the activity's
			// current pair must have at least pace words shorter than wordLengthLimit.
			for (int i = 0; i < 40; i++) {
				if (new WordSearchTask(a).findMatchingWord() != null) assertTrue(count(a) >= a.pace);
				if (new WordSearchRetryTask(a).findWordForRetry() != null) assertTrue(count(a) >= a.pace);
			}
			// Word Rush keeps a list of prepared pairs; each pair is set on the activity in turn,
			// iterating over a copy, and counted against pace.
			WordRush r = (WordRush) start(R.string.wordRushTitle, diff);
			assertFalse(r.letterPairs.isEmpty());
			for (LetterPair p : new ArrayList<LetterPair>(r.letterPairs)) {
				r.firstLetter = p.getFirstLetter();
				r.lastLetter = p.getLastLetter();
				assertTrue(count(r) >= r.pace);
			}
		}
	}

	// timer: a right word adds its length in Time Attack, not in Practice; time-up opens the results
	@Test
	public void timerEndAndAddedTime() throws Exception {
		// The right word is typed at 10 seconds and adds its length to the 30-second limit. At 31
		// seconds no results have started yet; len + 1 more seconds passes 30 + len, and the
		// reported seconds equal 30 + len, e.g. 35 for a 5-letter word.
		PlayActivity a = start(R.string.timeAttackTitle, R.string.easy);
		String w = word(a);
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		type(a, w);
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowLooper.idleMainLooper(w.length() + 1, TimeUnit.SECONDS);
		assertEquals(30 + w.length(), shadowOf(a).getNextStartedActivity().getIntExtra("seconds", 0));
		// In Practice the same kind of word adds nothing, so 31 seconds ends the round and the
		// reported seconds stay 30.
		PlayActivity p = start(R.string.practiceTitle, R.string.easy);
		type(p, word(p));
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals(30, shadowOf(p).getNextStartedActivity().getIntExtra("seconds", 0));
	}

	// local multiplayer winner: a later player leads only with a strictly higher score
	@Test
	public void localWinner() throws Exception {
		// leader 0 flags no player. The tie 5 vs 5 keeps player 1 and 6 beats 5 for player 2, so
		// an equal score never takes the lead.
		assertEquals("1", lead(SecondPlay.class, 0, 5, 5));
		assertEquals("2", lead(SecondPlay.class, 0, 6, 5));
		// Player 1 leads with 5 and a third player's 5 does not replace it; against leader 2 with
		// 5, a third player's 6 wins.
		assertEquals("1", lead(ThirdPlay.class, 1, 5, 5, 2));
		assertEquals("3", lead(ThirdPlay.class, 2, 6, 1, 5));
		// With four players, the last player's 5 ties the leader's 5 and the leader stays; only 6
		// over 5 moves the lead to player 4.
		assertEquals("2", lead(FourthPlay.class, 2, 5, 1, 5, 4));
		assertEquals("3", lead(FourthPlay.class, 3, 5, 1, 2, 5));
		assertEquals("4", lead(FourthPlay.class, 3, 6, 1, 2, 5));
	}

	/**
	 * Static helpers have no activity, so they resolve resources through the Robolectric
	 * application.
	 */
	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Tasks run on the calling thread during execute, so settle only has to drain the main looper.
	 */
	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs every message that is due now without moving the clock, so round timers are advanced
	 * only by the explicit idleMainLooper calls.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The 30-second time here is what the timing tests count from: 31 seconds ends a Practice
	 * round.
	 */
	private static SessionSettings settings(int diff) {
		SessionSettings s = new SessionSettings();
		s.setLanguage("english");
		s.setDifficulty(str(diff));
		s.setTime("30");
		return s;
	}

	/** The mode's screen from the intent the Launcher sends, with its two letters shown. */
	private static PlayActivity start(int mode, int diff) throws Exception {
		// The activity class is read from the intent, so the test follows the same mode-to-screen
		// mapping as the app.
		Intent i = PlayAgainDialog.playIntent(RuntimeEnvironment.getApplication(), mode, settings(diff));
		PlayActivity a = (PlayActivity) Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		// The letter search posts its result to the main looper, and assertLetters needs it to
		// have run first.
		settle();
		assertLetters(a);
		return a;
	}

	private static void assertLetters(PlayActivity a) {
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_game_pane).getVisibility());
		assertEquals("" + a.firstLetter, text(a, R.id.play_first_letter));
		assertEquals("" + a.lastLetter, text(a, R.id.play_last_letter));
	}

	private static void type(PlayActivity a, String w) throws Exception {
		// Setting the text and firing IME_ACTION_DONE goes through the same editor-action path as
		// the keyboard's Done key.
		a.wordInput.setText(w);
		a.wordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	/** A word of the drawn pair (of the shown length in Insanity) not yet found. */
	private static String word(PlayActivity a) {
		// Only the last letter, a length over 2, the Insanity length and earlier finds are checked
		// here; correctWords can be null before the first word. Returns null when no line fits.
		for (String w : lines(a)) {
			if (w.charAt(w.length() - 1) == a.lastLetter && w.length() > 2 && (!a.insanity || w.length() == a.extraCount)
					&& (a.correctWords == null || !a.correctWords.contains(w))) return w;
		}
		return null;
	}

	private static ArrayList<String> lines(PlayActivity a) {
		ArrayList<String> lines = new ArrayList<String>();
		// Opens the same asset the activity uses (wordPath) as UTF-8 and rethrows any read error
		// unchecked, so a missing list fails the test with its cause.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(a.getAssets().open(a.wordPath()), "UTF-8"))) {
			for (String l; (l = r.readLine()) != null; ) lines.add(l);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return lines;
	}

	private static int count(PlayActivity a) {
		// The activity's readers are closed before the list is read again.
		a.closeReaders();
		int n = 0;
		for (String w : lines(a)) {
			// The limit is strict: with wordLengthLimit 6, words of 5 letters or fewer that end in
			// lastLetter count.
			if (w.length() < a.wordLengthLimit && w.charAt(w.length() - 1) == a.lastLetter) n++;
		}
		return n;
	}

	/** A round of the mode with one typed word, through its end to the results screen. */
	private static PlayActivity round(int mode) throws Exception {
		PlayActivity a = start(mode, R.string.easy);
		String w = word(a);
		type(a, w);
		// Free Play has no clock and ends only through Done; the other modes end within 60
		// seconds, which stays past 30 plus the length that one word can add.
		if (mode == R.string.freePlayTitle) {
			a.findViewById(R.id.play_done).performClick();
		} else {
			ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		}
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ResultsActivity.class.getName(), i.getComponent().getClassName());
		// Both CLEAR_TASK and NEW_TASK must be set; masking ignores any other flags.
		int newTask = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
		assertEquals(newTask, i.getFlags() & newTask);
		ResultsActivity r = Robolectric.buildActivity(ResultsActivity.class, i).setup().get();
		// One typed word makes the score its length and the only entry of the words list.
		assertEquals(w.length() + " " + r.getString(R.string.points), text(r, R.id.sp_results_score));
		assertEquals(1, r.allWordsList.getAdapter().getCount());
		assertEquals(w, r.allWordsList.getAdapter().getItem(0));
		return a;
	}

	/** A local round of n players started from the Launcher's names screen, the scorer typing a word; the winner shown. */
	private static String local(int n, int scorer) throws Exception {
		// Opens the names screen through the non-social multiplayer button, game mode at position
		// 0 and Play.
		Launcher launcher = LauncherTest.start();
		LauncherTest.click(launcher, R.id.nonsocial_multiplayer_button);
		LauncherTest.pick((AdapterView<?>) LauncherTest.dialog().findViewById(R.id.gamemode_list), 0);
		LauncherTest.click(LauncherTest.dialog(), R.id.playagain_playButton);
		int[] fields = {R.id.playernames_player1, R.id.playernames_player2, R.id.playernames_player3, R.id.playernames_player4};
		for (int k = 1; k <= n; k++) {
			// Fields 3 and 4 are used only after their check boxes are ticked, so those are
			// clicked before the names are typed.
			if (k > 2) LauncherTest.click(launcher, k == 3 ? R.id.playernames_check3 : R.id.playernames_check4);
			((EditText) launcher.findViewById(fields[k - 1])).setText("P" + k);
		}
		LauncherTest.click(launcher, R.id.playernames_start_button);
		Intent i = shadowOf(launcher).getNextStartedActivity();
		Class<?>[] turns = {FirstPlay.class, SecondPlay.class, ThirdPlay.class, FourthPlay.class};
		for (int k = 0; k < n; k++) {
			assertEquals(turns[k].getName(), i.getComponent().getClassName());
			// Each turn's activity is built from the intent the previous turn started, which
			// carries the players along.
			PlayActivity a = (PlayActivity) Robolectric.buildActivity(turns[k].asSubclass(Activity.class), i).setup().get();
			settle();
			assertLetters(a);
			if (k + 1 == scorer) type(a, word(a));
			// 61 seconds ends each turn; the started intent is the next turn, or the results after
			// the last one.
			ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
			i = shadowOf(a).getNextStartedActivity();
		}
		assertEquals(TimeAttackResults.class.getName(), i.getComponent().getClassName());
		TimeAttackResults r = Robolectric.buildActivity(TimeAttackResults.class, i).setup().get();
		// The results list one row per player.
		assertEquals(n, ((ViewGroup) r.findViewById(R.id.ta_results_players)).getChildCount());
		return text(r, R.id.ta_results_winner);
	}

	/** The winners after the last of the players scores score; before: the earlier scores, leader: who led. */
	private static String lead(Class<? extends PlayActivity> turn, int leader, int score, int... before) {
		// The letters are set in the settings; each earlier player gets a score from before, the
		// last player starts at 0, and only the player numbered leader is flagged winning (0 flags
		// none).
		SessionSettings s = settings(R.string.easy);
		s.setNumberofplayers(before.length + 1);
		s.setFirstLetter('b');
		s.setLastLetter('e');
		Intent i = new Intent().putExtra("settings", s);
		for (int k = 1; k <= before.length + 1; k++) {
			Player p = new Player();
			p.setScore(k <= before.length ? before[k - 1] : 0);
			p.setWinning(k == leader);
			i.putExtra("player" + k, p);
		}
		PlayActivity a = Robolectric.buildActivity(turn, i).setup().get();
		// The score is set directly and endRound called, skipping play, so only the winner
		// comparison is exercised.
		a.score = score;
		a.endRound();
		i = shadowOf(a).getNextStartedActivity();
		String winners = "";
		// Collects every flagged player number, so two winners would read as e.g. "13".
		for (int k = 1; k <= before.length + 1; k++) {
			if (((Player) i.getSerializableExtra("player" + k)).isWinning()) winners += k;
		}
		return winners;
	}
}
