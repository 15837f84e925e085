// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): an ad service, a plain stand-in. A request for
// an ad; the stand-in needs nothing from it (no network, every ad loads).
package com.google.android.gms.ads;

/** A request for an ad. */
public final class AdRequest {
	private AdRequest() {
	}

	/** Builds an ad request. */
	public static final class Builder {
		/**
		 * The device id is ignored.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
