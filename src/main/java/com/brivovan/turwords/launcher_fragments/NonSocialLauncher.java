package com.brivovan.turwords.launcher_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovan.turwords.R;

/**
 * A simple Fragment that allows non social users to see the options they can choose from.
 *
 */
public class NonSocialLauncher extends Fragment {

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay
	 * parameterless.
	 */
	public NonSocialLauncher() {
		// Required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_loggedoutlauncher, container, false);
	}

}
