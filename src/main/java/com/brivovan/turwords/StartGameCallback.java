/*
 * Runs when a Parse save completes. On success it loads the results screen as player 2 and then
 * re-fetches the "Game" record by results.gameId, so GameFetchCallback can send the notification.
 * On failure it shows the error message. results.gameId must therefore be set before the save
 * finishes.
 */
package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class StartGameCallback extends SaveCallback {

    final OnlineResults results;

    StartGameCallback(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            results.loadGame(2);

            // Starts after loadGame(2) has been called, and its result arrives later on
            // GameFetchCallback.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Game");
            // Retrieve the object by id
            query.getInBackground(results.gameId, new GameFetchCallback(this));
        } else {
            results.showErrorDialog(results.getString(R.string.error), e.getMessage());
        }
    }

}
