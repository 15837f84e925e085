package com.brivovan.turwords;

import com.facebook.Session;
import com.facebook.SessionState;
import com.parse.ParseUser;

class SessionStateCallback implements com.facebook.Session.StatusCallback {
    final FacebookSessionCallback checkCallback;
    final ParseUser user;

    SessionStateCallback(FacebookSessionCallback checkCallback, ParseUser user) {
        this.checkCallback = checkCallback;
        this.user = user;
    }

    /**
     * fetchFacebookProfile runs only for a non-null session and state with state.isOpened() true; every other
     * state is ignored.
     */
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session != null && state != null && state.isOpened()) {
            checkCallback.task.launcher.fetchFacebookProfile(user);
        }

    }
}
