/*
 * Ad listener that, once the ad is closed, starts the stored intent from the play activity and
 * then finishes that activity.
 */
package com.brivovan.turwords;

import android.content.Intent;

class AdIntentLauncher extends com.google.android.gms.ads.AdListener
{
    final PlayActivity activity;
    final Intent intent;

    AdIntentLauncher(PlayActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed()
    {
        activity.startActivity(intent);
        activity.finish();

        super.onAdClosed();
    }
}
