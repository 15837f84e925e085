package com.brivovan.turwords;

import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.mp;

class UserStatsCallback extends com.parse.z<mp> {
    final OnlineResults results;

    UserStatsCallback(OnlineResults results) {
        this.results = results;
    }

    /**
     * Copies parseUser's stats into preferences. Each value goes through toString and
     * Integer.parseInt, so a non-integer value throws NumberFormatException before apply, and
     * nothing is stored.
     */
    @Override
    public void done(mp parseUser, ParseException e) {
        if (parseUser != null) {
            SharedPreferences.Editor editor = results.userPrefs.edit();
            editor.putInt("games_played", Integer.parseInt(parseUser.t("games_played").toString()));
            editor.putInt("games_won", Integer.parseInt(parseUser.t("games_won").toString()));
            editor.putInt("xp", Integer.parseInt(parseUser.t("xp").toString()));
            editor.putInt("words_found", Integer.parseInt(parseUser.t("words_found").toString()));
            editor.putInt("streak", Integer.parseInt(parseUser.t("streak").toString()));
            editor.putInt("draw", Integer.parseInt(parseUser.t("draw").toString()));
            editor.putString("facebook_id", parseUser.j("facebook_id"));
            editor.putString("name", parseUser.j("name"));
            editor.apply();
        }
        else {
            e.printStackTrace();
        }
    }
}
