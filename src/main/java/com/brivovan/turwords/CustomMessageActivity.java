/*
 * Portrait, title-less activity that shows the custom message layout and passes clicks on its
 * button to CustomMessageClickListener, which is given this activity.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

public class CustomMessageActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_custommessage);
		findViewById(R.id.custom_message_button).setOnClickListener(new CustomMessageClickListener(this));
	}
}
