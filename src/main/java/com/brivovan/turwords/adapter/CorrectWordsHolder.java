package com.brivovan.turwords.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Caches the word view of a recycled row and keeps a reference to the adapter that created it.
 */
class CorrectWordsHolder {
	final CorrectWordsAdapter adapter;
	TextView wordView;
	/** The row's own text colours, put back when the row is reused for a word that is not correct. */
	ColorStateList wordColors;
	
	CorrectWordsHolder(CorrectWordsAdapter adapter) {
		this.adapter = adapter;
	}
}
