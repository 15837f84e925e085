/*
 * Handles the end of a billing purchase started from view. It stops early if the billing helper is
 * gone, the result failed, or the payload check does not match. Only a purchase of the premium SKU
 * marks premium as owned, in the launcher, in preferences and, when a user is logged in, on the
 * server.
 */
package com.brivovan.turwords;

import android.util.Log;
import android.view.View;

import com.parse.ParseUser;

/** Purchase Finished Listener.
 * Callback for when a purchase is finished
 */
class PurchaseFinishedListener implements com.android.vending.billing.IabHelper.OnIabPurchaseFinishedListener {
    final Launcher launcher;
    final View view;

    PurchaseFinishedListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onIabPurchaseFinished(com.android.vending.billing.IabResult result, com.android.vending.billing.Purchase purchase) {
        // These two steps run before every early return, so the button works again after a failed
        // or abandoned purchase.
        launcher.premiumPurchaseStarted = false;
        view.setClickable(true);
        Log.d("Launcher", "Purchase finished: " + result + ", purchase: " + purchase);
        // A null billingHelper returns before any message is shown.
        if (launcher.billingHelper == null) return;
        if (result.isFailure()) {
            launcher.logError(launcher.getString(R.string.error), "Error purchasing: " + result);
            return;
        }
        if (!launcher.matchesPremiumPayload(purchase)) {
            launcher.logError(launcher.getString(R.string.error), "Error purchasing. Authenticity verification failed.");
            return;
        }
        Log.d("Launcher", "Purchase successful.");
        if (purchase.getSku().equals("premium")) {
            Log.d("Launcher", "Purchase is premium upgrade. Congratulating user.");
            // logError is also used to show this success message, with the title "Success".
            launcher.logError("Success", "Thank you for upgrading to premium!");
            // Premium is stored in preferences first; the remote field is set only when ParseUser.getCurrentUser() is
            // non-null.
            launcher.premiumOwned = true;
            Launcher.userPrefs.edit().putBoolean("premium", launcher.premiumOwned).apply();
            ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null)
            {
                currentUser.put("premium", Boolean.valueOf(launcher.premiumOwned));
                currentUser.saveInBackground();
            }

        }
    }
}
