/*
 * Shows a list of words in which those also found in a second list of correct words stand out in
 * brown bold text. The main view and the drop-down view both go through buildView. It reuses a
 * recycled row by reading the CorrectWordsHolder from the view's tag, and only inflates a row and
 * looks up its TextView when no row is given.
 */
package com.brivovan.turwords.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivovan.turwords.R;

import java.util.ArrayList;
import java.util.List;

public class CorrectWordsAdapter extends ArrayAdapter<String>{
	
	private Activity activity;
    private ArrayList<String> words;
    private List<String> correctWords;
    
    public CorrectWordsAdapter(Context context, Activity activity, int resource, ArrayList<String> words, List<String> correctWords) {
    		 super(context, resource, words);
 
    		 this.activity = activity;
    		 this.words	   = words;
    		 this.correctWords = correctWords;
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
	
	public View buildView(int position, View view, ViewGroup parent) {
		CorrectWordsHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.textview_correctwords, parent, false);
			holder = new CorrectWordsHolder(this);
			holder.wordView = (TextView) view.findViewById(R.id.textview_word);
			// Saved once per inflated row, so that a later reuse for a word that is not correct
			// can undo the brown colour.
			holder.wordColors = holder.wordView.getTextColors();
			view.setTag(holder);
		}
		else {
			holder = (CorrectWordsHolder) view.getTag();
		}
		holder.wordView.setText(words.get(position));
		
		// Both branches set colour and typeface, because a recycled row may still carry the style
		// of the word it showed before. A word listed more than once is highlighted wherever it
		// appears.
		if (correctWords.contains(words.get(position))) {
			holder.wordView.setTextColor(activity.getResources().getColor(R.color.brown));
			holder.wordView.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			holder.wordView.setTextColor(holder.wordColors);
			holder.wordView.setTypeface(Typeface.DEFAULT);
		}
		
		return view;
	}

}
