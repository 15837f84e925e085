package com.brivovan.turwords;

import com.facebook.Session;
import com.facebook.SessionState;
import com.parse.mp;

class SessionStateCallback implements com.facebook.az {
    final FacebookSessionCallback checkCallback;
    final mp user;

    SessionStateCallback(FacebookSessionCallback checkCallback, mp user) {
        this.checkCallback = checkCallback;
        this.user = user;
    }

    /**
     * doNoUserAction runs only for a non-null session and state with state.a() true; every other
     * state is ignored.
     */
    @Override
    public void a(Session session, SessionState state, Exception exception) {
        if (session != null && state != null && state.a()) {
            checkCallback.task.launcher.doNoUserAction(user);
        }

    }
}
