/*
 * Builds one page of the introduction pager from its arguments. newInstance packs a title resource
 * id, a text resource id and a last-page flag into the fragment's argument Bundle, and
 * onCreateView reads them back to fill the layout. Only the last page keeps the start button.
 * Clicking it starts Launcher and finishes the hosting activity.
 */
package com.brivovan.turwords.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovan.turwords.Launcher;
import com.brivovan.turwords.R;

/**
 * One page of the introduction: a title and a text, and on the last page the button that opens the
 * Launcher and closes the introduction.
 */
public class IntroPageFragment extends Fragment implements View.OnClickListener {

	/**
	 * The framework recreates fragments through this empty constructor, so all page data travels
	 * in the argument Bundle and not in fields.
	 */
	public IntroPageFragment() {
	}

	/**
	 * The keys "title", "text" and "last" must match the ones onCreateView reads; a missing int
	 * key reads back as 0.
	 */
	static IntroPageFragment newInstance(int titleId, int textId, boolean last) {
		Bundle args = new Bundle();
		args.putInt("title", titleId);
		args.putInt("text", textId);
		args.putBoolean("last", last);
		IntroPageFragment fragment = new IntroPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_intro_page, container, false);
		((TextView) rootView.findViewById(R.id.intro_title)).setText(getArguments().getInt("title"));
		((TextView) rootView.findViewById(R.id.intro_text)).setText(getArguments().getInt("text"));
		View start = rootView.findViewById(R.id.intro_start_button);
		// Earlier pages hide the button with GONE so it takes no layout space; only the last page
		// registers this fragment as its click listener.
		if (getArguments().getBoolean("last")) {
			start.setOnClickListener(this);
		} else {
			start.setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), Launcher.class));
		// Finishing after the start takes the introduction off the back stack, so pressing back in
		// Launcher does not return to it.
		getActivity().finish();
	}
}
