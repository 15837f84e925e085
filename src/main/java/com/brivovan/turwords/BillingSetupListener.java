/*
 * Reacts to the end of billing setup by starting an asynchronous inventory query for the single
 * premium SKU. The query's answer goes to an InventoryQueryListener that holds the same Launcher.
 */
package com.brivovan.turwords;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;

import java.util.Arrays;

/**
 * Once billing is set up, asks for the premium product, whose price InventoryQueryListener keeps.
 */
class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {
	final Launcher launcher;

	BillingSetupListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// billingHelper is nulled in Launcher.onDestroy, so a setup that finishes after the screen
		// is gone does nothing.
		if (!result.isSuccess() || launcher.billingHelper == null) {
			return;
		}
		// onRemoveAdsClick returns early while this flag is set, so no purchase can start during
		// the query.
		launcher.premiumPurchaseStarted = true;
		launcher.billingHelper.queryInventoryAsync(true, Arrays.asList(Launcher.PREMIUM_SKU), new InventoryQueryListener(launcher));
	}
}
