// Stand-in for the in-app billing helper (com.android.vending.billing.IabHelper, Google Play billing): a plain stand-in
// that answers unpaid. Setup succeeds; the inventory lists the "premium" product with a price and no purchase; a purchase
// flow ends as cancelled by the user, unless a test's own setTestPurchasesAllowed(true) lets it go through (then a
// Purchase of that sku with that payload). Every answer comes on the main thread, as the real helper's do.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The billing helper of the stand-in. */
public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final String ITEM_TYPE_INAPP = "inapp";

	private static boolean purchasesAllowed;

	/** Callback of startSetup. */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/** Callback of queryInventoryAsync. */
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	/** Callback of launchPurchaseFlow. */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Both arguments are ignored; the sample IabHelper keeps the context and uses the key to
	 * verify purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests: lets purchase flows go through (true) or end as cancelled (false, the default). */
	public static void setTestPurchasesAllowed(boolean allowed) {
		purchasesAllowed = allowed;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/** The inventory holds no purchase and, with querySkuDetails, the details of "premium". */
	public void queryInventoryAsync(final boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// moreSkus is ignored and only the fixed premium details are added, while the IabHelper
		// also queries details for the skus it is given.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inv = new Inventory();
				if (querySkuDetails) {
					try {
						inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, new JSONObject()
								.put("productId", "premium").put("type", ITEM_TYPE_INAPP).put("price", "$0.99")
								.put("title", "Premium").put("description", "Removes the ads").toString()));
					} catch (JSONException e) {
						throw new RuntimeException(e);
					}
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!purchasesAllowed) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
					return;
				}
				Purchase purchase;
				try {
					purchase = new Purchase(ITEM_TYPE_INAPP, new JSONObject().put("orderId", "stand-in-order")
							.put("productId", sku).put("purchaseState", 0).put("developerPayload", extraData)
							.put("purchaseToken", "stand-in-token").toString());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
		});
	}

	/** The stand-in starts no purchase screen, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here; the IabHelper returns true for the request code of its own purchase
		// flow.
		return false;
	}

	public void dispose() {
		// Nothing bound, nothing to release.
	}
}
