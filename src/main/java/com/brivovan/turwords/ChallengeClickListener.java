/*
 * Handles a tap on a friend in the challenge list. It shows a wait dialog and counts, in the
 * background, the unfinished Game records between the current user and that friend. The tapped
 * index is used directly as an index into task.friends, so the list order must match that array.
 * ChallengeCheckCallback later dismisses the dialog and decides whether play starts.
 */
package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

class ChallengeClickListener implements DialogInterface.OnClickListener {
    final FriendPictureTask task;

    ChallengeClickListener(FriendPictureTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, final int friend) {
        final ProgressDialog progressDialog = ProgressDialog.show(task.launcher, null, task.launcher.getString(R.string.please_wait), true);
        // The user cannot cancel the dialog, so it stays up until the count callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ParseQuery query1 = ParseQuery.getQuery("Game");
        ParseQuery query2 = ParseQuery.getQuery("Game");
        query1.whereEqualTo("player1_id",
                Launcher.userPrefs.getString("facebook_id", ""));
        query1.whereEqualTo("player2_id",
                task.friends[friend].getFacebookId());
        query1.whereEqualTo("game_done", false);
        query2.whereEqualTo("first_id",
                ParseUser.getCurrentUser().getObjectId());
        query2.whereEqualTo("second_id",
                task.friends[friend].getObjectId());
        query2.whereEqualTo("game_done", false);
        // A game counts if it matches either form: Facebook ids in player1_id/player2_id, or
        // object ids in first_id/second_id.
        ArrayList<ParseQuery> workAroundList = new ArrayList<ParseQuery>();
        workAroundList.add(query1);
        workAroundList.add(query2);
        ParseQuery query3 = ParseQuery.or((List) workAroundList);
        query3.countInBackground(new ChallengeCheckCallback(this, progressDialog, friend));
    }
}
