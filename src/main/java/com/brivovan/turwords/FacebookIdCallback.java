package com.brivovan.turwords;

import com.facebook.model.GraphUser;

class FacebookIdCallback implements com.facebook.af {
    final FacebookLinkTask task;

    FacebookIdCallback(FacebookLinkTask task) {
        this.task = task;
    }

    /**
     * A null user leaves facebookId unchanged, so fetchFacebookId then returns null.
     */
    @Override
    public void a(GraphUser user, com.facebook.an response) {
        if(user != null) {
            task.facebookId = user.getId();
        }
    }
}
