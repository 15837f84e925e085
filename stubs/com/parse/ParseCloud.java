// Stand-in for the Parse Android SDK 1.x (com.parse.ParseCloud): the game's server can't be had, so this is a plain
// stand-in. A cloud function call runs nothing: it is recorded (name and a copy of the parameters) and answered as done
// with a null result.
package com.parse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cloud function calls of the Parse stand-in. */
public final class ParseCloud {
	static final List<Map.Entry<String, Map<String, Object>>> calls =
			Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, Object>>>());

	private ParseCloud() {
	}

	public static <T> void callFunctionInBackground(String name, Map<String, ?> params, final FunctionCallback<T> callback) {
		calls.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, Object>>(name, new HashMap<String, Object>(params)));
		if (callback != null)
			ParseObject.deliver(new Runnable() {
				@Override
				public void run() {
					callback.done(null, null);
				}
			});
	}
}
