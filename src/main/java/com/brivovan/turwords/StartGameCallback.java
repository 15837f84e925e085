package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.gx;
import com.parse.po;

class StartGameCallback extends po {

    final OnlineResults results;

    StartGameCallback(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            results.loadGame(2);

            ParseQuery<gx> query = ParseQuery.a("Game");
            // Retrieve the object by id
            query.a(results.gameId, new GameFetchCallback(this));
        } else {
            results.showErrorDialog(results.getString(R.string.error), e.getMessage());
        }
    }

}
