/*
 * Handles the two buttons of the reset-statistics dialog built by
 * StatisticsFragment.showResetDialog. Confirming erases every stored statistic and rebuilds the
 * activity, cancelling only plays a sound, and both close the dialog.
 */
package com.brivovan.turwords.launcher_fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brivovan.turwords.R;

class ResetDialogListener implements View.OnClickListener {

	final Dialog dialog;
	final StatisticsFragment statisticsFragment;
	
	ResetDialogListener(StatisticsFragment statisticsFragment, Dialog dialog) {
		this.statisticsFragment = statisticsFragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_dialog_positive:
			statisticsFragment.playSound(statisticsFragment.selectionSoundId);
			
			// The fragment's sp field is opened just for the clear and set back to null, as
			// getStat does.
			statisticsFragment.sp = statisticsFragment.activity.getSharedPreferences("stats_shared_pref", Context.MODE_PRIVATE);
			statisticsFragment.sp.edit().clear().commit();
			statisticsFragment.sp = null;
			
			dialog.dismiss();
			statisticsFragment.activity.recreate();
			break;
		case R.id.alert_dialog_negative:
			statisticsFragment.playSound(statisticsFragment.clickSoundId);
			dialog.dismiss();
			break;
			
		}
		dialog.dismiss();
	}
	
	
}
