/*
 * Copies a fetched ParseUser's six statistics counters, plus facebook_id and name, into
 * results.userPrefs and applies them in one batch. Each counter is parsed from its text form, so a
 * missing field or text that is not an integer throws before apply, and nothing is written.
 */
package com.brivovan.turwords;

import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.ParseUser;

class UserStatsCallback extends com.parse.GetCallback<ParseUser> {
    final OnlineResults results;

    UserStatsCallback(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void done(ParseUser parseUser, ParseException e) {
        if (parseUser != null) {
            SharedPreferences.Editor editor = results.userPrefs.edit();
            editor.putInt("games_played", Integer.parseInt(parseUser.get("games_played").toString()));
            editor.putInt("games_won", Integer.parseInt(parseUser.get("games_won").toString()));
            editor.putInt("xp", Integer.parseInt(parseUser.get("xp").toString()));
            editor.putInt("words_found", Integer.parseInt(parseUser.get("words_found").toString()));
            editor.putInt("streak", Integer.parseInt(parseUser.get("streak").toString()));
            editor.putInt("draw", Integer.parseInt(parseUser.get("draw").toString()));
            editor.putString("facebook_id", parseUser.getString("facebook_id"));
            editor.putString("name", parseUser.getString("name"));
            editor.apply();
        }
        else {
            // Without a user, only the exception's stack trace is printed, and the stored
            // statistics stay unchanged.
            e.printStackTrace();
        }
    }
}
