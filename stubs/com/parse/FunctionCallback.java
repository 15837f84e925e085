// Stand-in for the Parse Android SDK 1.x (com.parse.FunctionCallback): the game's server can't be had, so this is a plain
// stand-in. The app extends it to get the answer of a cloud function call.
package com.parse;

/** Gets the answer of a cloud function, or an error. */
public abstract class FunctionCallback<T> {
	public abstract void done(T object, ParseException e);
}
