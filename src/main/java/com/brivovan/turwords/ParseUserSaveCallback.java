package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class ParseUserSaveCallback extends SaveCallback {
    final FacebookLoginCallback loginCallback;
    final ParseUser user;

    ParseUserSaveCallback(FacebookLoginCallback loginCallback, ParseUser user) {
        this.loginCallback = loginCallback;
        this.user = user;
    }

    /**
     * fetchFacebookProfile runs only after the save succeeds; a failed save only prints the error.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else {
            loginCallback.task.launcher.fetchFacebookProfile(user);
        }
    }
}
