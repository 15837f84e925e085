/*
 * Routes sound requests. Under a SoundActivity host it delegates, so the host's pool and
 * preference check apply. Otherwise it lazily creates a two-stream pool and loads each sample on
 * its first request, playing it from the load callback, and on later requests plays directly from
 * the cached sample id. onDetach releases the pool and clears the ids, so after reattaching the
 * samples are loaded again.
 */
package com.brivovan.turwords.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;

import com.brivovan.turwords.SoundActivity;
import com.brivovan.turwords.SoundIds;

/**
 * Base of the launcher fragments that play sounds. It plays through the host screen when that is a
 * SoundActivity, else through its own SoundPool, and only while the "sound" setting is on.
 */
public class SoundFragment extends Fragment implements SoundIds {
	public SharedPreferences preferences;
	private SoundPool soundPool;
	/** Raw id to the sample id in soundPool. */
	private final SparseIntArray sampleIds = new SparseIntArray();

	public SoundFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		preferences = context.getSharedPreferences("default_settings", Context.MODE_PRIVATE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			sampleIds.clear();
		}
	}

	public void playSound(int rawId) {
		if (getActivity() instanceof SoundActivity) {
			((SoundActivity) getActivity()).playSound(rawId);
			return;
		}
		// getActivity is null once the fragment is detached, and preferences is only set in
		// onAttach.
		if (getActivity() == null || !preferences.getBoolean("sound", true)) {
			return;
		}
		if (soundPool == null) {
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			// A sample is played once it has loaded.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					// A status of 0 means the load succeeded; a failed load plays nothing.
					if (status == 0) {
						pool.play(sampleId, 1, 1, 0, 0, 1);
					}
				}
			});
		}
		int sampleId = sampleIds.get(rawId);
		// SparseIntArray.get returns 0 for an unknown key, so 0 marks a raw id that has not been
		// loaded yet; that first request plays from the load callback.
		if (sampleId == 0) {
			sampleIds.put(rawId, soundPool.load(getActivity(), rawId, 1));
		} else {
			soundPool.play(sampleId, 1, 1, 0, 0, 1);
		}
	}
}
