package com.brivovan.turwords;

import android.os.AsyncTask;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Session;
import com.parse.eu;
import com.parse.fm;
import com.parse.mp;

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
     * Returns whatever FacebookIdCallback stored in facebookId once e() returns; null when no user
     * was delivered.
     */
    protected String fetchFacebookId(Void ... voids) {
        Request.a(session, new FacebookIdCallback(this)).e();
        return facebookId;
    }

    @Override
    protected void onPostExecute(String result) {
        completeFacebookLogin(result);
    }

    /**
     * A null id is reported through eu.a, Session.j().i() is called, fb_login is cleared and
     * fragment 1 is shown.
     */
    protected void completeFacebookLogin(String id)
    {
        super.onPostExecute(id);

        if (id == null)
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "facebook_login");
            params.put("reason", "null id after calling link facebook");
            eu.a("Error", params );
            Session.j().i();
            Toast.makeText(launcher, "Error logging in with Facebook.\nPlease try again", Toast.LENGTH_SHORT).show();
            Launcher.userPrefs.edit().putBoolean("fb_login", false).apply();
            launcher.showFragment(1);
        }
        else
        {
            eu.a("Successful Facebook Login");
            final String facebookToken = session.e();
            final Date facebookExpDate = session.f();

            // check to see if parse user is logged in
            if (mp.i() == null) {
                // Without a current user, fm.a is called with the id, token and expiry and handled
                // by FacebookLoginCallback. Otherwise fm.link is applied to mp.i().
                fm.a(id, facebookToken, facebookExpDate, new FacebookLoginCallback(this, id));
            }
            else { //use current user
                fm.link(mp.i(), facebookId, facebookToken, facebookExpDate, new FacebookSessionCallback(this));
            }
        }
    }
}
