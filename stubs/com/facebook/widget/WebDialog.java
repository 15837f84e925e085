// Stand-in for the Facebook Android SDK 3.x (com.facebook.widget.WebDialog): a sign-in service, a plain stand-in. The feed
// dialog completes at once when shown: on the main thread its listener gets a "post_id" when the session is open, else
// an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

/** A Facebook web dialog of the stand-in. */
public class WebDialog {

	/** Completion of a web dialog: the values, or the error. */
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int posts;

	private final Session session;
	private final OnCompleteListener listener;

	private WebDialog(Session session, OnCompleteListener listener) {
		this.session = session;
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				// Completion needs only an open session; no user input is awaited, and the stub
				// never reports a cancel.
				if (session != null && session.isOpened()) {
					Bundle values = new Bundle();
					values.putString("post_id", "stand-in-post-" + (++posts));
					listener.onComplete(values, null);
				} else {
					listener.onComplete(null, new FacebookException("The session given to the dialog is not open."));
				}
			}
		});
	}

	/** Builds a feed (post to the wall) dialog. */
	public static class FeedDialogBuilder {
		private final Session session;
		private OnCompleteListener listener;

		/**
		 * The context and parameters are ignored; no web page is shown.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, listener);
		}
	}
}
