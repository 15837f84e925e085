package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.mp;
import com.parse.po;

class ParseUserSaveCallback extends po {
    final FacebookLoginCallback loginCallback;
    final mp user;

    ParseUserSaveCallback(FacebookLoginCallback loginCallback, mp user) {
        this.loginCallback = loginCallback;
        this.user = user;
    }

    /**
     * doNoUserAction runs only after the save succeeds; a failed save only prints the error.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else {
            loginCallback.task.launcher.doNoUserAction(user);
        }
    }
}
