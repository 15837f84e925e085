/*
 * Reacts to toggles on the settings screen: every change plays a click and colors the toggle green
 * when on and red when off.
 */
package com.brivovan.turwords.launcher_fragments;

import android.widget.CompoundButton;

import com.brivovan.turwords.R;

class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment settingsFragment;
	
	SettingsCheckedListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settingsFragment.playSound(settingsFragment.clickSoundId);
		if (buttonView.isChecked())
			buttonView.setTextColor(settingsFragment.getResources().getColor(R.color.correct_green));
		else
			buttonView.setTextColor(settingsFragment.getResources().getColor(R.color.wrong_red));
		
		switch(buttonView.getId()) {
		case R.id.sound_toggle:
			// apply saves the sound choice in the background, while the vibration toggle only
			// gives a half-second test buzz when turned on and stores nothing here.
			settingsFragment.preferences.edit().putBoolean("sound", isChecked).apply();
			break;
		case R.id.vibration_toggle:
			if (isChecked)
				settingsFragment.vibrator.vibrate(500L);
			break;
		}
	}
	
}
