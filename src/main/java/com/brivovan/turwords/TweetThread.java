/*
 * Posts a status with one attached media file through twitter4j on its own thread, because
 * updateStatus is a blocking network call. The outcome goes back to the UI thread through
 * runOnUiThread: TweetSuccessRunnable when a status is returned, TweetErrorRunnable when a
 * TwitterException is caught.
 */
package com.brivovan.turwords;

import java.io.File;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;

class TweetThread extends Thread {

    final OnlineResults results;
    final String text;
    final File mediaFile;
    final Twitter twitter;

    TweetThread(OnlineResults results, String text, File mediaFile, Twitter twitter) {
        this.results = results;
        this.text = text;
        this.mediaFile = mediaFile;
        this.twitter = twitter;
    }

    @Override
    public void run() {
        try {
            StatusUpdate status = new StatusUpdate(text);
            // The given Twitter instance must already be set up to post, since this thread only
            // sends the update.
            status.setMedia(mediaFile);
            Status response = twitter.updateStatus(status);
            // Show a toast message on the UI thread
            if (response != null) {
                this.results.runOnUiThread(new TweetSuccessRunnable(this, response));
            }
        } catch (TwitterException e) {
            e.printStackTrace();
            results.runOnUiThread(new TweetErrorRunnable(this, e));
        }
    }

}
