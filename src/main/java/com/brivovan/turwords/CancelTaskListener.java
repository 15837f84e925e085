/*
 * When the friend-picture wait dialog is cancelled, this cancels the launcher's friendsTask with
 * interruption, but only while that task is still running.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CancelTaskListener implements DialogInterface.OnCancelListener {
    final FriendPictureTask task;

    CancelTaskListener(FriendPictureTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task.launcher.friendsTask.getStatus() == AsyncTask.Status.RUNNING)
            task.launcher.friendsTask.cancel(true);
    }
}
