// Stand-in for the Facebook Android SDK 3.x (com.facebook.Request): a sign-in service, a plain stand-in. The me and
// my-friends Graph requests, answered from the account the session opened for (me: id, name, email; friends: the
// friends' ids with names); a session that is not open gives an error. executeAndWait calls back on the calling thread
// before it returns, executeAsync on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/** A Graph request of the stand-in. */
public class Request {

	/** Callback of the me request. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/** Callback of the my-friends request. */
	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	/** Answers the request and runs its callback on this thread before returning. */
	public final Response executeAndWait() {
		// No network: the answer comes from the account the session holds, which
		// Session.getAccount gives only in the OPENED state.
		Session.Account account = session != null ? session.getAccount() : null;
		if (account == null) {
			Response response = new Response(new FacebookRequestError("FacebookException",
					"The session given to the request is not open."));
			if (userCallback != null)
				userCallback.onCompleted(null, response);
			if (listCallback != null)
				listCallback.onCompleted(null, response);
			return response;
		}
		Response response = new Response(null);
		if (userCallback != null) {
			GraphUser me = user(account.id, account.name);
			if (account.email != null)
				me.setProperty("email", account.email);
			userCallback.onCompleted(me, response);
		}
		if (listCallback != null) {
			List<GraphUser> friends = new ArrayList<GraphUser>();
			for (String friendId : account.friendIds) {
				friends.add(user(friendId, "Friend " + friendId));
			}
			listCallback.onCompleted(friends, response);
		}
		return response;
	}

	/** Answers the request later on the main thread. */
	public final void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		});
	}

	private static GraphUser user(String id, String name) {
		GraphUser user = GraphObject.Factory.create(GraphUser.class);
		user.setId(id);
		user.setProperty("name", name);
		return user;
	}
}
