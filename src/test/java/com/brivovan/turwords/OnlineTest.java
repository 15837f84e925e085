/*
 * Robolectric tests of online challenges between two Facebook-linked Parse users, from stored Game
 * objects and pushes through play, results, XP and streak. Offline subclasses of Launcher,
 * GamesPlayed and OnlineResults replace network downloads with fixed answers so the flows run
 * without a network. setUp logs in fb2 and then fb1, so fb1 is the current user unless a test logs
 * in again. Helpers store a game, open the lists, type words, run out the round's timer and set
 * the level preferences the XP bar reads.
 */
package com.brivovan.turwords;

import static com.brivovan.turwords.ResultsTest.text;
import static com.brivovan.turwords.ResultsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Online challenges: challenge a friend, the current games (accept, play, compare, decline), achievements, XP. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	/** The screens without their picture downloads (no network in tests). */
	public static class OfflineLauncher extends Launcher {
		/**
		 * Replaces the profile picture download with the fixed text "no_url".
		 */
		@Override
		String downloadText(String url) {
			return "no_url";
		}
	}

	/** Bob (fb2) alone has a picture. */
	public static class OfflineGames extends GamesPlayed {
		@Override
		public String downloadJson(String url) {
			// Returns picture JSON only for URLs containing "/fb2/" and an empty body for
			// everything else, so one user has a picture and the other has none.
			return url.contains("/fb2/") ? "{\"picture\":{\"data\":{\"url\":\"file:///fb2.jpg\"}}}" : "";
		}
	}

	public static class OfflineResults extends OnlineResults {
		@Override
		String downloadText(String url) {
			// An empty download answer for the results screen.
			return "";
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	ParseUser ann;
	ParseUser bob;

	@Before
	public void setUp() throws Exception {
		// Clears the Parse store before both users are created. fb1 logs in last, so it is the
		// current user.
		ParseObject.reset();
		bob = logIn("fb2", "Bob Brown");
		ann = logIn("fb1", "Ann Smith");
	}

	@After
	public void tearDown() {
		Session.clearTestAccount();
		FacebookDialog.setTestAppInstalled(false);
		BaseGameActivity.setTestSignedIn(false);
		// Clears the list of unlocked achievements, because tests assert on its exact contents.
		Games.unlockedAchievements.clear();
	}

	// A Facebook player picks a friend, plays, and the Game is stored and pushed to the friend; sharing a game gone from the server reports the error.
	@Test
	public void challengingAFriendStoresTheGameAndPushes() throws Exception {
		// The Facebook account fb1 lists fb2 as its only friend, so the friends dialog has a
		// single row.
		Session.setTestAccount("fb1", "Ann Smith", "ann@example.com", Arrays.asList("fb2"));
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("fb_login", true).putString("facebook_id", "fb1").commit();
		// The installation is tagged with fb2's object id, so the push query for that user finds
		// it.
		ParseInstallation bobsPhone = ParseInstallation.getCurrentInstallation();
		bobsPhone.put("user_id", bob.getObjectId());
		bobsPhone.save();
		OfflineLauncher launcher = Robolectric.buildActivity(OfflineLauncher.class).setup().get();
		launcher.requestFriends();
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.getListView() != null && d.getListView().getAdapter() != null;
		});
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		OnlinePlay play = Robolectric.buildActivity(OnlinePlay.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		waitFor(() -> play.timer != null);
		// Takes any word from the round's own word set, so the typed word is always valid.
		String word = play.wordSet.iterator().next();
		type(play, word);
		waitFor(() -> play.correctWords.size() == 1);
		OfflineResults results = finish(play);
		waitFor(() -> !ParsePush.sent().isEmpty());
		ParseObject game = ParseQuery.getQuery("Game").find().get(0);
		// fields appends each value with a trailing space, so last_letter follows first_letter
		// directly. The final trim drops the last space. The stored score equals the word's length
		// for a single word.
		assertEquals("fb1 fb2 " + ann.getObjectId() + " " + bob.getObjectId() + " Bob Brown " + word.length() + " ["
				+ word + "] " + play.firstLetter + " " + play.lastLetter + " English 60",
				fields(game, "player1_id", "player2_id", "first_id", "second_id", "player2_name", "player1_score",
						"player1_words", "first_letter") + game.getString("last_letter") + " " + fields(game, "language", "time").trim());
		assertTrue(ParsePush.sent().get(0).getKey().startsWith("Ann Smith " + app.getString(R.string.results_challenged_you)));
		assertEquals(bob.getObjectId(), ParsePush.sent().get(0).getValue().find().get(0).getString("user_id"));
		// The friend has not played yet, so that score shows "---".
		assertEquals("---", ((TextView) results.findViewById(R.id.online_results_player2_score_label)).getText().toString());
		// The game is deleted before sharing, so the Facebook share fails to find it.
		game.deleteInBackground(null);
		FacebookDialog.setTestAppInstalled(true);
		results.findViewById(R.id.online_results_share).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.results_share_facebook));
		shadowOf(Looper.getMainLooper()).idle();
		// On failure the progress dialog closes and a postError toast is shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.postError), ShadowToast.getTextOfLatestToast());
	}

	// The friend accepts the game from the received list, plays, and sees both lists, the common words and the XP.
	@Test
	public void acceptingPlaysAndComparesBothRounds() throws Exception {
		// A stored game from fb1 that fb2 has not played; logging in as fb2 makes the friend the
		// current user.
		storeGame(null);
		logIn("fb2", "Bob Brown");
		OfflineGames games = openGames();
		games.findViewById(R.id.current_games_received).performClick();
		// The friend's received challenges list is challengedList.
		clickRow(games.challengedList);
		ShadowDialog.getLatestDialog().findViewById(R.id.current_games_accept_challenge).performClick();
		ChallengedPlay play = Robolectric.buildActivity(ChallengedPlay.class, shadowOf(games).getNextStartedActivity()).setup().get();
		waitFor(() -> play.timer != null);
		type(play, "tame");
		type(play, "tee");
		waitFor(() -> play.correctWords.size() == 2);
		OfflineResults results = finish(play);
		waitFor(() -> results.xpDialog != null);
		ListView mine = (ListView) results.findViewById(R.id.online_results_player1_words);
		ListView theirs = (ListView) results.findViewById(R.id.online_results_player2_words);
		// tame is in both lists and shows bold; tee and table are in only one list each.
		assertEquals("tame true tee false", row(mine, 0) + " " + row(mine, 1));
		assertEquals("table false tame true", row(theirs, 0) + " " + row(theirs, 1));
		// Row 0's view (tame, bold) is reused for row 1 (tee), so the adapter must reset the
		// typeface to normal.
		View reused = mine.getAdapter().getView(1, mine.getAdapter().getView(0, null, mine), mine);
		assertEquals(Typeface.DEFAULT, ((TextView) reused.findViewById(R.id.textview_word)).getTypeface());
		assertTrue(results.xpDialog.isShowing());
		// The friend's 7 points (tame 4, tee 3) lose to the stored 9.
		assertEquals(app.getString(R.string.results_xp_lost), text(results.xpDialog, R.id.xp_dialog_result));
		// The dialog becomes cancelable once the XP bar has finished.
		waitFor(() -> shadowOf(results.xpDialog).isCancelable());
	}

	// Declining removes the game from the list and from the server, counts down the new-games badge, and tells the challenger.
	@Test
	public void decliningRemovesTheGame() throws Exception {
		storeGame(null);
		logIn("fb2", "Bob Brown");
		// The badge count starts at 2 so the decrement is visible.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("new_games", 2).commit();
		OfflineGames games = openGames();
		clickRow(games.challengedList);
		ShadowDialog.getLatestDialog().findViewById(R.id.current_games_decline_challenge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, games.challengedList.getAdapter().getCount());
		assertTrue(ParseQuery.getQuery("Game").find().isEmpty());
		// The push carries the decliner's name and goes to the challenger.
		assertEquals("Bob Brown " + app.getString(R.string.declineyourchallenged), ParsePush.sent().get(0).getKey());
		assertTrue(games.findViewById(R.id.current_games_received_badge).isShown());
		// The new-games badge drops from 2 to 1.
		assertEquals("1", ((TextView) games.findViewById(R.id.current_games_received_badge)).getText().toString());
	}

	// The games lists hold only the user's own games, also for a Twitter user without a Facebook id, and each row keeps its own picture.
	@Test
	public void gamesListsHoldTheUsersGamesWithTheirPictures() throws Exception {
		storeGame(null);
		// The Twitter user has no facebook_id, and the stored game involves only fb1 and fb2.
		ParseTwitterUtils.initialize(Launcher.TWITTER_CONSUMER_KEY, Launcher.TWITTER_CONSUMER_SECRET);
		ParseTwitterUtils.setAccount("4242", "zoe_words");
		ParseTwitterUtils.logIn(app, new LogInCallback() {
			@Override
			public void done(ParseUser user, ParseException e) {
			}
		});
		OfflineGames games = openGames();
		// Neither list holds a game the Twitter user is not part of.
		assertEquals(0, games.challengerList.getAdapter().getCount() + games.challengedList.getAdapter().getCount());
		// Each row gets its own picture slot: fb1's empty download gives null, and fb2's JSON
		// gives its URL.
		assertArrayEquals(new String[] {null, "file:///fb2.jpg"},
				new GamesPlayedPictureTask(games, games, games.games, false).loadPictureUrls("fb1", "fb2"));
	}

	// Signed in to Play Games, reaching level 5 in the XP dialog unlocks its achievement.
	@Test
	public void reachingALevelUnlocksItsAchievement() throws Exception {
		// Achievements unlock only while signed in to Play Games.
		BaseGameActivity.setTestSignedIn(true);
		// Level 4 with 290 XP left; the stored game's XP is enough to reach level 5.
		levels(4, 400, 700, 1100, 290);
		// fb2 has already played with 5 points, so the current user fb1 opens the finished game
		// from the challenger list.
		storeGame("5");
		OfflineGames games = openGames();
		clickRow(games.challengerList);
		OfflineResults results = open(shadowOf(games).getNextStartedActivity());
		waitFor(() -> results.xpDialog != null && shadowOf(results.xpDialog).isCancelable());
		assertEquals("5", results.levelText.getText().toString());
		assertEquals(Arrays.asList(app.getString(R.string.achievement_amateur)), Games.unlockedAchievements);
	}

	// The XP bar runs up by the XP, and on a full bar the level rises and the next bar is next_max_xp - max_xp wide.
	@Test
	public void levelBarArithmetic() throws Exception {
		// The results screen only needs settings with a difficulty to show the XP dialog.
		OfflineResults results = open(new Intent().putExtra("settings", settings()));
		levels(1, 0, 100, 200, 0);
		// 3 XP on a 0-to-100 bar stays at level 1.
		assertEquals("1 3 / 100", xpRun(results, 3));
		levels(1, 0, 100, 250, 90);
		// The full bar raises the level to 2, and the next bar is 250 - 100 = 150 wide.
		assertEquals("2 6 / 150", xpRun(results, 15));
		levels(4, 400, 700, 1100, 290);
		// From level 4 the next bar is 1100 - 700 = 400 wide.
		assertEquals("5 3 / 400", xpRun(results, 12));
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("fb_login", true).putInt("xp", 95).commit();
		// Starting the signed-in launcher with 95 XP rewrites the level preferences before the
		// next run.
		Robolectric.buildActivity(OfflineLauncher.class).setup();
		assertEquals("2 9 / 100", xpRun(results, 13));
		// Level 5 was reached without a Play Games sign-in, so nothing unlocks.
		assertTrue(Games.unlockedAchievements.isEmpty());
	}

	// XP = score / 10 + words x difficulty (1, 2, 3) + 10 win / 5 draw; the streak grows on a win, ends on a loss, stays on a draw.
	@Test
	public void xpAndStreakRules() throws Exception {
		OfflineResults results = open(new Intent().putExtra("settings", settings()));
		TextView label = new TextView(app);
		label.setText("25 points");
		// 25 points give 25 / 10 = 2, plus 3 words x 3 for hard, plus 10 for a win: 21.
		assertEquals(21, results.calculateXp(label, true, false, words(3), "HARD"));
		// 2 + 2 words x 2 for medium + 5 for a draw = 11. Difficulty matches whatever its case.
		assertEquals(11, results.calculateXp(label, false, true, words(2), app.getString(R.string.medium).toUpperCase()));
		// 2 + 1 word x 1 for easy, with nothing for a loss: 3.
		assertEquals(3, results.calculateXp(label, false, false, words(1), "Easy"));
		ParseUser user = new ParseUser();
		user.put("streak", 2);
		// A win raises the streak from 2 to 3, a draw keeps it, and a loss resets it to 0.
		results.updateStreak(user, true, false);
		assertEquals(3, user.getInt("streak"));
		results.updateStreak(user, false, true);
		assertEquals(3, user.getInt("streak"));
		results.updateStreak(user, false, false);
		assertEquals(0, user.getInt("streak"));
	}

	static ParseUser logIn(String facebookId, String name) throws ParseException {
		// The callback is empty and the current user is read right after, which relies on the test
		// login completing before it returns.
		ParseFacebookUtils.logIn(facebookId, "token", null, new LogInCallback() {
			@Override
			public void done(ParseUser user, ParseException e) {
			}
		});
		ParseUser user = ParseUser.getCurrentUser();
		user.put("facebook_id", facebookId);
		user.put("name", name);
		// Every stat starts at 0, so XP and streak assertions begin from a known value.
		for (String key : new String[] {"games_played", "games_won", "draw", "xp", "streak", "words_found"}) user.put(key, 0);
		user.save();
		return user;
	}

	/** Ann's game against Bob on t...e: 9 points for table and tame; Bob's score if he played. */
	void storeGame(String bobsScore) throws ParseException {
		ParseObject game = new ParseObject("Game");
		// Alternating key and value pairs, stored by the loop two at a time.
		String[] values = {"player1_id", "fb1", "player2_id", "fb2", "first_id", ann.getObjectId(), "second_id",
				bob.getObjectId(), "player1_name", "Ann Smith", "player2_name", "Bob Brown", "player1_score", "9",
				"language", "English", "difficulty", "Easy", "first_letter", "t", "last_letter", "e", "filename",
				"words/english/74.txt", "time", "60"};
		for (int i = 0; i < values.length; i += 2) game.put(values[i], values[i + 1]);
		game.put("player1_words", Arrays.asList("table", "tame"));
		// The done and shown flags start false, so the game is listed as open for both players.
		for (String key : new String[] {"game_done", "player1_shown", "player2_shown"}) game.put(key, false);
		// With a score, fb2 has played, scoring that score with the word tee.
		if (bobsScore != null) {
			game.put("player2_score", bobsScore);
			game.put("player2_words", Arrays.asList("tee"));
		}
		game.save();
	}

	OfflineGames openGames() throws Exception {
		OfflineGames games = Robolectric.buildActivity(OfflineGames.class).setup().get();
		// Both lists fill from background queries, so the test waits until each has an adapter.
		waitFor(() -> games.challengedList.getAdapter() != null && games.challengerList.getAdapter() != null);
		return games;
	}

	static void clickRow(ListView list) {
		// The row view comes from the adapter, because the list may not be laid out and so has no
		// child views yet.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(PlayActivity play, String word) {
		play.wordInput.setText(word);
		// The plus button submits whatever is in the word input.
		play.findViewById(R.id.play_plus).performClick();
	}

	/** Time runs out; the round's results open. */
	OfflineResults finish(PlayActivity play) {
		// Advances the looper clock one second past the time limit, so the timer ends and starts
		// the results screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(play.timeLimit) + 1));
		return open(shadowOf(play).getNextStartedActivity());
	}

	static OfflineResults open(Intent intent) {
		OfflineResults results = Robolectric.buildActivity(OfflineResults.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return results;
	}

	void levels(int level, int third, int max, int nextMax, int xpLeft) {
		// Writes the level state that the XP dialog reads: level, third, bar limits and XP left.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("current_level", level).putInt("third", third)
				.putInt("max_xp", max).putInt("next_max_xp", nextMax).putInt("xp_left", xpLeft).commit();
	}

	/** Shows the XP dialog of a lost round of xp * 10 points without words (xp XP), and waits for its bar. */
	static String xpRun(OfflineResults results, int xp) throws Exception {
		TextView label = new TextView(results);
		label.setText(xp * 10 + " points");
		// A lost round with no words on easy earns only points / 10, so xp * 10 points gives
		// exactly xp.
		results.showXpDialog(label, false, false, words(0), "Easy", 1);
		waitFor(() -> shadowOf(results.xpDialog).isCancelable());
		return results.levelText.getText() + " " + results.xpText.getText();
	}

	static ArrayList<String> words(int n) {
		// Takes the first n of five fixed words; n above 5 throws.
		return new ArrayList<>(Arrays.asList("tame", "tee", "take", "tag", "tabs").subList(0, n));
	}

	static SessionSettings settings() {
		SessionSettings settings = new SessionSettings();
		settings.setDifficulty("Easy");
		return settings;
	}

	static String fields(ParseObject object, String... keys) {
		StringBuilder all = new StringBuilder();
		// A missing key appends "null".
		for (String key : keys) all.append(object.get(key)).append(' ');
		return all.toString();
	}

	/** A row's word and whether it shows as common (bold). */
	static String row(ListView list, int position) {
		TextView word = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textview_word);
		// Bold marks a word that both players found.
		return word.getText() + " " + (word.getTypeface() == Typeface.DEFAULT_BOLD);
	}
}
