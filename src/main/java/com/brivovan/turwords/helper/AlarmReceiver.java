/*
 * Drives the daily word-of-the-day notification. scheduleDailyAlarm and cancelDailyAlarm both go
 * through alarmIntent. When the alarm fires, onReceive moves the work to a new thread. That thread
 * asks the Knicker WordsApi for the word, builds the title and example, and posts a notification
 * whose tap opens WordOfTheDay in a fresh task.
 */
package com.brivovan.turwords.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brivovan.turwords.R;
import com.brivovan.turwords.WordOfTheDay;

import net.jeremybrooks.knicker.KnickerException;

import java.util.Calendar;

/**
 * The daily word-of-the-day alarm: schedules and cancels it, and on the alarm fetches the word of the
 * day and posts a notification that opens the WordOfTheDay screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * The same id is given to the channel and to the builder, so the notification lands in that
	 * channel on Android O and later.
	 */
	static final String CHANNEL_ID = "word_of_the_day";
	/**
	 * The notification id is fixed, so each day's notification replaces the one before.
	 */
	static final int NOTIFICATION_ID = 1;

	public void scheduleDailyAlarm(Activity activity) {
		// The first alarm goes off at the next 9 o'clock, then once a day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 9);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Scheduled at 10:15, today's 9:00 has already passed, so the first alarm is tomorrow at
		// 9:00; scheduled at 8:00, it is today at 9:00.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// An inexact repeating alarm may be batched by the system and fire after 9:00. RTC does
		// not wake the device, so a sleeping device receives the alarm only when it wakes.
		alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent(activity));
	}

	public void cancelDailyAlarm(Activity activity) {
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarmIntent(activity));
	}

	private static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// The explicit intent and request code 0 are the same on every call, so these
		// PendingIntents are equal, which is what lets cancel match the alarm that was scheduled.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context is kept because the receiver's own context is only valid during
		// onReceive.
		final Context appContext = context.getApplicationContext();
		// The fetch goes to the server, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					notifyWordOfTheDay(appContext);
				} catch (KnickerException e) {
					// A failed fetch is only logged, and no notification is posted for it.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Fetches the word of the day and posts its notification, with the same title, text and example as
	 * WordOfTheDayTask gives the WordOfTheDay screen. Nothing is posted when the word has no definition.
	 */
	static void notifyWordOfTheDay(Context context) throws KnickerException {
		net.jeremybrooks.knicker.dto.WordOfTheDay wordOfTheDay = net.jeremybrooks.knicker.WordsApi.wordOfTheDay();
		if (wordOfTheDay.getDefinitions().size() == 0)
			return;
		// The first definition supplies both the part of speech and the text: the word "x" with
		// part "noun" gives the title "x, noun:".
		String title = wordOfTheDay.getWord();
		if (wordOfTheDay.getDefinitions().get(0).getPartOfSpeech() != null) {
			title += ", " + wordOfTheDay.getDefinitions().get(0).getPartOfSpeech() + ":";
		}
		String example;
		// The first example's text is followed by its source title, joined by " - ".
		if (!wordOfTheDay.getExamples().isEmpty())
			example = wordOfTheDay.getExamples().get(0).getText() + " - " + wordOfTheDay.getExamples().get(0).getTitle();
		else
			example = context.getString(R.string.exampleNotFound);

		Intent show = new Intent(context, WordOfTheDay.class);
		show.putExtra("title", title);
		show.putExtra("text", wordOfTheDay.getDefinitions().get(0).getText());
		show.putExtra("example", example);
		// NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
		// leaves WordOfTheDay as the only screen in that task.
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists,
		// so a tap always opens the latest word.
		PendingIntent tap = PendingIntent.getActivity(context, 0, show,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist only from Android O on. Creating a channel whose id already exists
			// does not add a second one.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.wordOfTheDayChannel), NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.wordOfTheDayNotification))
				.setContentText(wordOfTheDay.getWord())
				.setContentIntent(tap)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
