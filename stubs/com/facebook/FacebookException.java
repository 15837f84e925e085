// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookException): a sign-in service, a plain stand-in. The
// error the stand-in reports for a failed login, request or dialog.
package com.facebook;

/** An error of the Facebook stand-in. */
public class FacebookException extends RuntimeException {
	/**
	 * Only the message constructor is given; the SDK's class also takes a cause.
	 */
	public FacebookException(String message) {
		super(message);
	}
}
