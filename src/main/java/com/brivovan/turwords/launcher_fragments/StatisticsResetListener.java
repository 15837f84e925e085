package com.brivovan.turwords.launcher_fragments;

import android.view.View;

class StatisticsResetListener implements View.OnClickListener {

	final StatisticsFragment fragment;
	
	StatisticsResetListener(StatisticsFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Plays the click sound, then opens the reset confirmation through showResetDialog.
	 */
	@Override
	public void onClick(View v) {
		fragment.playSound(fragment.clickSoundId);
		fragment.showResetDialog();
	}

}
