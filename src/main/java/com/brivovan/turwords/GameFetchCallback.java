/*
 * Runs after StartGameCallback re-reads the game record. On a successful fetch it asks
 * OnlineResults to send a notification for the record's "first_id" value, and on an error or a
 * missing record it does nothing.
 */
package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.GetCallback;

class GameFetchCallback extends GetCallback<ParseObject> {

    final StartGameCallback owner;

    GameFetchCallback(StartGameCallback owner) {
        this.owner = owner;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        if (e == null && parseObject != null) {
            owner.results.sendNotification(true, parseObject.getString("first_id"));
        }
    }

}
