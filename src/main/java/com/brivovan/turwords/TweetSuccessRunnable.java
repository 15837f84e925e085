/*
 * Posted to the UI thread by TweetThread after a tweet succeeds. It shows a long toast with the
 * text of the returned status, using ResultsActivity.appContext.
 */
package com.brivovan.turwords;

import android.widget.Toast;

import twitter4j.Status;

class TweetSuccessRunnable implements Runnable {

    final TweetThread tweetTask;
    final Status status;

    TweetSuccessRunnable(TweetThread tweetTask, Status status) {
        this.tweetTask = tweetTask;
        this.status = status;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(ResultsActivity.appContext, "Tweeted: " + status.getText(),
                Toast.LENGTH_LONG);
        toast.show();
    }

}
