/*
 * Handles both buttons of the connection-failure alert. One button drops the whole task and
 * restarts at Launcher; the other asks ChallengedPlay to fetch the game again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The buttons of the no-internet message of ChallengedPlay: the positive one goes to the main menu,
 * the negative one fetches the game again.
 */
class ChallengeCancelListener implements DialogInterface.OnClickListener {
	final ChallengedPlay activity;

	ChallengeCancelListener(ChallengedPlay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent launcher = new Intent(activity, Launcher.class);
			// CLEAR_TASK with NEW_TASK empties the task first, so Back from Launcher cannot return
			// to the dead game screen.
			launcher.addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(launcher);
			activity.finish();
		} else {
			// Every button except the positive one, for example the negative one, retries the same
			// fetch.
			activity.loadGame();
		}
	}
}
