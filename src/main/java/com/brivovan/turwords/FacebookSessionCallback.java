package com.brivovan.turwords;

import com.facebook.Session;
import com.parse.ParseException;
import com.parse.fm;
import com.parse.mp;
import com.parse.po;

class FacebookSessionCallback extends po {
    final FacebookLinkTask task;

    FacebookSessionCallback(FacebookLinkTask task) {
        this.task = task;
    }

    /**
     * After an error-free link, calls doNoUserAction directly when fm.a().a() is true. Otherwise,
     * when fm.a().b() is true, it opens a session and waits for SessionStateCallback.
     */
    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
        }
        else {
            final mp user = mp.i();
            if (fm.a(user)) {
                if (fm.a().a())
                    task.launcher.doNoUserAction(user);
                else if (fm.a().b()) {
                    fm.a();
                    Session.a(task.launcher, false, new SessionStateCallback(this, user));
                }
            }
        }

    }
}
