/*
 * Shows game-mode choices as rows with a label and an icon, inflating a new row on each call.
 */
package com.brivovan.turwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;

public class GameModeAdapter extends ArrayAdapter<String>{
	private final Context context;
	private final String[] labels;
	private final int[] icons;

	public GameModeAdapter(Context context, String[] labels, int[] icons) {
		super(context, R.layout.row_gamemode, labels);
		this.context = context;
		this.labels = labels;
		this.icons = icons;		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.row_gamemode, parent, false);
		
		TextView label = (TextView) view.findViewById(R.id.dialog_text);
		ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
		
		label.setText(labels[position]);
		
		// Icons are read at the same index as labels, so the icons array needs at least as many
		// entries as labels; for example, three labels need three icons.
		if (labels.length == 3) icon.setImageResource(icons[position]);
		else icon.setImageResource(icons[position]);
		
		return view;
	}
}
