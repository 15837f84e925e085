package com.brivovan.turwords.launcher_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brivovan.turwords.R;
import com.brivovan.turwords.VideoPlayer;
import com.brivovan.turwords.fragments.SoundFragment;

/**
 * The help screen steps through the sections listed in textIds and titleIds. It shakes the text
 * when stepping past either end.
 */
public class HelpFragment extends SoundFragment {
	private TextView sectionText;
	private TextView sectionTitle;
	private Animation shakeAnimation;
	private View rootView;
	int currentIndex;
	/**
	 * Each text pairs with the title at the same position in titleIds. Both arrays must keep the
	 * same length and order, because one index reads both.
	 */
	int textIds[] = 		{R.string.basicIntroText,	
										R.string.freePlayText,	
										R.string.practiceText,		
										R.string.timeAttackText,		
										R.string.insanityText,			
										R.string.wordRushText,			
										R.string.localMultiplayerText,
										R.string.onlineMultiplayerText};
	int titleIds[] =	{R.string.basicIntroTitle, 		
										R.string.freePlayTitle,	
										R.string.practiceTitle,	
										R.string.timeAttackTitle,	
										R.string.insanityTitle,		
										R.string.wordRushTitle,		
										R.string.localMultiplayerTitle,	
										R.string.onlineMultiplayerTitle};
	/**
	 * This is taken from textIds only, so with eight sections it is 7. currentIndex stays between
	 * 0 and this value.
	 */
	int lastIndex = textIds.length - 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_help, container, false);
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.shake);
		// One listener instance, given this fragment, handles all three buttons.
		HelpNavigationListener listener = new HelpNavigationListener(this);
		rootView.findViewById(R.id.help_previous_section).setOnClickListener(listener);
		rootView.findViewById(R.id.help_next_section).setOnClickListener(listener);
		rootView.findViewById(R.id.viewTutorial).setOnClickListener(listener);
		
		// This will get the first text and title and put them in place.
		showFirstSection();
		
		return rootView;
	}
	
	// Opens the tutorial video.
	final void viewTutorial()
	{
		Intent videoIntent = new Intent(getActivity(), VideoPlayer.class);
		Activity act = getActivity();
		act.startActivity(videoIntent);
	}
	
	// get the first text and title and put them in place.
	private void showFirstSection()
	{
		// This resets to the first section every time the view is built, so the position is not
		// kept when the view is recreated.
		currentIndex = 0;
		sectionText = (TextView) rootView.findViewById(R.id.help_section_text);
		sectionText.setText(textIds[currentIndex]);
		sectionTitle = (TextView) rootView.findViewById(R.id.help_section_title);
		sectionTitle.setText(titleIds[currentIndex]);
	}
	
	final void showNextSection()
	{
		// At the last section the index is left unchanged and no click sound plays.
		if (currentIndex != lastIndex)
		{
			// If we are not on the last item, we show the next section text and title.
			playSound(clickSoundId);
			
			// Both views read currentIndex+1 before the increment, so text and title always show
			// the same section.
			sectionText.setText(textIds[currentIndex+1]);
			sectionTitle.setText(titleIds[currentIndex+1]);
			currentIndex++;
		}
		else
		{
			// If we are at the last title and text, we make them shake.
			sectionText.startAnimation(shakeAnimation);  
			sectionTitle.startAnimation(shakeAnimation);
		}
	}
	
	final void showPreviousSection()
	{
		// At the first section the index never goes below 0 and no click sound plays.
		if (currentIndex != 0)
		{
			// If we are not on the first item, we show the previous section text and title.
			playSound(clickSoundId);
			
			sectionText.setText(textIds[currentIndex-1]);
			sectionTitle.setText(titleIds[currentIndex-1]);
			currentIndex--;
		}
		else
		{
			// If we are at the first title and text, we make them shake.
			sectionText.startAnimation(shakeAnimation);  
			sectionTitle.startAnimation(shakeAnimation);
		}
	}
}
