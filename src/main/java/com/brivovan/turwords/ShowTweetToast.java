/*
 * Posted to the UI thread by TweetRecordThread after a successful tweet; shows a long toast with
 * the posted status text after the "Tweeted:" prefix.
 */
package com.brivovan.turwords;

import android.widget.Toast;

import twitter4j.Status;

class ShowTweetToast implements Runnable
{
    final TweetRecordThread owner;
    final twitter4j.Status status;

    ShowTweetToast(TweetRecordThread owner, Status status)
    {
        this.owner = owner;
        this.status = status;
    }
    @Override
    public void run() {
        Toast tweetToast = Toast.makeText(
                ResultsActivity.appContext, "Tweeted: "
                        + status.getText(),
                Toast.LENGTH_LONG);

        tweetToast.show();
    }
}
