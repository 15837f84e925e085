/*
 * A SoundPool load listener that sets the results screen's soundsLoaded flag. The screen owns the
 * pool, and the listener only holds a reference to that screen.
 */
package com.brivovan.turwords;

import android.media.SoundPool;

/**
 * Marks sounds as loaded on any completed load, whatever its sample or status.
 */
class ResultsSoundLoadListener implements android.media.SoundPool.OnLoadCompleteListener
{
    final ResultsActivity activity;

    ResultsSoundLoadListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
    {
        activity.soundsLoaded = true;
    }
}
