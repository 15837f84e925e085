/*
 * Applies one finished game to the player's statistics, guarded by the record's "game_done" flag.
 * When the fetched game is not yet marked done, it calls the "updateUser" cloud function with the
 * facebookId, word size, won, xp and draw values it was built with. It then increments counters on
 * the current Parse user, lets OnlineResults update the streak, and marks the game done. A fetch
 * error or a missing record shows an error dialog instead.
 */
package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.GetCallback;

import java.util.HashMap;
import java.util.Map;

class GameStatsCallback extends GetCallback<ParseObject> {

    final OnlineResults results;
    final String facebookId;
    final int wordSize;
    final boolean won;
    final int xp;
    final boolean draw;
    final boolean gameWon;
    final int xpGained;
    final int wordsFound;

    GameStatsCallback(OnlineResults results, String facebookId, int wordSize, boolean won, int xp, boolean draw, boolean gameWon,
                      int xpGained, int wordsFound) {
        this.results = results;
        this.facebookId = facebookId;
        this.wordSize = wordSize;
        this.won = won;
        this.xp = xp;
        this.draw = draw;
        this.gameWon = gameWon;
        this.xpGained = xpGained;
        this.wordsFound = wordsFound;
    }

    @Override
    public void done(ParseObject game, ParseException e) {
        if (e == null && game != null) {
            // Once the true flag has been saved, later fetches of the same game skip every update,
            // so the counters are not added twice.
            if (!game.getBoolean("game_done")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("facebook_id", facebookId);
                params.put("wordSize", wordSize);
                params.put("won", won);
                params.put("xp", xp);
                params.put("draw", draw);
                ParseCloud.callFunctionInBackground("updateUser", params, new UpdateUserCallback(this));
                ParseUser stats = ParseUser
                        .getCurrentUser();
                stats.increment("games_played");
                // gameWon is tested before draw, so a call with both set counts only as a win;
                // games_played is incremented in every case.
                if (gameWon) {
                    stats.increment("games_won");
                } else if (draw) {
                    stats.increment("draw");
                }
                // xp and words_found grow by the amounts passed in, not by one.
                stats.increment("xp", xpGained);
                stats.increment("words_found", wordsFound);
                results.updateStreak(stats, gameWon, draw);
                stats.saveInBackground();
                // The flag is set only after the cloud call and the user save have been queued.
                game.put("game_done", true);
                game.saveInBackground();
            }
        } else {
            // Falls back to the generic error text when there is no exception (a null record) or
            // the exception has no message.
            results.showErrorDialog(results.getString(R.string.error), (e != null && e.getMessage() != null) ? e.getMessage() : results.getString(R.string.error));
        }
    }

}
