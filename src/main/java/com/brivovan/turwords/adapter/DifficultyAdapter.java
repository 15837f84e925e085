/*
 * Shows difficulty choices with a matching icon in both the spinner and its drop-down list.
 * buildView inflates a fresh row on every call and does not reuse any view it is offered.
 */
package com.brivovan.turwords.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;

import java.util.List;

public class DifficultyAdapter extends ArrayAdapter<String> {

	private Activity activity;
    private List<String> items;
    
    public DifficultyAdapter(Context context, Activity activity, int textViewResourceId, List<String> items) {
    		 super(context, textViewResourceId, items);
 
    		 this.activity = activity;
    		 this.items	   = items;
    	 }
	
	/**
	 * Read by position: position 0 shows the easy icon, 1 the medium icon and 2 the hard icon, so
	 * items must not hold more than three entries.
	 */
	int[] icons = {R.drawable.ic_easy, R.drawable.ic_medium, R.drawable.ic_hard};

	@Override
	public View getDropDownView(int pos, View view, ViewGroup parent) {
		View rowView = buildView(pos, view, parent);
		return rowView;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		View rowView = buildView(pos, view, parent); 
		return rowView;
	}
	
	public View buildView(int pos, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.row_difficulty, parent, false);
		TextView textview = (TextView) rowView.findViewById(R.id.difficulty);
		// The text comes from the list given to the constructor, at the same index as the icon.
		textview.setText(items.get(pos));
		ImageView imageview = (ImageView) rowView.findViewById(R.id.icon);
		imageview.setImageResource(icons[pos]);
		return rowView;
	}

}
