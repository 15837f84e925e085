package com.brivovan.turwords;

import android.os.CountDownTimer;

/**
 * Only the finish matters; ticks are ignored.
 */
class NoInternetTimer extends CountDownTimer
{
    final ChallengedPlay activity;

    NoInternetTimer(ChallengedPlay activity, long totalTime, long interval)
    {
        super(totalTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish()
    {
        // Does nothing once the game has loaded; otherwise cleans up and offers the main menu or
        // a retry.
        if (!activity.gameLoaded)
        {
            new ChallengedPlayCleanupTask(activity).execute();
            activity.showMessageDialog(activity.getString(R.string.nointernet),
                    activity.getString(R.string.nointernet_explanation),
                    activity.getString(R.string.main_menu), activity.getString(R.string.tryAgain));
        }
    }
}
