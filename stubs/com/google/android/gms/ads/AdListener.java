// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): an ad service, a plain stand-in. The events of
// an ad; the stand-in reports onAdLoaded when an ad has loaded (at once) and onAdClosed when an interstitial closes.
package com.google.android.gms.ads;

/** Listener for the events of an ad; each does nothing unless overridden. */
public abstract class AdListener {
	/**
	 * The SDK's listener also has onAdFailedToLoad, onAdOpened and onAdLeftApplication, which the
	 * stub lacks.
	 */
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
