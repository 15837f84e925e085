/*
 * Drives the settings screen inside Launcher with the statically imported LauncherTest helpers and
 * checks what it stores in the default_settings preferences. openSettings opens it from the main
 * screen, and each test opens it again after save or cancel returns to that screen. The tests
 * cover what save stores and what cancel leaves unchanged, the time bounds, and the daily
 * word-of-the-day alarm in the shadow AlarmManager.
 */
package com.brivovan.turwords;

import static com.brivovan.turwords.LauncherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import java.util.concurrent.Callable;

import net.jeremybrooks.knicker.WordsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The settings screen's jobs and rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static Launcher openSettings() {
		Launcher launcher = start();
		click(launcher, R.id.nonsocial_settings_button);
		return launcher;
	}

	// Save stores the settings for the next round, cancel drops edits, toggles show and store.
	@Test
	public void saveCancelAndToggles() {
		Launcher launcher = openSettings();
		// One plus step moves the time from its starting value to 90, the third difficulty button
		// stores "Hard" with ID 2, and vibration is toggled off.
		click(launcher, R.id.settings_plus_time);
		((RadioGroup) launcher.findViewById(R.id.settings_difficulty_group)).getChildAt(2).performClick();
		click(launcher, R.id.vibration_toggle);
		click(launcher, R.id.settings_save_button);
		SharedPreferences settings = prefs("default_settings");
		assertEquals("90 Hard 2 false", settings.getInt("time", 0) + " " + settings.getString("difficulty", "")
				+ " " + settings.getInt("difficultyID", 0) + " " + settings.getBoolean("vibrate", true));
		// The single-player dialog for mode 2 shows the saved difficulty and time, so saved values
		// are what the next round starts with.
		click(launcher, R.id.nonsocial_singleplayer_button);
		pick((AdapterView<?>) dialog().findViewById(R.id.gamemode_list), 2);
		assertEquals("Hard 90 seconds", text(dialog(), R.id.playagain_difficultyButton) + " " + text(dialog(), R.id.playagain_timeButton));
		click(dialog(), R.id.playagain_closeButton);

		click(launcher, R.id.nonsocial_settings_button);
		// Cancel keeps the time at 90, but the sound toggle has already been written as false:
		// toggles store when clicked, while the time waits for save.
		click(launcher, R.id.settings_plus_time);
		click(launcher, R.id.sound_toggle);
		click(launcher, R.id.settings_cancel_button);
		assertEquals(90, settings.getInt("time", 0));
		assertFalse(settings.getBoolean("sound", true));
		assertTrue(launcher.findViewById(R.id.nonsocial_settings_button).isShown());
		click(launcher, R.id.nonsocial_settings_button);
		// Reopening shows the stored 90, not the cancelled edit.
		assertEquals("90 seconds", text(launcher, R.id.settings_time_view));
	}

	// The daily alarm is scheduled on the first run, cancelled and scheduled again from the
	// settings; the word-of-the-day screen shows what the task fetched.
	@Test
	public void wordOfTheDayAndItsAlarm() throws Exception {
		// The first run of BasicSetup schedules exactly one alarm.
		Robolectric.buildActivity(BasicSetup.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		final Launcher launcher = openSettings();
		// Turning the toggle off and saving cancels the alarm; turning it on and saving schedules
		// it again, repeating every day.
		click(launcher, R.id.wordOfTheDay_toggle);
		click(launcher, R.id.settings_save_button);
		assertEquals(0, alarms.getScheduledAlarms().size());
		click(launcher, R.id.nonsocial_settings_button);
		click(launcher, R.id.wordOfTheDay_toggle);
		click(launcher, R.id.settings_save_button);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);

		click(launcher, R.id.nonsocial_settings_button);
		click(launcher, R.id.settings_wordOfTheDay);
		// The word is fetched off the main thread, so the test waits until the screen's intent has
		// been started.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(launcher).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		WordOfTheDay screen = Robolectric.buildActivity(WordOfTheDay.class, intent).setup().get();
		// The same API call supplies the expected values: the title starts with the word, the text
		// is the first definition, and an example is shown.
		net.jeremybrooks.knicker.dto.WordOfTheDay word = WordsApi.wordOfTheDay();
		assertTrue(text(screen, R.id.wordOfTheDay_title).startsWith(word.getWord()));
		assertEquals(word.getDefinitions().get(0).getText(), text(screen, R.id.wordOfTheDay_text));
		assertFalse(text(screen, R.id.wordOfTheDay_example).isEmpty());
	}

	// The time setting stays between 30 and 300 seconds.
	@Test
	public void timeStaysWithinItsBounds() {
		Launcher launcher = openSettings();
		// Three minus steps from the start cannot go below 30.
		for (int i = 0; i < 3; i++) click(launcher, R.id.settings_minus_time);
		assertEquals("30 seconds", text(launcher, R.id.settings_time_view));
		// Twelve plus steps would pass 300 without the cap; the value stops at 300, and save
		// stores it.
		for (int i = 0; i < 12; i++) click(launcher, R.id.settings_plus_time);
		assertEquals("300 seconds", text(launcher, R.id.settings_time_view));
		click(launcher, R.id.settings_save_button);
		assertEquals(300, prefs("default_settings").getInt("time", 0));
	}
}
