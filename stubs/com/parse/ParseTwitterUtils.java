// Stand-in for the Parse Android SDK 1.x (com.parse.ParseTwitterUtils): the game's server can't be had, so this is a
// plain stand-in. Logs in and links ParseUsers through a Twitter sign-in stand-in account. An account is there only
// when a test gives one (setAccount) or, for a try, when the system properties "twitter.id" and "twitter.screen_name"
// are both set; with none, log-in and link fail with a ParseException (CONNECTION_FAILED). A sign-in gives the app's
// Twitter keys (getTwitter) an auth token in Twitter's "<user id>-<random>" form and a secret; unlinking clears them.
package com.parse;

import android.content.Context;

import com.parse.twitter.Twitter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Twitter log-in and linking of the Parse stand-in. */
public final class ParseTwitterUtils {
	/** The account given by a test; ParseObject.reset() clears it. */
	static Map<String, Object> account;
	/** The app's Twitter keys and the signed-in account's token; ParseObject.reset() clears it. */
	static Twitter twitter;

	private ParseTwitterUtils() {
	}

	/** For tests: the Twitter account that signs in from now on (null user id: none). */
	public static void setAccount(String userId, String screenName) {
		account = userId == null ? null : account(userId, screenName);
	}

	static Map<String, Object> account(String userId, String screenName) {
		Map<String, Object> twitter = new HashMap<String, Object>();
		twitter.put("id", userId);
		twitter.put("screen_name", screenName);
		return twitter;
	}

	/** Takes the app's Twitter consumer key and secret; the first call holds. */
	public static void initialize(String consumerKey, String consumerSecret) {
		if (twitter == null)
			twitter = new Twitter(consumerKey, consumerSecret);
	}

	public static Twitter getTwitter() {
		return twitter;
	}

	/** The account given by a test, else the one of the system properties, else null; one signs in with a new token. */
	static Map<String, Object> signIn() {
		Map<String, Object> signedIn = account;
		String userId = System.getProperty("twitter.id");
		String screenName = System.getProperty("twitter.screen_name");
		if (signedIn == null && userId != null && screenName != null)
			signedIn = account(userId, screenName);
		if (signedIn != null) {
			twitter.setAuthToken(signedIn.get("id") + "-" + UUID.randomUUID());
			twitter.setAuthTokenSecret(UUID.randomUUID().toString());
		}
		return signedIn;
	}

	static ParseException noAccount() {
		return new ParseException(ParseException.CONNECTION_FAILED, "Twitter sign-in is not available (stand-in without an account)");
	}

	public static boolean isLinked(ParseUser user) {
		return user.isLinkedWith("twitter");
	}

	public static void logIn(Context context, final LogInCallback callback) {
		Map<String, Object> twitter = signIn();
		if (twitter != null) {
			ParseUser.logInWith("twitter", twitter, callback);
			return;
		}
		ParseObject.deliver(new Runnable() {
			@Override
			public void run() {
				callback.done(null, noAccount());
			}
		});
	}

	public static void link(ParseUser user, Context context, final SaveCallback callback) {
		Map<String, Object> twitter = signIn();
		if (twitter != null) {
			user.setLink("twitter", twitter);
			user.saveInBackground(callback);
			return;
		}
		ParseObject.deliver(new Runnable() {
			@Override
			public void run() {
				callback.done(noAccount());
			}
		});
	}

	public static void unlinkInBackground(ParseUser user) {
		user.setLink("twitter", null);
		user.saveInBackground();
		twitter.setAuthToken(null);
		twitter.setAuthTokenSecret(null);
	}
}
