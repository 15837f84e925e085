package com.brivovan.turwords;

import android.util.Log;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the ids from a Facebook friends query to the Launcher.
 */
class FacebookFriendsCallback implements com.facebook.Request.GraphUserListCallback
{
    final Launcher launcher;

    //////////////////////////////

    /**
     * Stores a reference to the parent Launcher activity.
     */
    FacebookFriendsCallback(Launcher parent)
    {
        super();
        this.launcher = parent;
    } // constructor

    @Override
    public void onCompleted(List<GraphUser> users, com.facebook.Response response)
    {
        // An empty list still calls findOpponents with no ids.
        if (users != null) {
            final List<String> ids = new ArrayList<>();
            for (final GraphUser user : users) {
                ids.add(user.getId());
            }
            this.launcher.findOpponents(ids);
        } else if (response.getError() != null) {
            response.getError().getException().printStackTrace();
            Log.d("Launcher", response.getError().getErrorMessage());
        }
    } // onCompleted()

} // class
