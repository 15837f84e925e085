/*
 * Fills three text views from the title, text and example string extras that AlarmReceiver's
 * notification intent sets. Both the close button and the back key go through onBackPressed, which
 * starts the Launcher and finishes this screen.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the word of the day: its title, definition and example. Closing it opens the Launcher, since
 * it is started alone in its task.
 */
public class WordOfTheDay extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wordoftheday);
		((TextView) findViewById(R.id.wordOfTheDay_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.wordOfTheDay_text)).setText(getIntent().getStringExtra("text"));
		((TextView) findViewById(R.id.wordOfTheDay_example)).setText(getIntent().getStringExtra("example"));
		// A missing extra gives null, and a TextView shows null as empty text.
		findViewById(R.id.wordOfTheDay_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Launcher.class));
		finish();
	}
}
