/*
 * Shows language names with their flags in a spinner and its drop-down, taking both from the
 * languages string array and the flags typed array resources at the same position. The flags
 * TypedArray is kept between calls. buildView recycles and clears it after building the last
 * position, and obtains it again when a later call finds it cleared.
 */
package com.brivovan.turwords.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;

public class LanguageAdapter extends ArrayAdapter<String>{
	
	private Activity activity;
    private String[] languages;
    private TypedArray flags;
    private Context context;
    
    public LanguageAdapter(Context context, Activity activity, int textViewResourceId, String[] objects) {
    		 super(context, textViewResourceId, objects);
 
    		 this.activity = activity;
    		 this.context  = context;
    		 this.languages= context.getResources().getStringArray(R.array.languages);
    		 this.flags    = context.getResources().obtainTypedArray(R.array.flags);
    	 }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	View rowView = buildView(position, convertView, parent);
    	return rowView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View rowView = buildView(position, convertView, parent); 
    	return rowView;
    }
    
    public View buildView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = activity.getLayoutInflater();
    	View rowView = inflater.inflate(R.layout.row_language, parent, false);
		TextView textview = (TextView) rowView.findViewById(R.id.language);
		textview.setText(languages[position]);
		
		ImageView imageview = (ImageView) rowView.findViewById(R.id.flag);
		// getResourceId returns 0, the given default, when the entry at this position has no
		// resource.
		if (flags != null) imageview.setImageResource(flags.getResourceId(position, 0));
		else {
			flags = context.getResources().obtainTypedArray(R.array.flags);
			imageview.setImageResource(flags.getResourceId(position, 0));
		}	
		// This check runs after the image is set, so the last row still gets its flag before the
		// array is released.
		if (position == flags.length() - 1) {
			flags.recycle();
			flags = null;
		}
    	return rowView;
    }

}
