// Stand-in for the Facebook Android SDK 3.x (com.facebook.SessionState): a sign-in service, a plain stand-in. The states
// a stand-in Session goes through.
package com.facebook;

/** The state of a Facebook session. */
public enum SessionState {
	/**
	 * Fewer states than the SDK's, which also has CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED.
	 */
	CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
