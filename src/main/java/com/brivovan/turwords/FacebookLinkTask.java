package com.brivovan.turwords;

import android.os.AsyncTask;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.parse.ParseAnalytics;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FacebookLinkTask extends AsyncTask<Void, Void, String> {
    final Launcher launcher;
    private Session session;
    String facebookId;

    public FacebookLinkTask(Launcher launcher, Session session)
    {
        this.launcher = launcher;
        this.session = session;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchFacebookId(voids);
    }

    /**
     * Returns whatever FacebookIdCallback stored in facebookId once executeAndWait() returns; null when no user
     * was delivered.
     */
    protected String fetchFacebookId(Void ... voids) {
        Request.newMeRequest(session, new FacebookIdCallback(this)).executeAndWait();
        return facebookId;
    }

    @Override
    protected void onPostExecute(String result) {
        completeFacebookLogin(result);
    }

    /**
     * A null id is reported through ParseAnalytics.trackEvent, Session.getActiveSession().closeAndClearTokenInformation() is called, fb_login is cleared and
     * the NON_SOCIAL fragment is shown.
     */
    protected void completeFacebookLogin(String id)
    {
        super.onPostExecute(id);

        if (id == null)
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "facebook_login");
            params.put("reason", "null id after calling link facebook");
            ParseAnalytics.trackEvent("Error", params );
            Session.getActiveSession().closeAndClearTokenInformation();
            Toast.makeText(launcher, "Error logging in with Facebook.\nPlease try again", Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
            launcher.showFragment(Launcher.NON_SOCIAL);
        }
        else
        {
            ParseAnalytics.trackEvent("Successful Facebook Login");
            final String facebookToken = session.getAccessToken();
            final Date facebookExpDate = session.getExpirationDate();

            // check to see if parse user is logged in
            if (ParseUser.getCurrentUser() == null) {
                // Without a current user, ParseFacebookUtils.logIn is called with the id, token and expiry and handled
                // by FacebookLoginCallback. Otherwise ParseFacebookUtils.link is applied to ParseUser.getCurrentUser().
                ParseFacebookUtils.logIn(id, facebookToken, facebookExpDate, new FacebookLoginCallback(this, id));
            }
            else { //use current user
                ParseFacebookUtils.link(ParseUser.getCurrentUser(), facebookId, facebookToken, facebookExpDate, new FacebookSessionCallback(this));
            }
        }
    }
}
