// Stand-in for the Parse Android SDK 1.x (com.parse.ParseQuery): the game's server can't be had, so this is a plain
// stand-in. A query over the in-memory store of ParseObject: equal / not equal / contained in, or, one sort key
// (any field, "updatedAt", "createdAt"), a limit; find and get by id directly or with a callback, count with a
// callback; a callback is delivered later on the main thread. cancel() drops the callbacks of the calls made before it.
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** A query of the Parse stand-in over the saved objects of one class. */
public class ParseQuery<T extends ParseObject> {
	final String className;
	/** Conditions, each {kind ("=", "!=", "in"), key, value}. */
	final List<Object[]> conditions = new ArrayList<Object[]>();
	List<ParseQuery<T>> or;
	String order;
	boolean descending;
	/**
	 * With -1 there is no limit, unlike the SDK, whose queries return at most 100 objects unless
	 * setLimit is called.
	 */
	int limit = -1;
	/** Raised by cancel(): callbacks of earlier calls are not delivered. */
	int generation;

	public ParseQuery(String theClassName) {
		className = theClassName;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public static <T extends ParseObject> ParseQuery<T> or(List<ParseQuery<T>> queries) {
		ParseQuery<T> query = new ParseQuery<T>(queries.get(0).className);
		query.or = new ArrayList<ParseQuery<T>>(queries);
		return query;
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		conditions.add(new Object[] { "=", key, value });
		return this;
	}

	public ParseQuery<T> whereNotEqualTo(String key, Object value) {
		conditions.add(new Object[] { "!=", key, value });
		return this;
	}

	public ParseQuery<T> whereContainedIn(String key, Collection<? extends Object> values) {
		conditions.add(new Object[] { "in", key, new ArrayList<Object>(values) });
		return this;
	}

	public ParseQuery<T> orderByDescending(String key) {
		order = key;
		descending = true;
		return this;
	}

	public ParseQuery<T> setLimit(int newLimit) {
		limit = newLimit;
		return this;
	}

	static boolean same(Object a, Object b) {
		if (a instanceof Number && b instanceof Number)
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		return a == null ? b == null : a.equals(b);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return ((Comparable) a).compareTo(b);
	}

	boolean matches(Map<String, Object> saved) {
		for (Object[] condition : conditions) {
			Object value = saved.get(condition[1]);
			boolean found;
			if ("in".equals(condition[0])) {
				found = false;
				for (Object item : (List<?>) condition[2])
					found |= same(value, item);
			} else {
				found = same(value, condition[2]) == "=".equals(condition[0]);
			}
			if (!found)
				return false;
		}
		if (or == null)
			return true;
		for (ParseQuery<T> query : or)
			if (query.matches(saved))
				return true;
		return false;
	}

	/** Copies of the saved objects that match (only the one with this id unless it is null), sorted and limited. */
	@SuppressWarnings("unchecked")
	List<T> matching(String objectId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (ParseObject.store) {
			for (Map<String, Object> saved : ParseObject.savedObjects(className).values())
				if ((objectId == null || objectId.equals(saved.get("objectId"))) && matches(saved))
					found.add(saved);
			if (order != null)
				Collections.sort(found, new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						int result = ParseQuery.compare(a.get(order), b.get(order));
						return descending ? -result : result;
					}
				});
			List<T> objects = new ArrayList<T>();
			for (Map<String, Object> saved : found)
				if (limit < 0 || objects.size() < limit)
					objects.add((T) ParseObject.fromSaved(className, saved));
			return objects;
		}
	}

	public List<T> find() throws ParseException {
		return matching(null);
	}

	public T get(String objectId) throws ParseException {
		List<T> objects = matching(objectId);
		if (objects.isEmpty())
			throw new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query");
		return objects.get(0);
	}

	/** The number of matching objects; the limit does not apply. */
	int counted() {
		int count = 0;
		synchronized (ParseObject.store) {
			for (Map<String, Object> saved : ParseObject.savedObjects(className).values())
				if (matches(saved))
					count++;
		}
		return count;
	}

	public void findInBackground(final FindCallback<T> callback) {
		// The query runs at once on the calling thread, unlike the SDK, which runs it in the
		// background; only the callback waits for the main thread.
		final List<T> objects = matching(null);
		final int called = generation;
		ParseObject.deliver(new Runnable() {
			@Override
			public void run() {
				if (called == generation)
					callback.done(objects, null);
			}
		});
	}

	public void getInBackground(String objectId, final GetCallback<T> callback) {
		T object = null;
		ParseException error = null;
		try {
			// As in findInBackground, the lookup runs at once here rather than in the background.
			object = get(objectId);
		} catch (ParseException e) {
			error = e;
		}
		final T result = object;
		final ParseException e = error;
		final int called = generation;
		ParseObject.deliver(new Runnable() {
			@Override
			public void run() {
				if (called == generation)
					callback.done(result, e);
			}
		});
	}

	public void countInBackground(final CountCallback callback) {
		final int count = counted();
		final int called = generation;
		ParseObject.deliver(new Runnable() {
			@Override
			public void run() {
				if (called == generation)
					callback.done(count, null);
			}
		});
	}

	public void cancel() {
		generation++;
	}
}
