// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookOperationCanceledException): a sign-in service, a plain
// stand-in. The error of an operation the user cancelled (the app tells it apart with instanceof).
package com.facebook;

/** A cancelled Facebook operation. */
public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
