/*
 * Releases each media player when its playback completes.
 */
package com.brivovan.turwords;

import android.media.MediaPlayer;

class MediaReleaseListener implements MediaPlayer.OnCompletionListener
{
    final ResultsActivity activity;

    MediaReleaseListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
