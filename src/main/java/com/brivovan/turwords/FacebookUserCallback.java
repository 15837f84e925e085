package com.brivovan.turwords;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.parse.eu;
import com.parse.mp;

import java.util.HashMap;
import java.util.Map;

/** Facebook User Callback.
 * Handles the case where Facebook returned the user data
 */
class FacebookUserCallback implements com.facebook.af {
    final Launcher launcher;
    final mp user;

    FacebookUserCallback(Launcher launcher, mp user) {
        this.launcher = launcher;
        this.user = user;
    }

    /**
     * Copies the profile into both the preferences editor and user, then saves user; the editor is
     * applied only after the save call is issued.
     */
    @Override
    public void a(GraphUser user2, com.facebook.an response) {
        // On a response error the details go to eu.a, nothing is stored, and the progress dialog
        // is left showing.
        if (response.a() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("error", response.a().d());
            params.put("error type", response.a().c());
            eu.a("Error", params);
            response.a().e().printStackTrace();
        }

        else {
            if (user2 != null) {
                final SharedPreferences.Editor editor = Launcher.userPrefs.edit();
                editor.putString("facebook_id", user2.getId());
                editor.putString("name", user2.getName());
                // A missing email is stored locally as no_email, while user is given an email only
                // when one exists.
                editor.putString("email", user2.getProperty("email") != null ?
                        user2.getProperty("email").toString() : "no_email");
                user.a("facebook_id", (Object) user2.getId());
                user.a("name", (Object) user2.getName());
                if (user2.getProperty("email") != null)
                {
                    user.d(user2.getProperty("email").toString());
                }
                String language = launcher.getSharedPreferences("default_settings", Context.MODE_PRIVATE)
                        .getString("language", "english");
                user.a("prefered_language", (Object) language);
                // Without a games_played field, user is treated as new: local and remote stats
                // start at 0, and a username and getRandomString(8) are set.
                if (!user.g("games_played"))
                {
                    editor.putInt("games_played", 0);
                    editor.putInt("games_won", 0);
                    editor.putInt("draw", 0);
                    editor.putInt("xp", 0);
                    editor.putInt("words_found", 0);
                    editor.putInt("streak", 0);
                    if (user2.getUsername() != null)
                        user.a(user2.getUsername());
                    else
                        user.a("TurboUser_" + user.y());
                    user.b(launcher.getRandomString(8));
                    user.a("games_played", (Object) Integer.valueOf(0));
                    user.a("games_won", (Object) Integer.valueOf(0));
                    user.a("draw", (Object) Integer.valueOf(0));
                    user.a("xp", (Object) Integer.valueOf(0));
                    user.a("streak", (Object) Integer.valueOf(0));
                    user.a("words_found", (Object) Integer.valueOf(0));
                    user.a("private", Boolean.valueOf(false));
                }
                else
                {
                    editor.putInt("games_played", user.o("games_played"));
                    editor.putInt("games_won", user.o("games_won"));
                    editor.putInt("draw", user.o("draw"));
                    editor.putInt("xp", user.o("xp"));
                    editor.putInt("words_found", user.o("words_found"));
                }
                user.a(new FacebookProfileSaveCallback(this));
                editor.apply();
            }
            else
            {
                // A null profile clears fb_login and shows fragment 1 so login can be retried.
                Toast.makeText(launcher, "Error fetching data, please try logging in again", Toast.LENGTH_SHORT).show();
                Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
                launcher.showFragment(1);
            }

            if (launcher.progressDialog != null && launcher.progressDialog.isShowing()) {
                launcher.progressDialog.dismiss();
                launcher.progressDialog = null;
            }
        }
    }
}
