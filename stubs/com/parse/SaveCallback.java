// Stand-in for the Parse Android SDK 1.x (com.parse.SaveCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to hear when a save (or a link) has ended.
package com.parse;

/** Told when a save has ended; e is null on success. */
public abstract class SaveCallback {
	public abstract void done(ParseException e);
}
