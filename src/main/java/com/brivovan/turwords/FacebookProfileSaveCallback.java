package com.brivovan.turwords;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/** Facebook Profile Save Callback.
 * Handles the result of saving the Facebook profile data on the user
 */
class FacebookProfileSaveCallback extends SaveCallback {
    final FacebookUserCallback parent;

    FacebookProfileSaveCallback(FacebookUserCallback parent) {
        this.parent = parent;
    }

    /**
     * Only a successful save sets fb_login and facebookLoggedIn, then shows the NON_SOCIAL fragment and then
     * the SOCIAL one; a failed save changes nothing.
     */
    @Override
    public void done(ParseException e) {
        if (e == null) {
            Toast.makeText(parent.launcher, parent.launcher.getString(R.string.loginSuccess), Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("fb_login", true).apply();
            parent.launcher.facebookLoggedIn = true;
            parent.launcher.showFragment(Launcher.NON_SOCIAL);
            parent.launcher.showFragment(Launcher.SOCIAL);
        }
    }
}
