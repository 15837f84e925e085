/*
 * Shows the player names screen by inflating the fragment_playernames layout, with no logic of its
 * own.
 */
package com.brivovan.turwords.launcher_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovan.turwords.R;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class PlayerNamesFragment extends Fragment {
	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public PlayerNamesFragment(){
		// Required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// False leaves attaching the view to the fragment manager; container only supplies layout
		// parameters.
		return inflater.inflate(R.layout.fragment_playernames, container, false);
	}

}
