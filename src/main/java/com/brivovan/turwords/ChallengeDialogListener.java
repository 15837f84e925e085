/*
 * Reacts to the exit dialog's buttons while a challenged round runs. Quitting goes through the
 * timer's normal finish path when a round exists, and closes the screen outright when it does not.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

/**
 * The buttons of ChallengedPlay's exit dialog: quit ends the round with the score so far, resume
 * goes back to it; the dialog is dismissed after either.
 */
class ChallengeDialogListener implements View.OnClickListener {
	final ChallengedPlay activity;
	final Dialog dialog;

	ChallengeDialogListener(ChallengedPlay activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alert_dialog_positive) {
			// The flag is cleared before the round ends.
			activity.visible = false;
			// before the game has loaded there is no round to send
			if (activity.timer != null) {
				// Calling onFinish directly ends the round the same way running out of time would.
				activity.timer.onFinish();
			} else {
				activity.finish();
			}
		}
		dialog.dismiss();
	}
}
