// Stand-in for the Parse Android SDK 1.x (com.parse.ParseObject): the game's server can't be had, so this is a plain
// stand-in. An object of a class ("Game", "_User", "_Installation"). Saved objects live in a static in-memory store per
// class name for as long as the app runs; a save gives an objectId, createdAt and updatedAt and sends only the keys put
// or incremented since the last save; callbacks come later on the main thread. reset() (for tests) empties the store,
// the current user and installation, the Twitter account and keys and the records of cloud calls, pushes and events.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** An object of the Parse stand-in: fields are put locally and sent to the in-memory store by a save. */
public class ParseObject {
	/** The server: class name -> objectId -> saved fields (with "objectId", "createdAt" and "updatedAt"). */
	static final Map<String, Map<String, Map<String, Object>>> store = new HashMap<String, Map<String, Map<String, Object>>>();
	private static final Random random = new Random();
	private static long lastTime;

	final String className;
	String objectId;
	Date createdAt;
	Date updatedAt;
	final Map<String, Object> data = new HashMap<String, Object>();
	/** Keys put or incremented since the last save: the value, or an Increment. */
	final Map<String, Object> changes = new HashMap<String, Object>();

	/** An increment not saved yet; the store adds it to its own value. */
	static class Increment {
		final Number amount;

		Increment(Number amount) {
			this.amount = amount;
		}
	}

	public ParseObject(String theClassName) {
		className = theClassName;
	}

	public static ParseObject createWithoutData(String className, String objectId) {
		ParseObject object = create(className);
		object.objectId = objectId;
		return object;
	}

	/** Empties the store and every record of the stand-in (for tests). */
	public static void reset() {
		synchronized (store) {
			store.clear();
		}
		ParseUser.currentUser = null;
		ParseInstallation.currentInstallation = null;
		ParseTwitterUtils.account = null;
		ParseTwitterUtils.twitter = null;
		ParseCloud.calls.clear();
		ParsePush.sent.clear();
		ParseAnalytics.events.clear();
	}

	static ParseObject create(String className) {
		if ("_User".equals(className))
			return new ParseUser();
		if ("_Installation".equals(className))
			return new ParseInstallation();
		return new ParseObject(className);
	}

	/** A new object holding a copy of the saved fields. */
	static ParseObject fromSaved(String className, Map<String, Object> saved) {
		ParseObject object = create(className);
		object.data.putAll(saved);
		object.objectId = (String) object.data.remove("objectId");
		object.createdAt = (Date) object.data.remove("createdAt");
		object.updatedAt = (Date) object.data.remove("updatedAt");
		return object;
	}

	/** The saved objects of a class (call while holding the store). */
	static Map<String, Map<String, Object>> savedObjects(String className) {
		Map<String, Map<String, Object>> objects = store.get(className);
		if (objects == null) {
			objects = new LinkedHashMap<String, Map<String, Object>>();
			store.put(className, objects);
		}
		return objects;
	}

	/** Delivers a callback later on the main thread. */
	static void deliver(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	static Number add(Object value, Number amount) {
		if (!(value instanceof Number))
			return amount;
		Number number = (Number) value;
		if (number instanceof Double || number instanceof Float || amount instanceof Double || amount instanceof Float)
			return number.doubleValue() + amount.doubleValue();
		if (number instanceof Long || amount instanceof Long)
			return number.longValue() + amount.longValue();
		return number.intValue() + amount.intValue();
	}

	public String getObjectId() {
		return objectId;
	}

	public void put(String key, Object value) {
		data.put(key, value);
		changes.put(key, value);
	}

	public void increment(String key) {
		increment(key, 1);
	}

	public void increment(String key, Number amount) {
		data.put(key, add(data.get(key), amount));
		Object change = changes.get(key);
		if (!changes.containsKey(key))
			changes.put(key, new Increment(amount));
		else if (change instanceof Increment)
			changes.put(key, new Increment(add(((Increment) change).amount, amount)));
		else
			changes.put(key, data.get(key));
	}

	public boolean has(String key) {
		return data.containsKey(key);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public String getString(String key) {
		Object value = data.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		Object value = data.get(key);
		return value instanceof Boolean && (Boolean) value;
	}

	public JSONArray getJSONArray(String key) {
		Object value = data.get(key);
		if (value instanceof List)
			return new JSONArray((List<?>) value);
		return value instanceof JSONArray ? (JSONArray) value : null;
	}

	/** Sends the keys put or incremented since the last save to the store; a new object gets its objectId. */
	public void save() throws ParseException {
		synchronized (store) {
			Map<String, Map<String, Object>> objects = savedObjects(className);
			Date now = new Date(lastTime = Math.max(System.currentTimeMillis(), lastTime + 1));
			Map<String, Object> saved;
			if (objectId == null) {
				String id;
				do {
					StringBuilder letters = new StringBuilder();
					for (int i = 0; i < 10; i++)
						letters.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(62)));
					id = letters.toString();
				} while (objects.containsKey(id));
				saved = new HashMap<String, Object>();
				saved.put("objectId", id);
				saved.put("createdAt", now);
				objects.put(id, saved);
				objectId = id;
				createdAt = now;
			} else {
				saved = objects.get(objectId);
				if (saved == null)
					throw new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for update");
			}
			for (Map.Entry<String, Object> change : changes.entrySet()) {
				String key = change.getKey();
				if (change.getValue() instanceof Increment) {
					saved.put(key, add(saved.get(key), ((Increment) change.getValue()).amount));
					data.put(key, saved.get(key));
				} else {
					saved.put(key, change.getValue());
				}
			}
			saved.put("updatedAt", now);
			updatedAt = now;
			changes.clear();
		}
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	/** Saves at once (the stand-in is never offline). */
	public void saveEventually(SaveCallback callback) {
		saveInBackground(callback);
	}

	public void saveInBackground(final SaveCallback callback) {
		ParseException error = null;
		try {
			// The save runs at once on the calling thread, unlike the SDK, which saves in the
			// background; only the callback waits for the main thread.
			save();
		} catch (ParseException e) {
			error = e;
		}
		final ParseException e = error;
		if (callback != null)
			deliver(new Runnable() {
				@Override
				public void run() {
					callback.done(e);
				}
			});
	}

	public void deleteInBackground(final DeleteCallback callback) {
		final boolean deleted;
		synchronized (store) {
			// The delete runs at once on the calling thread, unlike the SDK's background delete;
			// only the callback is delivered later.
			deleted = savedObjects(className).remove(objectId) != null;
		}
		if (callback != null)
			deliver(new Runnable() {
				@Override
				public void run() {
					callback.done(deleted ? null : new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for delete"));
				}
			});
	}
}
