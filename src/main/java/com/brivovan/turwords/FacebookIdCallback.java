/*
 * Stores the id from the Graph "me" response in task.facebookId. A null user leaves the field
 * unchanged, so FacebookLinkTask then returns its earlier value.
 */
package com.brivovan.turwords;

import com.facebook.model.GraphUser;

class FacebookIdCallback implements com.facebook.Request.GraphUserCallback {
    final FacebookLinkTask task;

    FacebookIdCallback(FacebookLinkTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(GraphUser user, com.facebook.Response response) {
        if(user != null) {
            task.facebookId = user.getId();
        }
    }
}
