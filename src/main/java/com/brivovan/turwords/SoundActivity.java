/*
 * Gives sound-playing screens one shared SoundPool. onCreate stores the application context in
 * Globals and loads the seven SoundIds samples, mapping each raw id to its sample id. playSound
 * looks samples up in that map and does nothing while loaded is false or the sound preference is
 * off. The tick-tock's stream id is kept in a static field so that stopSound can halt it, and
 * onDestroy releases the pool.
 */
package com.brivovan.turwords;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseIntArray;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the screens that play sounds. The sounds are loaded into one SoundPool when the screen is
 * created and played only while the "sound" setting is on; the tick-tock loops until it is stopped.
 */
public class SoundActivity extends FragmentActivity implements SoundIds {

	/** The stream of the tick-tock that is playing. */
	static int activeStreamId;
	/**
	 * Gate for playSound: while this is false, every call returns without playing.
	 */
	boolean loaded;
	private SoundPool soundPool;
	/** Raw id to the sample id in soundPool. */
	private final SparseIntArray sampleIds = new SparseIntArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Globals.appContext = getApplicationContext();
		initSoundPool();
	}

	@Override
	protected void onDestroy() {
		// After release the pool and its samples can no longer be used.
		soundPool.release();
		super.onDestroy();
	}

	private void initSoundPool() {
		// The pool plays up to four streams at once, on the music stream; the last argument is the
		// sample-rate converter quality.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		int[] rawIds = {clickSoundId, selectionSoundId, soundTickTock, soundWrong, cheerSoundId,
				sadWhistleSoundId, levelUpSoundId};
		for (int rawId : rawIds) {
			// load returns the pool's own sample id, which differs from the raw resource id, so
			// both ids are kept.
			sampleIds.put(rawId, soundPool.load(this, rawId, 1));
		}
	}

	/**
	 * Plays the sound of the raw id once; the tick-tock loops and its stream goes into
	 * activeStreamId.
	 */
	public void playSound(int rawId) {
		// The preference is read on every call, so turning sound off takes effect at once. When
		// the preference is absent, sound counts as on.
		if (!loaded || !getSharedPreferences("default_settings", Context.MODE_PRIVATE).getBoolean("sound", true)) {
			return;
		}
		if (rawId == soundTickTock) {
			// A loop count of -1 repeats until stopped. The returned stream id overwrites any
			// earlier one, so only the latest tick-tock stream is held for stopping.
			activeStreamId = soundPool.play(sampleIds.get(rawId), 1, 1, 1, -1, 1);
		} else {
			// A loop count of 0 plays the sound once, at priority 1 and normal rate.
			soundPool.play(sampleIds.get(rawId), 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Stops the tick-tock, whether it is given by its stream or by its sound id.
	 */
	public void stopSound(int id) {
		soundPool.stop(activeStreamId);
	}

	/** Full screen, no title, portrait; called before setContentView. */
	void setupFullscreen() {
		// requestWindowFeature throws if it is called after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
