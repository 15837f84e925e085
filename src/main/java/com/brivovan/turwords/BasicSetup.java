/*
 * Full-screen, portrait activity that shows the introduction pages in a ViewPager with
 * IntroPageTransformer and IntroPagerAdapter. Each time it is created it schedules the daily alarm
 * through AlarmReceiver. The pager is stored in a public static field, and back navigation returns
 * to the first page before the activity is left.
 */
package com.brivovan.turwords;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.brivovan.turwords.helper.AlarmReceiver;
import com.brivovan.turwords.introduction.IntroPageTransformer;
import com.brivovan.turwords.introduction.IntroPagerAdapter;

public class BasicSetup extends FragmentActivity{
	
	public static ViewPager pager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_basicsetup);
		pager = (ViewPager)findViewById(R.id.basic_setup_pager);
		IntroPagerAdapter ipa = new IntroPagerAdapter(getSupportFragmentManager());
		pager.setPageTransformer(true, new IntroPageTransformer());
		pager.setAdapter(ipa);
		AlarmReceiver alarm = new AlarmReceiver();
		alarm.scheduleDailyAlarm(this);
	}
	
	@Override
	public void onBackPressed(){
		// Back from any later page jumps straight to page 0 with a smooth scroll rather than one
		// page back; only on page 0 does the activity close.
		if(pager.getCurrentItem()!=0){
			pager.setCurrentItem(0, true);
		}else{
			super.onBackPressed();
		}
	}
}
