// Stand-in for the Parse Android SDK 1.x (com.parse.LogInCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to get the user of a log-in.
package com.parse;

/** Gets the logged-in user, or an error. */
public abstract class LogInCallback {
	public abstract void done(ParseUser user, ParseException e);
}
