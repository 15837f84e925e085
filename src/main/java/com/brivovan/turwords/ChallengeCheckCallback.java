package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.parse.ParseException;

class ChallengeCheckCallback extends com.parse.CountCallback {
    final ChallengeClickListener clickListener;
    final ProgressDialog progressDialog;
    final int friendIndex;

    ChallengeCheckCallback(ChallengeClickListener clickListener, ProgressDialog progressDialog, int friendIndex) {
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
        this.friendIndex = friendIndex;
    }

    /**
     * Always dismisses the wait dialog first. A non-zero count means an unfinished game with this
     * friend exists, so the user is told instead of starting a new online game. An error is
     * printed and shown.
     */
    @Override
    public void done(int count, ParseException e) {
        progressDialog.dismiss();
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(clickListener.task.launcher, clickListener.task.launcher.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        else if (count != 0) {
            Toast.makeText(clickListener.task.launcher, clickListener.task.launcher.getString(R.string.alreadychallenged) + " " +
                            clickListener.task.friends[friendIndex].getName() + " " +
                            clickListener.task.launcher.getString(R.string.playbefore),
                    Toast.LENGTH_LONG).show();
        }
        else {
            clickListener.task.launcher.startOnlinePlay(clickListener.task.launcher.sessionSettings, clickListener.task.friends[friendIndex]);
        }

    }
}
