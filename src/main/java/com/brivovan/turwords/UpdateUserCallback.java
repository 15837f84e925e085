/*
 * Result handler for the "updateUser" cloud function started by GameStatsCallback. The returned
 * string is ignored, and a failure shows an error dialog on the OnlineResults held by that stats
 * callback.
 */
package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.FunctionCallback;

class UpdateUserCallback extends FunctionCallback<String> {

    final GameStatsCallback statsCallback;

    UpdateUserCallback(GameStatsCallback statsCallback) {
        this.statsCallback = statsCallback;
    }

    @Override
    public void done(String user, ParseException e) {
        if (e != null) {
            statsCallback.results.showErrorDialog(statsCallback.results.getString(R.string.error), e.getMessage());
        }
    }

}
