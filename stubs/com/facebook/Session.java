// Stand-in for the Facebook Android SDK 3.x (com.facebook.Session): a sign-in service, a plain stand-in. A session opens
// only for the account given to the stand-in: by a test's own call (setTestAccount / clearTestAccount) or, for a try, by
// the system properties facebook.id, facebook.name, facebook.email and facebook.friends (comma-separated ids). With
// none, opening fails with CLOSED_LOGIN_FAILED and an exception. State changes reach the callbacks on the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A Facebook session of the stand-in: open for the account given to the stand-in, else failed. */
public class Session {

	/** Callback for the state changes of a session. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** The account a session opens for: the profile and the friends' ids that requests answer with. */
	static final class Account {
		final String id;
		final String name;
		final String email;
		final List<String> friendIds;

		Account(String id, String name, String email, List<String> friendIds) {
			this.id = id;
			this.name = name;
			this.email = email;
			this.friendIds = friendIds;
		}
	}

	private static Session activeSession;
	private static Account testAccount;

	private SessionState state = SessionState.CREATED;
	private Account account;
	private String accessToken;
	private Date expirationDate;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	/**
	 * For tests: sessions open from now on for this account (the me request answers id, name and email, the friends
	 * request the friends' ids).
	 */
	public static void setTestAccount(String id, String name, String email, List<String> friendIds) {
		testAccount = new Account(id, name, email, new ArrayList<String>(friendIds));
	}

	/** For tests: forgets the test account and the active session. */
	public static void clearTestAccount() {
		testAccount = null;
		activeSession = null;
	}

	/** The test account, else the one of the system properties (facebook.id set), else null. */
	static Account givenAccount() {
		if (testAccount != null)
			return testAccount;
		String id = System.getProperty("facebook.id");
		if (id == null || id.isEmpty())
			return null;
		String friends = System.getProperty("facebook.friends", "").trim();
		List<String> friendIds = friends.isEmpty() ? new ArrayList<String>()
				: new ArrayList<String>(Arrays.asList(friends.split("\\s*,\\s*")));
		return new Account(id, System.getProperty("facebook.name", "Facebook User " + id),
				System.getProperty("facebook.email"), friendIds);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** Makes a new session the active one and opens it; the outcome reaches the callback on the main thread. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// The activity and allowLoginUI are ignored: no login screen is ever shown, and the
		// outcome depends only on the given account.
		Session session = new Session();
		activeSession = session;
		session.open(callback);
		return session;
	}

	/** Opens at once, without a callback, when the stand-in has an account (its "cached token"); else null. */
	public static Session openActiveSessionFromCache(Context context) {
		Account cached = givenAccount();
		if (cached == null)
			return null;
		Session session = new Session();
		session.opened(cached);
		activeSession = session;
		return session;
	}

	private void open(StatusCallback callback) {
		if (callback != null)
			callbacks.add(callback);
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Account given = givenAccount();
				if (given != null) {
					opened(given);
					notifyCallbacks(null);
				} else {
					state = SessionState.CLOSED_LOGIN_FAILED;
					notifyCallbacks(new FacebookException("No Facebook account was given to the stand-in."));
				}
			}
		});
	}

	private void opened(Account given) {
		account = given;
		accessToken = "stand-in-token-" + given.id;
		// The token is made up from the account id and the expiry set 60 days ahead (60 * 24 * 60
		// * 60 * 1000 = 5,184,000,000 ms); nothing is fetched.
		expirationDate = new Date(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000);
		state = SessionState.OPENED;
	}

	private void notifyCallbacks(Exception exception) {
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, state, exception);
		}
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** The account while open, else null. */
	Account getAccount() {
		return state.isOpened() ? account : null;
	}

	/** Closes the session and forgets its token; the callbacks hear CLOSED on the main thread. */
	public final void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		// Only these fields are cleared; unlike the SDK's call, no token cache is touched.
		accessToken = null;
		expirationDate = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				notifyCallbacks(null);
			}
		});
	}

	/** The stand-in shows no login screen, so no activity result is its own. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		// Always false here; the SDK's session handles the result of its own login activity.
		return false;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final Date getExpirationDate() {
		return expirationDate;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}
}
