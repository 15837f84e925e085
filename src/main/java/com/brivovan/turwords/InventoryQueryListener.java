package com.brivovan.turwords;

/** Inventory Query Listener.
 * Callback for when a query for items has returned
 */
class InventoryQueryListener implements com.android.vending.billing.k {
    final Launcher launcher;

    InventoryQueryListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Caches the premium price. A failed result, a null inventory or no premium entry keeps any
     * earlier cached price.
     */
    @Override
    public void a(com.android.vending.billing.l result, com.android.vending.billing.m inv) {
        launcher.premiumPurchaseStarted = false;
        if (result.c() || inv == null || inv.a("premium") == null)
            return;
        String price = inv.a("premium").b();
        Launcher.userPrefs.edit().putString("premium_price", price).apply();

    }
}
