// Stand-in for the Parse Android SDK 1.x (com.parse.ParseFacebookUtils, for Facebook SDK 3.x): the game's server can't
// be had, so this is a plain stand-in. Logs in (finds or creates) and links ParseUsers by the Facebook id the app got
// from the Facebook sign-in stand-in; the session is the Facebook stand-in's active session.
package com.parse;

import com.facebook.Session;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Facebook log-in and linking of the Parse stand-in. */
public final class ParseFacebookUtils {
	private ParseFacebookUtils() {
	}

	public static Session getSession() {
		return Session.getActiveSession();
	}

	public static boolean isLinked(ParseUser user) {
		return user.isLinkedWith("facebook");
	}

	/** Makes the user linked to this Facebook id (a new one if none is) the current user. */
	public static void logIn(String facebookId, String accessToken, Date expirationDate, LogInCallback callback) {
		ParseUser.logInWith("facebook", account(facebookId, accessToken, expirationDate), callback);
	}

	public static void link(ParseUser user, String facebookId, String accessToken, Date expirationDate, SaveCallback callback) {
		user.setLink("facebook", account(facebookId, accessToken, expirationDate));
		user.saveInBackground(callback);
	}

	public static void unlinkInBackground(ParseUser user) {
		user.setLink("facebook", null);
		user.saveInBackground();
	}

	static Map<String, Object> account(String facebookId, String accessToken, Date expirationDate) {
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("id", facebookId);
		account.put("access_token", accessToken);
		account.put("expiration_date", expirationDate);
		return account;
	}
}
