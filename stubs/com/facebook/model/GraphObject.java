// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.GraphObject): a sign-in service, a plain stand-in. A
// Graph object is a map of properties; Factory.create backs a GraphObject interface with that map, so getX()/setX(v)
// read and write the property "x" (camel case to snake case, as the Graph names are).
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** A Graph object: named properties. */
public interface GraphObject {
	/**
	 * Only these two members; the SDK's interface also has cast, asMap, getInnerJSONObject and
	 * removeProperty.
	 */
	Object getProperty(String propertyName);

	void setProperty(String propertyName, Object propertyValue);

	/** Makes Graph objects of a GraphObject interface. */
	final class Factory {
		private Factory() {
		}

		public static <T extends GraphObject> T create(Class<T> graphObjectClass) {
			// Backed by a plain HashMap, where the SDK's Graph objects wrap a JSONObject.
			final Map<String, Object> properties = new HashMap<String, Object>();
			Object proxy = Proxy.newProxyInstance(graphObjectClass.getClassLoader(), new Class<?>[] { graphObjectClass },
					new InvocationHandler() {
						@Override
						public Object invoke(Object self, Method method, Object[] args) {
							String name = method.getName();
							int count = args == null ? 0 : args.length;
							if (name.equals("getProperty") && count == 1)
								return properties.get(args[0]);
							if (name.equals("setProperty") && count == 2) {
								properties.put((String) args[0], args[1]);
								return null;
							}
							if (name.equals("equals") && count == 1)
								return self == args[0];
							if (name.equals("hashCode") && count == 0)
								return System.identityHashCode(self);
							if (name.equals("toString") && count == 0)
								return "GraphObject" + properties;
							if (name.startsWith("get") && count == 0)
								return properties.get(propertyName(name));
							if (name.startsWith("set") && count == 1) {
								properties.put(propertyName(name), args[0]);
								return null;
							}
							throw new UnsupportedOperationException(name);
						}
					});
			return graphObjectClass.cast(proxy);
		}

		/** getFirstName / setFirstName -> "first_name". */
		private static String propertyName(String accessor) {
			StringBuilder property = new StringBuilder();
			for (char c : accessor.substring(3).toCharArray()) {
				if (Character.isUpperCase(c)) {
					if (property.length() > 0)
						property.append('_');
					property.append(Character.toLowerCase(c));
				} else {
					property.append(c);
				}
			}
			return property.toString();
		}
	}
}
