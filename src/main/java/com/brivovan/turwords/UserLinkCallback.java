package com.brivovan.turwords;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.mo;
import com.parse.mp;
import com.parse.po;

/** User Link Callback.
 * Stores the Turwords login flag after the user has been saved
 */
class UserLinkCallback extends po {
    final Launcher launcher;
    final mp user;

    UserLinkCallback(Launcher launcher, mp user) {
        this.launcher = launcher;
        this.user = user;
    }

    /**
     * tw_login is set only after an error-free save and only when mo.a(user) is true; an error is
     * printed and nothing is stored.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else if (mo.a(user)) {
            Toast.makeText(launcher, launcher.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("tw_login", true).apply();
        }
    }
}
