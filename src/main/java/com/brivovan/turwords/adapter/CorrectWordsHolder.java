package com.brivovan.turwords.adapter;

import android.widget.TextView;

/**
 * Caches the word view of a recycled row and keeps a reference to the adapter that created it.
 */
class CorrectWordsHolder {
	final CorrectWordsAdapter adapter;
	TextView wordView;
	
	CorrectWordsHolder(CorrectWordsAdapter adapter) {
		this.adapter = adapter;
	}
}
