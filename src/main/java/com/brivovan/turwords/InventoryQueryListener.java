/*
 * Handles the billing inventory query. It always clears premiumPurchaseStarted, then stores the
 * premium SKU's price text under premium_price, but only when the query succeeded and details for
 * that SKU exist.
 */
package com.brivovan.turwords;

/** Inventory Query Listener.
 * Callback for when a query for items has returned
 */
class InventoryQueryListener implements com.android.vending.billing.IabHelper.QueryInventoryFinishedListener {
    final Launcher launcher;

    InventoryQueryListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onQueryInventoryFinished(com.android.vending.billing.IabResult result, com.android.vending.billing.Inventory inv) {
        launcher.premiumPurchaseStarted = false;
        // On any of these failures it returns early, and any price stored earlier stays in place.
        if (result.isFailure() || inv == null || inv.getSkuDetails("premium") == null)
            return;
        String price = inv.getSkuDetails("premium").getPrice();
        Launcher.userPrefs.edit().putString("premium_price", price).apply();

    }
}
