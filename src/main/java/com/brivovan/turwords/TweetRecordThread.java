/*
 * Posts a new-record tweet off the UI thread. It builds the message from the record string, the
 * word, the "in" string, the time label and a hashtag, then sends it. A success or error toast is
 * handed back to the UI thread through runOnUiThread.
 */
package com.brivovan.turwords;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

class TweetRecordThread extends Thread
{
    final ResultsActivity activity;
    final Twitter twitter;
    final String word;
    final String timeLabel;

    TweetRecordThread(ResultsActivity activity, Twitter twitter, String word, String timeLabel)
    {
        this.activity = activity;
        this.twitter = twitter;
        this.word = word;
        this.timeLabel = timeLabel;
    }

    @Override
    public void run() {
        try {
            Status status = twitter.updateStatus(activity.getString(R.string.newrecord)
                    + " " + word + " "
                    + activity.getString(R.string.in) + " " + timeLabel
                    + " #turbowords");

            // No toast is shown when updateStatus returns null.
            if (status != null) {
                activity.runOnUiThread(new ShowTweetToast(this, status));

            }
        } catch (TwitterException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ShowTweetErrorToast(this, e));
        }
    }
}
