// Stand-in for the Parse Android SDK 1.x (com.parse.FindCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to get the objects a query finds.
package com.parse;

/** Gets the objects found, or an error. */
public abstract class FindCallback<T extends ParseObject> {
	public abstract void done(java.util.List<T> objects, ParseException e);
}
