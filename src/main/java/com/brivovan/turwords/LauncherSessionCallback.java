/*
 * Forwards every Facebook session status change to the Launcher, which does all the handling; the
 * callback keeps no state besides that reference.
 */
package com.brivovan.turwords;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Callback which passes Facebook session state changes to the Launcher.
 */
class LauncherSessionCallback implements com.facebook.Session.StatusCallback
{
    /**
     * Set once in the constructor and read on every status change.
     */
    final Launcher launcher;

    //////////////////////////////////

    /**
     * Stores a reference to the parent Launcher activity.
     */
    LauncherSessionCallback(final Launcher launcher)
    {
        super();
        this.launcher = launcher;
    } // constructor

    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
        // Only the session and state are passed on; the exception argument is dropped here.
        this.launcher.onFacebookSessionChanged(session, state);
    }

} // class
