/*
 * Handles the three buttons of the dialog for a received challenge. Close only dismisses the
 * dialog. Accept lowers the stored count of new games, starts ChallengedPlay with the game id and
 * the online mode, then finishes GamesPlayed. Decline deletes the Game object on Parse in the
 * background behind a progress dialog that cannot be cancelled, and leaves the follow-up work to
 * ChallengeDeclineCallback.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.parse.ParseObject;

/**
 * Controls what happens when the user taps Accept or Decline.
 */
class ChallengeActionListener implements View.OnClickListener
{
    /**
     * These fields are also read by ChallengeDeclineCallback after a decline finishes.
     */
    final GamesPlayed activity;
    final Dialog dialog;
    final String gameId;
    final int newGameCount;

    ////////////////////////////////////////////////////////////////

    ChallengeActionListener(final GamesPlayed parent, final Dialog dialog, final String id, final int newGames)
    {
        this.activity = parent;
        this.dialog = dialog;
        this.gameId = id;
        this.newGameCount = newGames;
    } // constructor

    /**
     * Handles clicks for the three action buttons in the decision dialog.
     *
     * @param view the button which was clicked.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.acceptordecline_close:
            {
                dialog.dismiss();
                break;
            }
            case R.id.current_games_accept_challenge:
            {
                dialog.dismiss();
                final Intent playIntent = new Intent(this.activity, ChallengedPlay.class);
                playIntent.putExtra("game_id", this.gameId);
                playIntent.putExtra("mode", R.string.onlineMultiplayerTitle);
                // The count stops at zero: a stored 3 becomes 2, and a 0 stays 0 instead of going
                // to -1.
                this.activity.prefs.edit().putInt("new_games", this.newGameCount == 0 ? 0 : this.newGameCount - 1).apply();
                this.activity.startActivity(playIntent);
                this.activity.finish();
                break;
            }
            case R.id.current_games_decline_challenge:
            {
                dialog.dismiss();
                final ProgressDialog progress = ProgressDialog.show(this.activity, null, this.activity.getString(R.string.please_wait));
                // The dialog blocks the screen until the delete returns, and
                // ChallengeDeclineCallback then dismisses it.
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                // The object is referenced by id alone, so nothing is fetched before it is
                // deleted.
                ParseObject.createWithoutData("Game", gameId).deleteInBackground(
                        new ChallengeDeclineCallback(this, progress)
                );
                break;
            }
            default:
                break;
        } // switch
    } /// onClick()

} // class
