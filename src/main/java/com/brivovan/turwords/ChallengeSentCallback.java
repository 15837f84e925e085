/*
 * Handles the save of a sent challenge. It works like ChallengeSaveCallback, with the same
 * sendNotification arguments and the same error alert, but it also toasts the challenge-sent
 * message before notifying.
 */
package com.brivovan.turwords;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ChallengeSentCallback extends SaveCallback {
    final OnlineResults results;

    ChallengeSentCallback(OnlineResults results) {
        this.results = results;
    }

    /**
     * Only a successful save toasts and notifies results.opponent; a failed save shows the error.
     */
    @Override
    public void done(ParseException e) {
        if (e == null) {
            Toast.makeText(results, results.getString(R.string.challengesent), Toast.LENGTH_SHORT).show();
            results.sendNotification(false, results.opponent.getObjectId());
        } else {
            results.showAlertDialog(results.getString(R.string.error), e.getMessage());
        }
    }
}
