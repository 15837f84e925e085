// Stand-in for the Facebook Android SDK 3.x (com.facebook.Response): a sign-in service, a plain stand-in. What a stand-in
// Request answered: no error, or the error of a request made without an open session.
package com.facebook;

/** The answer to a Graph request. */
public class Response {
	private final FacebookRequestError error;

	/**
	 * Holds only the error; the SDK's response also carries the returned Graph object.
	 */
	Response(FacebookRequestError error) {
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}
}
