// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): an ad service, a plain stand-in. A banner view
// usable in XML layouts; loadAd "loads" at once without network and reports onAdLoaded to the listener on the main thread
// (so a listener set right after loadAd hears it). It shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner ad view of the stand-in. */
public final class AdView extends FrameLayout {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request and needs no ad size or unit id, which the SDK's AdView requires before
	 * loading.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
