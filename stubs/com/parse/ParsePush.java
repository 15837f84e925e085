// Stand-in for the Parse Android SDK 1.x (com.parse.ParsePush): the game's server can't be had, so this is a plain
// stand-in. A push is not delivered anywhere: it is recorded (message and installation query) and answered as sent.
// Tests read the record with ParsePush.sent().
package com.parse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A push notification of the Parse stand-in. */
public class ParsePush {
	static final List<Map.Entry<String, ParseQuery<ParseInstallation>>> sent =
			Collections.synchronizedList(new ArrayList<Map.Entry<String, ParseQuery<ParseInstallation>>>());

	ParseQuery<ParseInstallation> query;
	String message;

	public ParsePush() {
	}

	/** For tests: the pushes sent so far, oldest first, each as (message, query of the target installations). */
	public static List<Map.Entry<String, ParseQuery<ParseInstallation>>> sent() {
		return sent;
	}

	public void setQuery(ParseQuery<ParseInstallation> query) {
		this.query = query;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void sendInBackground() {
		sendInBackground(null);
	}

	public void sendInBackground(final SendCallback callback) {
		sent.add(new AbstractMap.SimpleImmutableEntry<String, ParseQuery<ParseInstallation>>(message, query));
		if (callback != null)
			ParseObject.deliver(new Runnable() {
				@Override
				public void run() {
					callback.done(null);
				}
			});
	}
}
