// Stand-in for the Parse Android SDK 1.x (com.parse.SendCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to hear when a push has been sent.
package com.parse;

/** Told when a push has been sent; e is null on success. */
public abstract class SendCallback {
	public abstract void done(ParseException e);
}
