package com.brivovan.turwords;

import com.parse.ParseException;
import com.parse.fa;
import com.parse.gx;
import com.parse.mp;
import com.parse.z;

import java.util.HashMap;
import java.util.Map;

class GameStatsCallback extends z<gx> {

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
    public void done(gx game, ParseException e) {
        if (e == null && game != null) {
            if (!game.q("game_done")) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("facebook_id", facebookId);
                params.put("wordSize", wordSize);
                params.put("won", won);
                params.put("xp", xp);
                params.put("draw", draw);
                fa.a("updateUser", params, new UpdateUserCallback(this));
                mp stats = mp
                        .i();
                stats.h("games_played");
                if (gameWon) {
                    stats.h("games_won");
                } else if (draw) {
                    stats.h("draw");
                }
                stats.a("xp", xpGained);
                stats.a("words_found", wordsFound);
                results.updateStreak(stats, gameWon, draw);
                stats.E();
                game.a("game_done", true);
                game.E();
            }
        } else {
            results.showErrorDialog(results.getString(R.string.error), (e != null && e.getMessage() != null) ? e.getMessage() : results.getString(R.string.error));
        }
    }

}
