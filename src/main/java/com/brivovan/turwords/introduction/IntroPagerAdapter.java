/*
 * Supplies the introduction's fixed page list to a ViewPager. Two parallel arrays hold the title
 * and text resource ids, and getItem builds a fresh IntroPageFragment from them for each position.
 */
package com.brivovan.turwords.introduction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivovan.turwords.R;

/**
 * The pages of the introduction that BasicSetup shows; the last one has the button that opens the game.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Entry i of titleIds and textIds makes page i. The arrays must keep equal length, because
	 * getCount uses only titleIds and a shorter textIds would throw in getItem.
	 */
	static final int[] titleIds = {R.string.intro_title_welcome, R.string.intro_title_letters,
			R.string.intro_title_modes, R.string.intro_title_start};
	static final int[] textIds = {R.string.intro_text_welcome, R.string.intro_text_letters,
			R.string.intro_text_modes, R.string.intro_text_start};

	public IntroPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// With four entries, only position 3 gets last = true and so shows the start button.
		return IntroPageFragment.newInstance(titleIds[position], textIds[position],
				position == titleIds.length - 1);
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}
}
