// Stand-in for the Parse Android SDK 1.x (com.parse.ParseUser): the game's server can't be had, so this is a plain
// stand-in. A user is a ParseObject of class "_User" in the in-memory store; the user of the last log-in (through
// ParseFacebookUtils or ParseTwitterUtils) is kept as the current user until logOut(). The link to a sign-in service
// is kept under "authData" (service -> account fields, e.g. "facebook" -> {"id": ...}).
package com.parse;

import java.util.HashMap;
import java.util.Map;

/** A user of the Parse stand-in. */
public class ParseUser extends ParseObject {
	/**
	 * Held in memory only, unlike the SDK, which keeps the current user on disk across app
	 * launches.
	 */
	static ParseUser currentUser;

	public ParseUser() {
		super("_User");
	}

	public static ParseUser getCurrentUser() {
		return currentUser;
	}

	public static ParseQuery<ParseUser> getQuery() {
		return ParseQuery.getQuery("_User");
	}

	public static void logOut() {
		currentUser = null;
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public void setEmail(String email) {
		put("email", email);
	}

	/** Logs in the user linked to this account of a sign-in service, or a new user linked to it, as the current user. */
	static void logInWith(String service, Map<String, Object> account, final LogInCallback callback) {
		ParseUser found = null;
		synchronized (store) {
			for (Map<String, Object> saved : savedObjects("_User").values()) {
				Object authData = saved.get("authData");
				Object linked = authData instanceof Map ? ((Map<?, ?>) authData).get(service) : null;
				if (linked instanceof Map && account.get("id").equals(((Map<?, ?>) linked).get("id")))
					found = (ParseUser) fromSaved("_User", saved);
			}
		}
		ParseException error = null;
		if (found == null) {
			found = new ParseUser();
			found.setLink(service, account);
			try {
				found.save();
			} catch (ParseException e) {
				error = e;
			}
		}
		if (error == null)
			currentUser = found;
		final ParseUser user = error == null ? found : null;
		final ParseException e = error;
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.done(user, e);
			}
		});
	}

	/** Puts (account not null) or removes the link to a sign-in service; the caller saves. */
	void setLink(String service, Map<String, Object> account) {
		Map<String, Object> authData = new HashMap<String, Object>();
		if (get("authData") instanceof Map)
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) get("authData")).entrySet())
				authData.put((String) entry.getKey(), entry.getValue());
		if (account == null)
			authData.remove(service);
		else
			authData.put(service, account);
		put("authData", authData);
	}

	boolean isLinkedWith(String service) {
		return get("authData") instanceof Map && ((Map<?, ?>) get("authData")).containsKey(service);
	}
}
