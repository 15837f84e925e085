// Stand-in for the Parse Android SDK 1.x (com.parse.ParseInstallation): the game's server can't be had, so this is a
// plain stand-in. This device's installation: a ParseObject of class "_Installation" (the push settings and "user_id"
// are put on it and saved to the in-memory store); pushes pick installations with a query on that class.
package com.parse;

/** The installation (this device) of the Parse stand-in. */
public class ParseInstallation extends ParseObject {
	static ParseInstallation currentInstallation;

	/**
	 * Kept in memory only, unlike the SDK, which stores the installation on the device.
	 */
	ParseInstallation() {
		super("_Installation");
	}

	public static synchronized ParseInstallation getCurrentInstallation() {
		if (currentInstallation == null)
			currentInstallation = new ParseInstallation();
		return currentInstallation;
	}

	public static ParseQuery<ParseInstallation> getQuery() {
		return ParseQuery.getQuery("_Installation");
	}
}
