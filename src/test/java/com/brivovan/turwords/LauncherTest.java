/*
 * Robolectric tests that drive the main Launcher screen as a user would. Each test builds a fresh
 * activity with start, clicks only views that are shown, and idles the main looper after every
 * click or list pick so posted work and dialogs settle before asserting. Results are read back
 * from view texts, started intents, toasts, dialogs and the "userInfo" and "stats_shared_pref"
 * SharedPreferences. reset clears the Parse store, the Facebook test account and the purchase
 * switch after each test.
 */
package com.brivovan.turwords;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Session;
import com.parse.ParseObject;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Clears the state the tests set through Parse, Session and IabHelper so no test sees
	 * another's login, stored objects or purchases.
	 */
	@After
	public void reset() {
		ParseObject.reset();
		Session.clearTestAccount();
		IabHelper.setTestPurchasesAllowed(false);
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static Launcher start() {
		// setup runs the activity through create, start and resume, so its views exist on return.
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	static void idle() {
		// Runs every task queued on the main looper, so callbacks posted by a click finish before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view the user can see. */
	static void click(View root, int id) {
		View view = root.findViewById(id);
		// Failing on a hidden view keeps a test from clicking a button the user could not reach.
		assertTrue(view.isShown());
		view.performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static void pick(AdapterView<?> list, int position) {
		// Passes the position as both the position and the id, which is enough for list listeners
		// that only read the position.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	static View dialog() {
		// Returns the decor view of the newest dialog, so each call picks up whichever dialog
		// opened last.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * A depth-first search that returns the first view of the given type, the root included, or
	 * null. It serves dialogs whose grid has no id to look it up by.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Polls a condition for background work. Each round idles the main looper and sleeps 10 ms,
	 * and the test fails after 2000 rounds, about 20 seconds.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; !done.call(); i++) {
			assertTrue(i < 2000);
			idle();
			Thread.sleep(10);
		}
	}

	// Mode menu, play-again dialog and its pickers, play starts the mode's screen.
	@Test
	public void modeMenuAndPlayAgainPickersStartTheMode() {
		Launcher launcher = start();
		click(launcher, R.id.nonsocial_singleplayer_button);
		// Entry 2 of the mode list is Time Attack, which the play-again title then shows.
		pick((AdapterView<?>) dialog().findViewById(R.id.gamemode_list), 2);
		View playAgain = dialog();
		assertEquals(launcher.getString(R.string.timeAttackTitle), text(playAgain, R.id.playagain_title));
		click(playAgain, R.id.playagain_difficultyButton);
		// The pickers open as new dialogs over play-again, so each pick takes the newest dialog's
		// list. Difficulty entry 2 is "Hard", language entry 3 is "Français", and time grid cell 3
		// is "120 seconds".
		pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
		click(playAgain, R.id.playagain_languageButton);
		pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 3);
		click(playAgain, R.id.playagain_timeButton);
		pick(find(dialog(), GridView.class), 3);
		assertTrue(playAgain.isShown());
		assertEquals("Hard", text(playAgain, R.id.playagain_difficultyButton));
		assertEquals("Français", text(playAgain, R.id.playagain_languageButton));
		assertEquals("120 seconds", text(playAgain, R.id.playagain_timeButton));
		click(playAgain, R.id.playagain_playButton);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(TimeAttack.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.string.timeAttackTitle, intent.getIntExtra("mode", 0));
		SessionSettings settings = (SessionSettings) intent.getSerializableExtra("settings");
		// The button shows "Français", but the settings carry the language key "french" and the
		// bare time "120".
		assertEquals("Hard french 120", settings.getDifficulty() + " " + settings.getLanguage() + " " + settings.getTime());
	}

	// Facebook login ends signed in with the name and a returning player's streak; without an account, or when linking fails, it stays signed out.
	@Test
	public void facebookLoginShowsTheSignedInLauncher() throws Exception {
		// No Facebook test account is set here, so the login fails.
		Launcher failed = start();
		click(failed, R.id.nonsocial_facebook_login_button);
		assertEquals(failed.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertTrue(failed.findViewById(R.id.nonsocial_facebook_login_button).isShown());
		// The default true means this passes only if the launcher stored fb_login as false.
		assertFalse(prefs("userInfo").getBoolean("fb_login", true));

		// The account's Parse user is created and then deleted, so linking it from settings fails
		// and the launcher returns to the signed-out button.
		OnlineTest.logIn("1002", "Cy Gone").deleteInBackground(null);
		Session.setTestAccount("1002", "Cy Gone", "cy@mail.example", Collections.<String>emptyList());
		final Launcher linking = start();
		click(linking, R.id.nonsocial_settings_button);
		click(linking, R.id.facebook_button);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return linking.findViewById(R.id.nonsocial_facebook_login_button).isShown();
			}
		});

		// A returning player is saved with streak 2 and then logged out, so the login must fetch
		// that streak from the server.
		ParseUser stored = OnlineTest.logIn("1001", "Ann Lee");
		stored.put("streak", 2);
		stored.save();
		ParseUser.logOut();
		Session.setTestAccount("1001", "Ann Lee", "ann@mail.example", Collections.<String>emptyList());
		final Launcher launcher = start();
		click(launcher, R.id.nonsocial_facebook_login_button);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return launcher.findViewById(R.id.launcher_user_name).isShown();
			}
		});
		assertEquals("Ann Lee", text(launcher, R.id.launcher_user_name));
		assertTrue(prefs("userInfo").getBoolean("fb_login", false));
		// The server streak is copied into the local preferences on login.
		assertEquals(2, prefs("userInfo").getInt("streak", 0));
	}

	// The profile screen shows the stored stats.
	@Test
	public void profileShowsTheStoredStats() {
		// fb_login must be set before start so the signed-in layout is built.
		prefs("userInfo").edit().putBoolean("fb_login", true).apply();
		Launcher launcher = start();
		// The stats are written after start; the profile screen reads them when it opens.
		prefs("userInfo").edit().putString("name", "Ann").putInt("xp", 250).putInt("games_played", 4)
				.putInt("games_won", 3).putInt("draw", 1).putInt("words_found", 42).putInt("streak", 2).putInt("new_games", 2).apply();
		click(launcher, R.id.social_profile_button);
		assertEquals("Ann", text(launcher, R.id.social_player_stats_name));
		// With 4 games and 3 wins the win rate shows 75%, and 250 XP at level 3 shows as "50/200".
		assertEquals("3 75% 42 1 2 50/200", text(launcher, R.id.social_profile_stats_level) + " "
				+ text(launcher, R.id.win_percentage_text) + " " + text(launcher, R.id.words_found_text) + " "
				+ text(launcher, R.id.draw_text) + " " + text(launcher, R.id.win_streak_text) + " "
				+ text(launcher, R.id.social_player_stats_xp_text));
		launcher.onBackPressed();
		idle();
		// Back from the profile returns to the main screen, whose badge shows the 2 stored new
		// games.
		assertTrue(launcher.findViewById(R.id.social_badge_received).isShown());
		assertEquals("2", text(launcher, R.id.social_badge_received));
	}

	// The statistics screen shows the stored statistics and its reset clears them.
	@Test
	public void statisticsShowAndReset() {
		// The statistics preferences store even counts as Strings.
		prefs("stats_shared_pref").edit().putString("total_games", "7").putString("longest_word", "letters").apply();
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
		click(controller.get(), R.id.nonsocial_statistics_button);
		assertEquals("letters 7 games", text(controller.get(), R.id.stats_longest_word) + " " + text(controller.get(), R.id.stats_total_games));
		click(controller.get(), R.id.stats_reset_button);
		// Reset only takes effect after the confirmation dialog's positive button.
		click(dialog(), R.id.alert_dialog_positive);
		// After reset the longest word is empty and the total falls back to 0.
		assertEquals(" 0 games", text(controller.get(), R.id.stats_longest_word) + " " + text(controller.get(), R.id.stats_total_games));
		assertTrue(controller.get().findViewById(R.id.stats_reset_button).isShown());
	}

	// The help steps through its sections and its tutorial button opens VideoPlayer.
	@Test
	public void helpSectionsAndTutorial() {
		Launcher launcher = start();
		click(launcher, R.id.nonsocial_help_button);
		assertEquals(launcher.getString(R.string.basicIntroTitle), text(launcher, R.id.help_section_title));
		click(launcher, R.id.help_next_section);
		assertEquals(launcher.getString(R.string.freePlayTitle), text(launcher, R.id.help_section_title));
		assertEquals(launcher.getString(R.string.freePlayText), text(launcher, R.id.help_section_text));
		click(launcher, R.id.help_previous_section);
		assertEquals(launcher.getString(R.string.basicIntroTitle), text(launcher, R.id.help_section_title));
		click(launcher, R.id.viewTutorial);
		assertEquals(VideoPlayer.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	// Remove ads, answered unpaid: cancelled, no premium, the button usable again.
	@Test
	public void removeAdsUnpaidStaysFree() {
		Launcher launcher = start();
		click(launcher, R.id.nonsocial_settings_button);
		View button = launcher.findViewById(R.id.removeAds_button);
		// The button is clicked directly, not through click, so its state can be checked before
		// the looper runs the purchase result.
		button.performClick();
		// The button is disabled while a purchase is pending.
		assertFalse(button.isClickable());
		idle();
		// Once the unpaid answer is processed, the button is enabled again and no premium flag is
		// stored.
		assertTrue(button.isClickable());
		assertFalse(prefs("userInfo").getBoolean("premium", false));
		assertEquals(launcher.getString(R.string.error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		button.performClick();
		// A second click disables it again, showing the flow can restart.
		assertFalse(button.isClickable());
	}

	// Twitter login sets tw_login; without an account it stays unset.
	@Test
	public void twitterLogin() {
		Launcher launcher = start();
		click(launcher, R.id.nonsocial_settings_button);
		// Without a Twitter account the login leaves tw_login unset.
		click(launcher, R.id.twitter_button);
		assertFalse(prefs("userInfo").getBoolean("tw_login", false));
		ParseTwitterUtils.setAccount("77", "ann");
		click(launcher, R.id.twitter_button);
		assertTrue(prefs("userInfo").getBoolean("tw_login", false));
	}

	// The custom message screen's button closes it.
	@Test
	public void customMessageButtonClosesTheScreen() {
		CustomMessageActivity activity = Robolectric.buildActivity(CustomMessageActivity.class).setup().get();
		click(activity, R.id.custom_message_button);
		assertTrue(activity.isFinishing());
	}
}
