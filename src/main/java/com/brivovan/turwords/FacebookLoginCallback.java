package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseAnalytics;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

class FacebookLoginCallback extends com.parse.LogInCallback {
    final FacebookLinkTask task;
    final String facebookId;

    FacebookLoginCallback(FacebookLinkTask task, String facebookId) {
        this.task = task;
        this.facebookId = facebookId;
    }

    /**
     * On error, clears fb_login, reports the message and any cause through ParseAnalytics.trackEvent, and shows
     * the NON_SOCIAL fragment. On success, sets both login flags, stores facebookId on ParseUser.getCurrentUser() and saves it.
     */
    @Override
    public void done(final ParseUser parseUser, ParseException e) {
        if(e != null) {
            e.printStackTrace();
            Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
            Map<String, String> params = new HashMap<String, String>();
            params.put("error message", e.getMessage());
            if (e.getCause() != null) {
                params.put("error cause", e.getCause().getMessage());
            }
            ParseAnalytics.trackEvent("Error", params);
            task.launcher.showFragment(Launcher.NON_SOCIAL);
        }
        else if(parseUser != null) {
            task.launcher.facebookLoggedIn = true;
            Launcher.userPrefs.edit().putBoolean("fb_login", true).apply();
            ParseUser.getCurrentUser().put("facebook_id", facebookId);
            ParseUser.getCurrentUser().saveInBackground(new ParseUserSaveCallback(this, parseUser));
        }
    }
}
