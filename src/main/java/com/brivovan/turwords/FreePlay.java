/*
 * Untimed variant of the play screen: it starts WordSearchTask for the language, shows the done
 * button, and hides the plus button and every seconds view, so no countdown appears.
 */
package com.brivovan.turwords;

import android.os.Bundle;
import android.view.View;

public class FreePlay extends PlayActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		new WordSearchTask(this).execute(language);
		setListeners();
		findViewById(R.id.play_done).setVisibility(View.VISIBLE);
		findViewById(R.id.play_plus).setVisibility(View.INVISIBLE);
		findViewById(R.id.play_seconds).setVisibility(View.GONE);
		findViewById(R.id.play_seconds_label).setVisibility(View.GONE);
		findViewById(R.id.play_seconds_progress).setVisibility(View.GONE);
	}

}
