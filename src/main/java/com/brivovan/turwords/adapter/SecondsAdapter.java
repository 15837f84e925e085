/*
 * Fills a grid with one cell per string in the list, each cell showing its string in a TextView.
 */
package com.brivovan.turwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivovan.turwords.R;

import java.util.List;

public class SecondsAdapter extends BaseAdapter {

	private Context context;
	private final List<String> s;
	
	public SecondsAdapter(Context context, List<String> s) {
		this.context = context;
		this.s = s;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		// A new cell is inflated without a parent only when there is none to reuse; a reused cell
		// keeps its layout and only gets new text.
		if (view == null) {
			gridView = new View(context);
			gridView = inflater.inflate(R.layout.gridblock_time, null);
		}
		else {
			gridView = (View) view;
		}
		TextView textview = (TextView) gridView.findViewById(R.id.seconds_gridview);
		textview.setText(s.get(position));
		return gridView;
	}

	@Override
	public int getCount() {
		// The cell count follows the list size, so the list given at construction sets how many
		// cells the grid has.
		return s.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
