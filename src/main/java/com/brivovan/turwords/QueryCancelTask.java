/*
 * Cancels the challengedQuery and challengerQuery of a GamesPlayed screen from a background task,
 * but only while that screen reports it is loading.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

class QueryCancelTask extends AsyncTask<Void, Void, Void>
{
    /**
     * The screen whose loading flag and two queries the task reads.
     */
    private final GamesPlayed activity;

    /////////////////////////

    QueryCancelTask(GamesPlayed parent)
    {
        super();
        this.activity = parent;
    } // constructor

    @Override
    protected Void doInBackground(Void... params)
    {
        // Runs off the main thread and does nothing unless the activity's loading flag is set.
        if (this.activity.loading) {
            activity.challengedQuery.cancel();
            activity.challengerQuery.cancel();
        }
        return null;
    } // doInBackground()

} // class
