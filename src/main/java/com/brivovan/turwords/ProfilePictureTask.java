/*
 * Looks up the large profile picture URL for the Facebook id in params[0] through the Graph API on
 * a background thread. It then loads that picture into OnlineResults.player2Pic with Picasso on
 * the UI thread.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePictureTask extends AsyncTask<String, Void, String> {

    final OnlineResults results;

    public ProfilePictureTask(OnlineResults results) {
        this.results = results;
    }

    @Override
    protected String doInBackground(String... values) {
        return fetchPictureUrl(values);
    }

    @Override
    protected void onPostExecute(String url) {
        loadProfilePicture(url);
    }

    protected String fetchPictureUrl(String[] values) {
        String url = "https://graph.facebook.com/" + values[0]
                + "/?fields=picture.type(large)";
        // The response must have the shape {"picture":{"data":{"url":...}}}; a missing key or a
        // non-JSON body throws JSONException, which leaves imageURL null.
        String result = results.downloadText(url);
        JSONObject resObject;
        String imageURL = null;
        try {
            resObject = new JSONObject(result);
            JSONObject picOpen = resObject.getJSONObject("picture");
            JSONObject picData = picOpen.getJSONObject("data");
            imageURL = picData.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageURL;
    }

    protected void loadProfilePicture(String imageUrl) {
        // A null URL means the lookup failed, and the view is then left unchanged; otherwise the
        // "off" drawable shows while loading and the "on" drawable replaces it if the download
        // fails.
        if (imageUrl != null) {
            Picasso.with(results.getApplicationContext())
                    .load(imageUrl)
                    .error(R.drawable.ic_players_on)
                    .placeholder(R.drawable.ic_players_off)
                    .into(results.player2Pic);
        }
    }

}
