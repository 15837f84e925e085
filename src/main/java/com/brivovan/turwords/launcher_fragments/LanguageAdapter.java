/*
 * Supplies language rows with flag icons to a spinner-style list, using one row builder for both
 * the closed view and the drop-down. Labels come from R.array.languages and icons from
 * R.array.flags, matched by position, so both arrays need the same order and at least as many
 * entries as the adapter has items.
 */
package com.brivovan.turwords.launcher_fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;

class LanguageAdapter extends ArrayAdapter<String> {

	final SettingsFragment settingsFragment;
	private Context context;
    private String[] languages;
    private TypedArray flags;
	
    public LanguageAdapter(SettingsFragment settingsFragment, Context context, int resource, String[] objects) {
		super(context, resource, objects);
		this.settingsFragment = settingsFragment;
		this.context = context;
		flags = context.getResources().obtainTypedArray(R.array.flags);
		languages = context.getResources().getStringArray(R.array.languages);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}
	
	/**
	 * A fresh row is inflated on every call, and convertView is not reused.
	 */
	public View getRowView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		rowView = settingsFragment.activity.getLayoutInflater().inflate(R.layout.row_language_whitebg, parent, false);
		((TextView)rowView.findViewById(R.id.language)).setText(languages[position]);
		ImageView flag = (ImageView) rowView.findViewById(R.id.flag);
		if (flags != null)
			flag.setImageResource(flags.getResourceId(position, 0));
		else {
			flags = context.getResources().obtainTypedArray(R.array.flags);
			flag.setImageResource(flags.getResourceId(position, 0));
		}
		
		// After the last flag position is drawn, the typed array is recycled and cleared, so the
		// next row drawn obtains it again from resources in the else branch above.
		if (position == flags.length() - 1) {
			flags.recycle();
			flags = null;
		}
		
		return rowView;
	}

}
