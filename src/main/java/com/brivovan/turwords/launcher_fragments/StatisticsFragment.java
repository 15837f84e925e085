/*
 * Shows game statistics read from the stats_shared_pref preferences file and offers to reset them.
 * onCreateView fills each text field through showStats, which reads values by key via getStat and
 * wires the reset button. The reset dialog's ResetDialogListener clears that same file and
 * recreates the activity, so the screen is rebuilt with default values.
 */
package com.brivovan.turwords.launcher_fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;
import com.brivovan.turwords.fragments.SoundFragment;

public class StatisticsFragment extends SoundFragment {
    private View rootView;
	/**
	 * Shared with ResetDialogListener, which uses it to open the preferences file and to recreate
	 * the screen.
	 */
	Activity activity;
	/**
	 * Non-null only during a read in getStat or the clear in ResetDialogListener, each of which
	 * opens it, uses it and sets it back to null.
	 */
	SharedPreferences sp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView and activity have to be set before showStats runs, because it and getStat read
		// both fields.
		rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
		activity = getActivity();
		showStats();
		return rootView;
	}
	
	/**
	 * Each mode has three keys ending in hs, lt and mw, shown with a points, seconds or words
	 * label, so a time_attack_hs of 1200 shows as 1200 followed by the points string.
	 */
	public void showStats() {
		((TextView) rootView.findViewById(R.id.stats_longest_word)).setText(getStat("longest_word"));
		((TextView) rootView.findViewById(R.id.stats_total_games)).setText(getStat("total_games") + " " + getResources().getString(R.string.games));
		((TextView) rootView.findViewById(R.id.stats_time_attack_high_score)).setText(getStat("time_attack_hs")  + " " + getResources().getString(R.string.points));
		((TextView) rootView.findViewById(R.id.stats_time_attack_longest_time)).setText(getStat("time_attack_lt")  + " " + getResources().getString(R.string.seconds));
		((TextView) rootView.findViewById(R.id.stats_time_attack_most_words)).setText(getStat("time_attack_mw")  + " " + getResources().getString(R.string.words));
		((TextView) rootView.findViewById(R.id.stats_insanity_high_score)).setText(getStat("insanity_hs") + " " +  getResources().getString(R.string.points));
		((TextView) rootView.findViewById(R.id.stats_insanity_longest_time)).setText(getStat("insanity_lt")  + " " + getResources().getString(R.string.seconds));
		((TextView) rootView.findViewById(R.id.stats_insanity_most_words)).setText(getStat("insanity_mw")  + " " + getResources().getString(R.string.words));
		((TextView) rootView.findViewById(R.id.stats_word_rush_high_score)).setText(getStat("word_rush_hs")  + " " +  getResources().getString(R.string.points));
		((TextView) rootView.findViewById(R.id.stats_word_rush_longest_time)).setText(getStat("word_rush_lt")  + " " + getResources().getString(R.string.seconds));
		((TextView) rootView.findViewById(R.id.stats_word_rush_most_words)).setText(getStat("word_rush_mw")  + " " + getResources().getString(R.string.words));
		rootView.findViewById(R.id.stats_reset_button).setOnClickListener(new StatisticsResetListener(this));
	}
	
	/**
	 * Values are read with getString, so each key has to be stored as a string, and a missing key
	 * gives an empty longest word or 0 for every count.
	 */
	public String getStat(String key) {
		sp = activity.getSharedPreferences("stats_shared_pref", Context.MODE_PRIVATE);
		String retVal;
		if (key.equals("longest_word"))
			retVal = sp.getString(key, "");
		else 
			retVal = sp.getString(key, "0");
		sp = null;
		
		return retVal;
	}
	
	public void showResetDialog() {
		// build the dialog
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				dialog.setContentView(R.layout.dialog_alert);
				// The window fills the screen with a transparent background, so only the layout's
				// own drawing is visible.
				dialog.getWindow().setLayout(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				// Back presses and outside touches are ignored, so only the two buttons close the
				// dialog.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				
				ResetDialogListener listener = new ResetDialogListener(this, dialog);
				
				((ImageView)dialog.findViewById(R.id.alert_dialog_icon)).setImageResource(R.drawable.ic_reset);
				((TextView)dialog.findViewById(R.id.alert_dialog_title)).setText(R.string.reset_stats);
				((TextView)dialog.findViewById(R.id.alert_dialog_message)).setText(R.string.reset_sure_dialog);
				
				Button negativeButton = (Button) dialog.findViewById(R.id.alert_dialog_negative);				
				Button positiveButton = (Button) dialog.findViewById(R.id.alert_dialog_positive);
				negativeButton.setText(R.string.cancel);
				positiveButton.setText(R.string.reset);
				negativeButton.setOnClickListener(listener);
				positiveButton.setOnClickListener(listener);
				
				// The shared alert layout is switched to its two-button form by showing the button
				// bar and separator and hiding the single close button.
				dialog.findViewById(R.id.alert_dialog_buttons_container).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.alert_dialog_sep).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.alert_dialog_close_button).setVisibility(View.GONE);
				
				// Skipped when the activity is finishing, so no window is added for an activity on
				// its way out.
				if(!activity.isFinishing())
				    dialog.show();
	}
}
