// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.OpenGraphAction): a sign-in service, a plain stand-in. An
// Open Graph action (property "tags": the tagged users).
package com.facebook.model;

import java.util.List;

/** An Open Graph action. */
public interface OpenGraphAction extends GraphObject {
	/**
	 * Only the tags setter; the SDK's interface has many more accessors.
	 */
	void setTags(List<? extends GraphObject> tags);
}
