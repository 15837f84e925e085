package com.brivovan.turwords.launcher_fragments;

import android.content.SharedPreferences;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.mp;

/**
 * Copies a loaded Parse profile into userPrefs, then refreshes the profile view.
 */
class ProfileLoadCallback extends GetCallback<mp> {

	final SocialLauncher activity;
	
	ProfileLoadCallback(SocialLauncher activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void done(mp object, ParseException e) {
		// A null object leaves the preferences untouched. The exception is not inspected.
		if (object != null) {
			SharedPreferences.Editor editor = activity.userPrefs.edit();
			// Counters are parsed from toString(). A null or non-numeric field throws before
			// commit, so nothing is saved.
			editor.putInt("games_played", Integer.parseInt(object.t("games_played").toString()));
			editor.putInt("games_won", Integer.parseInt(object.t("games_won").toString()));
			editor.putInt("xp", Integer.parseInt(object.t("xp").toString()));
			editor.putInt("words_found", Integer.parseInt(object.t("words_found").toString()));
			editor.putInt("streak", Integer.parseInt(object.t("streak").toString()));
			editor.putInt("draw", Integer.parseInt(object.t("draw").toString()));
			editor.putString("facebook_id", object.j("facebook_id"));
			editor.putString("name", object.j("name"));
			// commit() is synchronous, so refreshProfile reads the new values.
			editor.commit();
			activity.refreshProfile();
		}	
	}

}
