/*
 * Copies a user's stats loaded from Parse into SocialLauncher's userPrefs, then asks the activity
 * to redraw its profile. When no user object arrives the callback does nothing, and the error
 * argument is not read.
 */
package com.brivovan.turwords.launcher_fragments;

import android.content.SharedPreferences;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class ProfileLoadCallback extends GetCallback<ParseUser> {

	final SocialLauncher activity;
	
	ProfileLoadCallback(SocialLauncher activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void done(ParseUser object, ParseException e) {
		if (object != null) {
			SharedPreferences.Editor editor = activity.userPrefs.edit();
			// Counters go through toString and parseInt, so a value that is not a whole number
			// throws NumberFormatException.
			editor.putInt("games_played", Integer.parseInt(object.get("games_played").toString()));
			editor.putInt("games_won", Integer.parseInt(object.get("games_won").toString()));
			editor.putInt("xp", Integer.parseInt(object.get("xp").toString()));
			editor.putInt("words_found", Integer.parseInt(object.get("words_found").toString()));
			editor.putInt("streak", Integer.parseInt(object.get("streak").toString()));
			editor.putInt("draw", Integer.parseInt(object.get("draw").toString()));
			editor.putString("facebook_id", object.getString("facebook_id"));
			editor.putString("name", object.getString("name"));
			// commit writes synchronously, so refreshProfile reads the new values.
			editor.commit();
			activity.refreshProfile();
		}	
	}

}
