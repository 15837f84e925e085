/*
 * Sets owner.loaded once any sample finishes loading; the sample id and status are not checked, so
 * a failed load sets it too.
 */
package com.brivovan.turwords;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundActivity owner;

    SoundLoadListener(SoundActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        owner.loaded = true;
    }
}
