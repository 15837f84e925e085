/*
 * Facebook session status callback with an empty call method, so session changes trigger nothing
 * here.
 */
package com.brivovan.turwords;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStateListener implements com.facebook.Session.StatusCallback
{
    final ResultsActivity activity;

    SessionStateListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
    }
}
