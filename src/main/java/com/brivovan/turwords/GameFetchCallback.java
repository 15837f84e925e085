package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.gx;
import com.parse.z;

class GameFetchCallback extends z<gx> {

    final StartGameCallback owner;

    GameFetchCallback(StartGameCallback owner) {
        this.owner = owner;
    }

    @Override
    public void done(gx parseObject, ParseException e) {
        if (e == null && parseObject != null) {
            owner.results.sendNotification(true, parseObject.j("first_id"));
        }
    }

}
