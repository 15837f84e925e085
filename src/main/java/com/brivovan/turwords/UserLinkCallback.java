package com.brivovan.turwords;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

/** User Link Callback.
 * Stores the Turwords login flag after the user has been saved
 */
class UserLinkCallback extends SaveCallback {
    final Launcher launcher;
    final ParseUser user;

    UserLinkCallback(Launcher launcher, ParseUser user) {
        this.launcher = launcher;
        this.user = user;
    }

    /**
     * tw_login is set only after an error-free save and only when ParseTwitterUtils.isLinked(user) is true; an error is
     * printed and nothing is stored.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else if (ParseTwitterUtils.isLinked(user)) {
            Toast.makeText(launcher, launcher.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("tw_login", true).apply();
        }
    }
}
