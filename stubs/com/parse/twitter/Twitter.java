// Stand-in for the Parse Android SDK 1.x (com.parse.twitter.Twitter): the game's server can't be had, so this is a
// plain stand-in. It holds the app's Twitter consumer key and secret (ParseTwitterUtils.initialize) and the auth token
// and secret that the Twitter sign-in of ParseTwitterUtils made; unlinking clears them.
package com.parse.twitter;

/** The Twitter keys of the Parse stand-in. */
public class Twitter {
	private final String consumerKey;
	private final String consumerSecret;
	private String authToken;
	private String authTokenSecret;

	public Twitter(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthTokenSecret() {
		return authTokenSecret;
	}

	public void setAuthTokenSecret(String authTokenSecret) {
		this.authTokenSecret = authTokenSecret;
	}
}
