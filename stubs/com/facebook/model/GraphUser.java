// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.GraphUser): a sign-in service, a plain stand-in. A
// Facebook user as a Graph object (properties "id", "name", "username", and "email" through getProperty).
package com.facebook.model;

/** A Facebook user. */
public interface GraphUser extends GraphObject {
	/**
	 * Fewer accessors than the SDK's GraphUser, which also has first, middle and last name, link,
	 * birthday and location.
	 */
	String getId();

	void setId(String id);

	String getName();

	String getUsername();
}
