// Stand-in for the Facebook Android SDK 3.x (com.facebook.widget.FacebookDialog): a sign-in service, a plain stand-in. The
// native share and Open Graph dialogs, which need the Facebook app: the stand-in counts the app as not installed (so
// canPresent... is false and build() fails, as without the app) unless a test's own setTestAppInstalled(true) says it
// is. present() then completes at once: the activity gets RESULT_OK in onActivityResult on the main thread, as from the
// Facebook app, and UiLifecycleHelper.onActivityResult hands it to the dialog callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.model.OpenGraphAction;

import java.lang.reflect.Method;
import java.util.List;

/** A native Facebook dialog of the stand-in. */
public class FacebookDialog {
	private static final int REQUEST_CODE = 0xface;
	private static boolean appInstalled;

	/** Features of the share dialog. */
	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	/** Features of the Open Graph action dialog. */
	public enum OpenGraphActionDialogFeature {
		OG_ACTION_DIALOG
	}

	/** Result callback of a presented dialog. */
	public interface Callback {
		void onComplete(PendingCall pendingCall, android.os.Bundle data);

		void onError(PendingCall pendingCall, Exception error, android.os.Bundle data);
	}

	/** A presented dialog whose result is still to come. */
	public static class PendingCall {
		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	private final Activity activity;

	private FacebookDialog(Activity activity) {
		this.activity = activity;
	}

	/** For tests: whether the stand-in counts the Facebook app as installed (default: not). */
	public static void setTestAppInstalled(boolean installed) {
		appInstalled = installed;
	}

	/**
	 * The context and features are ignored; the answer is the test flag alone.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return appInstalled;
	}

	public static boolean canPresentOpenGraphActionDialog(Context context, OpenGraphActionDialogFeature... features) {
		return appInstalled;
	}

	private static FacebookDialog build(Activity activity) {
		if (!appInstalled)
			throw new FacebookException("The Facebook app is not installed.");
		return new FacebookDialog(activity);
	}

	/** Completes at once: the activity gets RESULT_OK for the returned call's request code on the main thread. */
	public PendingCall present() {
		// The SDK's pending call also carries a unique call id; here every call has the same
		// request code and differs only as an object.
		final PendingCall call = new PendingCall(REQUEST_CODE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// Instead of starting the Facebook app for a result, the stub calls the
					// activity's onActivityResult directly, by reflection since the method is
					// protected; invoke still dispatches to the activity's override.
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, call.getRequestCode(), Activity.RESULT_OK, new Intent());
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
		return call;
	}

	/** Builds a share dialog for a link. */
	public static class ShareDialogBuilder {
		private final Activity activity;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setDescription(String description) {
			// The description is ignored, as are the action, image and preview arguments of the
			// Open Graph builder; nothing is shared.
			return this;
		}

		public FacebookDialog build() {
			return FacebookDialog.build(activity);
		}
	}

	/** Builds an Open Graph action dialog. */
	public static class OpenGraphActionDialogBuilder {
		private final Activity activity;

		public OpenGraphActionDialogBuilder(Activity activity, OpenGraphAction action, String actionType,
				String previewPropertyName) {
			this.activity = activity;
		}

		public OpenGraphActionDialogBuilder setImageAttachmentsForObject(String objectProperty, List<Bitmap> bitmaps,
				boolean isUserGenerated) {
			return this;
		}

		public FacebookDialog build() {
			return FacebookDialog.build(activity);
		}
	}
}
