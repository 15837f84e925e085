// Stand-in for the Parse Android SDK 1.x (com.parse.CountCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to get the number of objects a query matches.
package com.parse;

/** Gets the number of matching objects, or an error. */
public abstract class CountCallback {
	public abstract void done(int count, ParseException e);
}
