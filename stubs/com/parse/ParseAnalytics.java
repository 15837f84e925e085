// Stand-in for the Parse Android SDK 1.x (com.parse.ParseAnalytics): the game's server can't be had, so this is a plain
// stand-in. An event is only recorded (name and dimensions, null without).
package com.parse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Analytics events of the Parse stand-in. */
public class ParseAnalytics {
	static final List<Map.Entry<String, Map<String, String>>> events =
			Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

	public static void trackEvent(String name) {
		trackEvent(name, null);
	}

	public static void trackEvent(String name, Map<String, String> dimensions) {
		events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(name, dimensions));
	}
}
