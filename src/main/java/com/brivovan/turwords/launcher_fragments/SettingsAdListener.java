/*
 * When the settings screen's ad finishes loading, sets the fragment's adsDisabled flag and shows
 * the AdView, before passing the event on to AdListener.
 */
package com.brivovan.turwords.launcher_fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class SettingsAdListener extends AdListener {

	final SettingsFragment settingsFragment;
	final AdView adView;
	
	SettingsAdListener(SettingsFragment settingsFragment, AdView adView) {
		this.settingsFragment = settingsFragment;
		this.adView = adView;
	}
	
	@Override
	public void onAdLoaded() {
		settingsFragment.adsDisabled = true;
		adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
	
}
