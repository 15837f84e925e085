// Stand-in for the Parse Android SDK 1.x (com.parse.GetCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to get one object (a query by id).
package com.parse;

/** Gets the object found, or an error. */
public abstract class GetCallback<T extends ParseObject> {
	public abstract void done(T object, ParseException e);
}
