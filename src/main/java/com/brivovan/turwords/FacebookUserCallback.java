/*
 * Takes the Facebook profile for a Parse user and writes id, name and email both to the
 * preferences editor and to the ParseUser. A user without statistics is given zeroed counters;
 * otherwise the server counters are copied into preferences. The user is then saved with
 * FacebookProfileSaveCallback, which sets the login flags and switches fragments. The launcher's
 * progress dialog is dismissed for both a stored and a null profile, but not after a response
 * error.
 */
package com.brivovan.turwords;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.parse.ParseAnalytics;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

/** Facebook User Callback.
 * Handles the case where Facebook returned the user data
 */
class FacebookUserCallback implements com.facebook.Request.GraphUserCallback {
    final Launcher launcher;
    /**
     * This is the Parse user that receives the profile fields and is saved at the end.
     */
    final ParseUser user;

    FacebookUserCallback(Launcher launcher, ParseUser user) {
        this.launcher = launcher;
        this.user = user;
    }

    @Override
    public void onCompleted(GraphUser graphUser, com.facebook.Response response) {
        // On a response error the details go to ParseAnalytics.trackEvent, nothing is stored, and the progress dialog
        // is left showing.
        if (response.getError() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("error", response.getError().getErrorMessage());
            params.put("error type", response.getError().getErrorType());
            ParseAnalytics.trackEvent("Error", params);
            response.getError().getException().printStackTrace();
        }

        else {
            if (graphUser != null) {
                final SharedPreferences.Editor editor = Launcher.userPrefs.edit();
                editor.putString("facebook_id", graphUser.getId());
                editor.putString("name", graphUser.getName());
                // Preferences get "no_email" when Facebook sends no email, while the ParseUser's
                // email is left as it was in that case.
                editor.putString("email", graphUser.getProperty("email") != null ?
                        graphUser.getProperty("email").toString() : "no_email");
                user.put("facebook_id", graphUser.getId());
                user.put("name", graphUser.getName());
                if (graphUser.getProperty("email") != null)
                {
                    user.setEmail(graphUser.getProperty("email").toString());
                }
                // The language comes from the separate default_settings preferences and falls back
                // to "english".
                String language = launcher.getSharedPreferences("default_settings", Context.MODE_PRIVATE)
                        .getString("language", "english");
                user.put("prefered_language", language);
                // A missing games_played field marks an account with no statistics. It gets zero
                // for all six counters, both locally and remotely, plus a username, an 8-character
                // random password and private set to false.
                if (!user.has("games_played"))
                {
                    editor.putInt("games_played", 0);
                    editor.putInt("games_won", 0);
                    editor.putInt("draw", 0);
                    editor.putInt("xp", 0);
                    editor.putInt("words_found", 0);
                    editor.putInt("streak", 0);
                    // Without a Facebook username, the object id is appended to the prefix; for
                    // example, id abc123 gives TurboUser_abc123.
                    if (graphUser.getUsername() != null)
                        user.setUsername(graphUser.getUsername());
                    else
                        user.setUsername("TurboUser_" + user.getObjectId());
                    user.setPassword(launcher.getRandomString(8));
                    user.put("games_played", 0);
                    user.put("games_won", 0);
                    user.put("draw", 0);
                    user.put("xp", 0);
                    user.put("streak", 0);
                    user.put("words_found", 0);
                    user.put("private", false);
                }
                else
                {
                    // For an existing account, the server values overwrite the local counters, so
                    // preferences mirror the ParseUser.
                    editor.putInt("games_played", user.getInt("games_played"));
                    editor.putInt("games_won", user.getInt("games_won"));
                    editor.putInt("draw", user.getInt("draw"));
                    editor.putInt("xp", user.getInt("xp"));
                    editor.putInt("words_found", user.getInt("words_found"));
                    editor.putInt("streak", user.getInt("streak"));
                }
                // The login flags change only in FacebookProfileSaveCallback, after this save
                // succeeds.
                user.saveInBackground(new FacebookProfileSaveCallback(this));
                editor.apply();
            }
            else
            {
                // A null profile clears fb_login and shows the NON_SOCIAL fragment so login can be retried.
                Toast.makeText(launcher, "Error fetching data, please try logging in again", Toast.LENGTH_SHORT).show();
                Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
                launcher.showFragment(Launcher.NON_SOCIAL);
            }

            // The null and isShowing checks let this run whether or not a dialog is still up; the
            // field is cleared so the dialog is not dismissed twice.
            if (launcher.progressDialog != null && launcher.progressDialog.isShowing()) {
                launcher.progressDialog.dismiss();
                launcher.progressDialog = null;
            }
        }
    }
}
