package com.brivovan.turwords.launcher_fragments;

import com.google.android.gms.ads.AdListener;

class ProfileAdListener extends AdListener {

	final MyProfileFragment profileFragment;
	
	ProfileAdListener(MyProfileFragment profileFragment) {
		this.profileFragment = profileFragment;
	}
	
	/**
	 * Runs super.a() first, then marks the profile as premium.
	 */
	@Override
	public void a() {
		super.a();
		profileFragment.premium = true;
	}
	
}
