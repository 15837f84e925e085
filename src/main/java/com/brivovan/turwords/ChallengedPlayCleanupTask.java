/*
 * Cancels the Parse game query of a ChallengedPlay from a worker thread, so a blocking cancel
 * never stalls the UI thread.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

/**
 * Cancels ChallengedPlay's pending game fetch off the UI thread when the connection has timed out.
 */
class ChallengedPlayCleanupTask extends AsyncTask<Void, Void, Void> {
	final ChallengedPlay activity;

	ChallengedPlayCleanupTask(ChallengedPlay activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// gameQuery must already be set before this task runs.
		activity.gameQuery.cancel();
		return null;
	}
}
