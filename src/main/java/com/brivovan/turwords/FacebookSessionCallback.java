package com.brivovan.turwords;

import com.facebook.Session;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class FacebookSessionCallback extends SaveCallback {
    final FacebookLinkTask task;

    FacebookSessionCallback(FacebookLinkTask task) {
        this.task = task;
    }

    /**
     * A failed link clears fb_login and shows the NON_SOCIAL fragment, as a failed log-in does.
     * After an error-free link, calls fetchFacebookProfile directly when ParseFacebookUtils.getSession().isOpened() is true. Otherwise,
     * when ParseFacebookUtils.getSession().isClosed() is true, it opens a session and waits for SessionStateCallback.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
            Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
            task.launcher.showFragment(Launcher.NON_SOCIAL);
        }
        else {
            final ParseUser user = ParseUser.getCurrentUser();
            if (ParseFacebookUtils.isLinked(user)) {
                if (ParseFacebookUtils.getSession().isOpened())
                    task.launcher.fetchFacebookProfile(user);
                else if (ParseFacebookUtils.getSession().isClosed()) {
                    Session.openActiveSession(task.launcher, false, new SessionStateCallback(this, user));
                }
            }
        }

    }
}
