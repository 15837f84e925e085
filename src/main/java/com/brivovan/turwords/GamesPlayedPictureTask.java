/*
 * Turns Facebook ids into profile picture URLs off the main thread, then installs a
 * CurrentGamesAdapter on one of GamesPlayed's two lists. The constructor shows the activity's
 * shared progress dialog. doInBackground fetches and parses one Graph response per id through the
 * activity's downloadJson. onPostExecute passes the URL array to showResults on the main thread,
 * which builds the adapter and dismisses the dialog. Slot i of the URL array belongs to row i of
 * the GameData list.
 */
package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brivovan.turwords.adapter.CurrentGamesAdapter;
import com.brivovan.turwords.model.GameData;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads profile picture URLs off the main thread, then fills one of the two lists on the main
 * thread.
 */
public class GamesPlayedPictureTask extends AsyncTask<String, Void, String[]>
{
    /**
     * Also read by the item click listeners, which receive this task.
     */
    final GamesPlayed activity;
    private final ArrayList<GameData> friends;
    /**
     * Chooses which list showResults fills.
     */
    private final boolean challengeMode;

    @Override
    protected String[] doInBackground(String... params)
    {
        // The ids arrive in the order of the rows, and the array returned keeps that order.
        return loadPictureUrls(params);
    } // doInBackground()


    @Override
    protected void onPostExecute(String[] result)
    {
        // Runs on the main thread, where touching the list views is allowed.
        showResults(result);
    } // onPostExecute()

    /**
     * Shows the shared progress dialog unless one is already open.
     */
    public GamesPlayedPictureTask(final GamesPlayed parent, final Context ctx, final ArrayList<GameData> friends, boolean challengeMode)
    {
        this.activity = parent;
        this.friends = friends;
        this.challengeMode = challengeMode;
        // Several tasks share one dialog on the activity. The constructor shows it, so the task
        // must be built on the main thread.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = ProgressDialog.show(ctx, null, this.activity.getString(R.string.please_wait));
        }
    } // constructor

    /**
     * Looks up the large profile picture URL for each Facebook id. Each id has
     * its own slot in the result, in input order.
     */
    protected String[] loadPictureUrls(String... params)
    {
        JSONObject json;
        JSONObject jsonData;
        JSONObject jsonPicture;
        String url;
        String data;
        // A failed id leaves its own slot null: for ids a, b, c with b failing, the result is
        // urlA, null, urlC.
        final String[] result = new String[params.length];
        // ctr advances once per id, even for failed ids, so each later URL still lands in its own
        // row's slot.
        int ctr = 0;
        for (final String id : params) {
            final int slot = ctr++;
            // The Graph request asks only for the picture field at the large size.
            url = "https://graph.facebook.com/" + id + "/?fields=picture.type(large)";
            try {
                data = this.activity.downloadJson(url);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            }
            if (data == null) {
                // A download error or null body leaves this id's slot null.
                continue;
            }
            try {
                json = new JSONObject(data);
                // The expected shape is {"picture":{"data":{"url":...}}}; a missing level throws
                // JSONException.
                jsonPicture = json.getJSONObject("picture");
                jsonData = jsonPicture.getJSONObject("data");
                // A JSON error also leaves the slot null.
                result[slot] = jsonData.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } // for
        return result;
    } // loadPictureUrls()

    /**
     * Fills the challenger or the games list with the loaded pictures and
     * closes the progress dialog.
     */
    protected void showResults(final String[] result)
    {
        // Challenge mode fills the challenger list from the given friends; otherwise the games
        // list is rebuilt from the activity's games.
        if (this.challengeMode) {
            // The adapter gets the rows and the URL array with the same indices; a null slot is a
            // row without a loaded picture.
            final CurrentGamesAdapter adapter = new CurrentGamesAdapter(activity, friends, result);
            activity.challengerList.setAdapter(adapter);
            // The click listener gets the task itself, so it can reach the activity and the rows
            // through it.
            activity.challengerList.setOnItemClickListener(new ChallengerItemClickListener(this));
        } else {
            // The adapter is kept on the activity as gameListAdapter.
            activity.gameListAdapter = new CurrentGamesAdapter(activity, activity.games, result);
            activity.challengedList.setAdapter(activity.gameListAdapter);
            activity.challengedList.setOnItemClickListener(new GameItemClickListener(this));
        }
        // Dismisses the shared dialog but leaves the field set.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
    } // showResults()

} // class
