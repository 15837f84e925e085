// Stand-in for the Parse Android SDK 1.x (com.parse.DeleteCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to hear when a delete has ended.
package com.parse;

/** Told when a delete has ended; e is null on success. */
public abstract class DeleteCallback {
	public abstract void done(ParseException e);
}
