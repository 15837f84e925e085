/*
 * Finishes CustomMessageActivity when the view it is set on is clicked.
 */
package com.brivovan.turwords;

import android.view.View;

/**
 * Closes the custom message screen.
 */
class CustomMessageClickListener implements View.OnClickListener {
	final CustomMessageActivity activity;

	CustomMessageClickListener(CustomMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
