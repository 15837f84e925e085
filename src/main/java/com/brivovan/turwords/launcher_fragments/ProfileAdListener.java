package com.brivovan.turwords.launcher_fragments;

import com.google.android.gms.ads.AdListener;

class ProfileAdListener extends AdListener {

	final MyProfileFragment profileFragment;
	
	ProfileAdListener(MyProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}
	
	/**
	 * Runs super.onAdLoaded() first, then marks the profile as premium.
	 */
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		profileFragment.premium = true;
	}
	
}
