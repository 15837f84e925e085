/*
 * Posted to the UI thread by TweetRecordThread when updating the status throws. It shows a short
 * toast with the Twitter error message and logs the exception's message under the twitter debug
 * tag.
 */
package com.brivovan.turwords;

import android.util.Log;
import android.widget.Toast;

import twitter4j.TwitterException;

class ShowTweetErrorToast implements Runnable
{
    final TweetRecordThread owner;
    final TwitterException exception;

    ShowTweetErrorToast(TweetRecordThread owner, TwitterException exception)
    {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        Toast.makeText(ResultsActivity.appContext,
                "Error Tweeting: "
                        + exception.getErrorMessage(),
                Toast.LENGTH_SHORT).show();
        Log.d("twitter", exception.getMessage());
    }
}
