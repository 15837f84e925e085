// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.OpenGraphObject): a sign-in service, a plain stand-in. An
// Open Graph object to be created with a post (property "type").
package com.facebook.model;

/** An Open Graph object. */
public interface OpenGraphObject extends GraphObject {

	/** Makes Open Graph objects. */
	final class Factory {
		private Factory() {
		}

		public static OpenGraphObject createForPost(String type) {
			// Only the type is set; the SDK's createForPost also marks the object to be created
			// with the post.
			OpenGraphObject object = GraphObject.Factory.create(OpenGraphObject.class);
			object.setProperty("type", type);
			return object;
		}
	}
}
