/*
 * Completes a Parse log-in. An error is only printed. A returned user gets a success toast and
 * sets tw_login in preferences. A null user without an error changes nothing.
 */
package com.brivovan.turwords;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;

/** Login Callback.
 * Stores the Turwords login flag once a user is returned
 */
class LoginCallback extends com.parse.LogInCallback {
    final Launcher launcher;

    LoginCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void done(final ParseUser user, ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else if (user != null) {
            Toast.makeText(launcher, launcher.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("tw_login", true).apply();
        }
    }
}
