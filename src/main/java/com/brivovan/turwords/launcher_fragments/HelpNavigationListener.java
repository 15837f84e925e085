/*
 * Routes clicks from the help screen's buttons to HelpFragment. The tutorial button opens the
 * tutorial, and the two arrow buttons page through sections, with their meaning swapped when the
 * default locale's display language is Arabic.
 */
package com.brivovan.turwords.launcher_fragments;

import android.view.View;

import com.brivovan.turwords.R;

import java.util.Locale;

class HelpNavigationListener implements View.OnClickListener {

	final HelpFragment helpFragment;
	HelpNavigationListener(HelpFragment helpFragment) {
		this.helpFragment = helpFragment;
	}
	
	@Override
	public void onClick(View v) {
		// Ids other than the three handled fall through and do nothing.
		switch(v.getId()) {
		case R.id.viewTutorial:
			helpFragment.viewTutorial();
			break;
		case R.id.help_previous_section:
			// Arabic is read right to left, so the arrows swap direction
			if ("العربية".equals(Locale.getDefault().getDisplayLanguage()))
				helpFragment.showNextSection();
			else
				helpFragment.showPreviousSection();
			break;
		case R.id.help_next_section:
			if ("العربية".equals(Locale.getDefault().getDisplayLanguage()))
				helpFragment.showPreviousSection();
			else
				helpFragment.showNextSection();
			break;
		}
	}
	
}
