// Stand-in for the Facebook Android SDK 3.x (com.facebook.UiLifecycleHelper): a sign-in service, a plain stand-in. Keeps
// an activity's status callback on the active session while the activity is resumed, and hands the result of a tracked
// Facebook dialog to the dialog callback given to onActivityResult.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/** Ties the Facebook session and dialogs of the stand-in to an activity's lifecycle. */
public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Nothing kept across instances: the stand-in's session is the static active one.
	}

	/**
	 * Only the callback is attached; the SDK's helper also opens an active session whose token was
	 * loaded from cache.
	 */
	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.addCallback(callback);
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(callback);
	}

	public void onDestroy() {
		// Nothing to release.
	}

	public void onSaveInstanceState(Bundle outState) {
		// Nothing to save (see onCreate).
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data, null);
	}

	/** The result of the tracked dialog (same request code) reaches facebookDialogCallback; others go to the session. */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(activity, requestCode, resultCode, data);
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode)
			return;
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		if (facebookDialogCallback == null)
			return;
		Bundle results = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
		if (resultCode == Activity.RESULT_OK)
			facebookDialogCallback.onComplete(call, results);
		else
			facebookDialogCallback.onError(call, new FacebookOperationCanceledException("The dialog was cancelled."), results);
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}
}
