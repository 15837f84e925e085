/*
 * Posted to the UI thread by TweetThread when a tweet fails. It shows a short toast with Twitter's
 * error message, using the static ResultsActivity.appContext so no activity reference is needed.
 */
package com.brivovan.turwords;

import android.widget.Toast;

import twitter4j.TwitterException;

class TweetErrorRunnable implements Runnable {

    final TweetThread tweetTask;
    final TwitterException exception;

    TweetErrorRunnable(TweetThread tweetTask, TwitterException exception) {
        this.tweetTask = tweetTask;
        this.exception = exception;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(ResultsActivity.appContext,
                "Error tweeting: " + exception.getErrorMessage(),
                Toast.LENGTH_SHORT);
        toast.show();
    }

}
