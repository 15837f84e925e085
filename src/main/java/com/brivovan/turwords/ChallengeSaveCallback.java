/*
 * After a challenge game is saved, this notifies the opponent through sendNotification(false,
 * object id). If the save failed, it shows the error message in an alert instead.
 */
package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ChallengeSaveCallback extends SaveCallback {
    final OnlineResults results;

    ChallengeSaveCallback(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void done(ParseException e) {
        if (e == null)
        {
            results.sendNotification(false, results.opponent.getObjectId());
        }
        else
        {
            results.showAlertDialog(results.getString(R.string.error), e.getMessage());
        }
    }
}
