/*
 * A ViewPager transformer that fades each page out linearly with its distance from the centre.
 */
package com.brivovan.turwords.introduction;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades the introduction pages in and out as they slide.
 */
public class IntroPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		// Pages a full width or more off centre are invisible; in between, position 0.25 gives
		// alpha 0.75.
		if (position <= -1 || position >= 1) {
			page.setAlpha(0);
		} else {
			page.setAlpha(1 - Math.abs(position));
		}
	}
}
