// Stand-in for the Facebook Android SDK 3.x (com.facebook.FacebookRequestError): a sign-in service, a plain stand-in. The
// error of a stand-in Request (made when its session is not open).
package com.facebook;

/** The error a Graph request answered with. */
public final class FacebookRequestError {
	private final String errorType;
	private final String errorMessage;
	private final FacebookException exception;

	/**
	 * Only type and message are kept; the SDK's error also carries codes and a category.
	 */
	FacebookRequestError(String errorType, String errorMessage) {
		this.errorType = errorType;
		this.errorMessage = errorMessage;
		this.exception = new FacebookException(errorMessage);
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public FacebookException getException() {
		return exception;
	}
}
