/*
 * Downloads each friend's Graph picture URL off the main thread, behind a cancellable wait dialog.
 * It then shows a list built by FriendsAdapter from friends and the URL array. URLs are stored by
 * the position of each id passed to execute, so ids must come in friends order for the pictures to
 * line up. Picking a friend hands control to ChallengeClickListener.
 */
package com.brivovan.turwords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brivovan.turwords.adapter.FriendsAdapter;
import com.brivovan.turwords.model.Friend;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendPictureTask extends AsyncTask<String, Void, String[]> {

    final Launcher launcher;
    Friend[] friends;
    private ProgressDialog progressDialog;

    public FriendPictureTask(Launcher launcher, Friend[] friends)
    {
        this.launcher = launcher;
        this.friends = friends;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(launcher, null, launcher.getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        // Cancelling by back or an outside tap goes to CancelTaskListener, which cancels
        // launcher.friendsTask rather than this task.
        progressDialog.setOnCancelListener(new CancelTaskListener(this));
    }

    @Override
    protected String[] doInBackground(String... params) {
        return fetchPictureUrls(params);
    }

    protected String[] fetchPictureUrls(String... ids) {
        String[] urls = new String[ids.length];
        int index = 0;
        for (String id : ids) {
            // slot takes the value before the increment, so the first id fills urls[0], the second
            // urls[1], and so on.
            final int slot = index++;
            String json;
            String url = "https://graph.facebook.com/" + id + "/?fields=picture.type(normal)";
            json = launcher.downloadText(url);
            // matches needs the whole text to equal no_url, and such an id keeps a null URL. A
            // JSON error also leaves its slot null, since a new array starts filled with nulls.
            if (json.matches("no_url")) {
                urls[slot] = null;
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                urls[slot] = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return urls;
    }

    @Override
    protected void onPostExecute(String[] result) {
        showFriendDialog(result);
    }

    protected void showFriendDialog(String[] urls)
    {
        // The dialog created in onPreExecute is dismissed before the friend list is shown.
        progressDialog.dismiss();
        FriendsAdapter adapter = new FriendsAdapter(launcher, friends, urls);
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher)
                .setAdapter(adapter, new ChallengeClickListener(this));
        (builder.create()).show();
    }
}
