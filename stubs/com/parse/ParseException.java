// Stand-in for the Parse Android SDK 1.x (com.parse.ParseException): the game's server can't be had, so this is a plain
// stand-in. The error a callback gets: its message; the code (the SDK's constants) says where it came from.
package com.parse;

/** An error of the Parse stand-in, with the SDK's error code. */
public class ParseException extends Exception {
	public static final int CONNECTION_FAILED = 100;
	public static final int OBJECT_NOT_FOUND = 101;

	/**
	 * The error code is dropped here, unlike the SDK, whose ParseException keeps it for getCode().
	 */
	public ParseException(int code, String message) {
		super(message);
	}
}
