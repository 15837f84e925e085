/*
 * Finishes a decline once the Parse delete returns. On success it lowers the stored new-games
 * count, shows the received badge or hides it at zero, sends the opponent a decline message, and
 * removes the declined game from the activity's list before refreshing the adapter. On failure it
 * only logs the error. The progress dialog is dismissed in both cases.
 */
package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brivovan.turwords.model.GameData;
import com.parse.ParseException;

import java.util.ArrayList;

class ChallengeDeclineCallback extends com.parse.DeleteCallback
{
    final ChallengeActionListener parentListener;
    final ProgressDialog progressDialog;

    //////////////////////////////

    ChallengeDeclineCallback(ChallengeActionListener parentListener, ProgressDialog progressDialog)
    {
        this.parentListener = parentListener;
        this.progressDialog = progressDialog;
    } // constructor

    ////////////////////////////////////

    @Override
    public void done(ParseException e)
    {
        if (e == null) {
            // This uses the same stop at zero as Accept: a count of 1 becomes 0, and the badge is
            // then hidden at 140.
            final int newGameCount = this.parentListener.newGameCount == 0 ? 0 : this.parentListener.newGameCount - 1;
            this.parentListener.activity.prefs.edit().putInt("new_games", newGameCount).apply();
            if (newGameCount != 0) {
                final TextView textView = (TextView) this.parentListener.activity.findViewById(R.id.current_games_received_badge);
                textView.setText(String.valueOf(newGameCount));
                textView.setVisibility(View.VISIBLE);
            } else {
                this.parentListener.activity.findViewById(R.id.current_games_received_badge).setVisibility(View.GONE);
            }
            GameData declined = null;
            // Keeps every game whose id differs from the declined one's and remembers the matching
            // one.
            final ArrayList<GameData> temp = new ArrayList<>(parentListener.activity.games.size() - 1);
            for (final GameData game : this.parentListener.activity.games) {
                if (!game.getGameId().equals(this.parentListener.gameId)) {
                    temp.add(game);
                } else {
                    declined = game;
                }
            } // for
            // If no game matches the id, the list is left unchanged and no message is sent.
            if (declined != null) {
                this.parentListener.activity.sendDeclineMessage(declined.getOpponentId());
                // The list is rebuilt in place, so the activity keeps the same list object.
                this.parentListener.activity.games.clear();
                this.parentListener.activity.games.addAll(temp);
                this.parentListener.activity.gameListAdapter.notifyDataSetChanged();
            }
        } else {
            Log.d("GAMES", e.getMessage());
        }
        // This runs on both success and failure, so the progress dialog is always released.
        this.progressDialog.dismiss();
    } // done()

} // class
