/*
 * Drives a round's countdown for the play activity. Each tick writes the whole seconds left to the
 * screen and to secondsLeft, starts or stops the tick-tock sound around warningSeconds, and
 * updates progress for the mode. At the end it shows an interstitial or ends the round.
 */
package com.brivovan.turwords;

import android.os.CountDownTimer;

class CountdownTickTimer extends CountDownTimer
{
    final PlayActivity activity;
    final int mode;

    CountdownTickTimer(PlayActivity activity, long totalTime, long interval,
            int mode)
    {
        super(totalTime, interval);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // show the seconds
        activity.secondsText.setText(String
                .valueOf(millisUntilFinished / 1000));
        // The cast applies before the division, so 7900 ms gives 7900 / 1000 = 7.
        activity.secondsLeft = (int) millisUntilFinished / 1000;

        // tick-tock sound when time is running low
        if (!activity.warningActive && activity.secondsLeft < activity.warningSeconds)
            activity.playSound(SoundActivity.soundTickTock);

        // Stops the active stream when the warning is on but the time left is back above the
        // threshold.
        if (activity.warningActive && activity.secondsLeft > activity.warningSeconds)
            activity.stopSound(SoundActivity.activeStreamId);

        activity.updateProgress(mode);
    }

    @Override
    public void onFinish()
    {
        // Non-premium players go to interstitialAd.show() when isLoaded() is true; everyone else goes
        // straight to endRound().
        if (!activity.premium && activity.interstitialAd.isLoaded())
            activity.interstitialAd.show();
        else
            activity.endRound();
    }
}
