/*
 * Animates the XP bar after a game, moving it one point at a time for the number of points given
 * as params[0]. doInBackground steps the bar and rolls it over to a new level each time it fills.
 * It publishes progress so the UI thread can refresh the "progress / max" text, play the level-up
 * sound and unlock Play Games achievements. Starting values are read from OnlineResults.userPrefs,
 * and onPostExecute makes the XP dialog cancelable only once the animation has ended.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

import com.google.android.gms.games.Games;

public class LevelProgressTask extends AsyncTask<String, Integer, Void> {

    final OnlineResults results;

    public LevelProgressTask(OnlineResults results) {
        this.results = results;
    }

    @Override
    protected Void doInBackground(String... params) {
        return animateLevelProgress(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onAnimationFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... currentLevel) {
        showProgress(currentLevel);
    }

    protected Void animateLevelProgress(String[] values) {
        // The bar's range for the current level is the gap between the stored "third" value and
        // max_xp, and xp_left is where the bar starts inside that range.
        int previous_max_xp = results.userPrefs.getInt("third", 100);
        int next_max_xp = results.userPrefs.getInt("next_max_xp", 200);
        int current_level = results.userPrefs.getInt("current_level", 1);
        int max_xp = results.userPrefs.getInt("max_xp", 100);
        int xp_left = results.userPrefs.getInt("xp_left", 0);// xp gained
        // params[0] must be a decimal integer string, otherwise parseInt throws.
        int num_of_times = Integer.parseInt(values[0]);

        results.xpProgressBar.setMax(max_xp - previous_max_xp);
        results.xpProgressBar.setProgress(xp_left);
        while (true) {
            if (num_of_times == 0) {
                break;
            }
            // the bar moves here, not in showProgress, so the check below sees every step at once
            results.xpProgressBar.incrementProgressBy(1);
            // An empty publish makes showProgress refresh only the xp text.
            publishProgress();
            num_of_times--;
            // Worked rollover with level 1, max_xp 200 and next_max_xp 300: the bar max becomes
            // 100, max_xp becomes 300, next_max_xp becomes 300 + 1 × 100 = 400, and the level
            // becomes 2. The next rollover gives a max of 100, next_max_xp 600 and level 3.
            if (results.xpProgressBar.getProgress() == results.xpProgressBar.getMax()) {
                results.xpProgressBar.setMax(next_max_xp - max_xp);
                results.xpProgressBar.setProgress(0);
                max_xp = next_max_xp;
                next_max_xp += (current_level * 100);
                current_level++;
                // The new level's bar starts at 1, not 0, and num_of_times is not lowered for this
                // step.
                results.xpProgressBar.incrementProgressBy(1);
                // Publishing exactly one value is how showProgress tells a level-up from an
                // ordinary step.
                publishProgress(current_level);
                try {
                    // A level-up pauses much longer than an ordinary step, so 50 points with no
                    // level-up take about 0.9 s of sleeps.
                    Thread.sleep(120);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(18);// wait 18ms between the next progress
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    protected void showProgress(Integer... level) {
        // Only the level-up publish sends one element; ordinary steps send none and skip straight
        // to the text update.
        if (level.length == 1) {
            results.playSound(ResultsActivity.levelUpSoundId);
            int newLevelUp = level[0];
            results.levelText.setText(String.valueOf(newLevelUp));
            // achievements
            if (results.isSignedIn()) {
                // Levels rise one at a time and each rise is published, so no threshold level can
                // be skipped during the animation; the unlock happens only while the player is
                // signed in.
                if (newLevelUp == 5) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_amateur));
                } else if (newLevelUp == 10) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_litterate));
                } else if (newLevelUp == 20) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_letter_expert));
                } else if (newLevelUp == 30) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_word_master));
                } else if (newLevelUp == 45) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_poet));
                } else if (newLevelUp == 60) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_lexicographer));
                } else if (newLevelUp == 80) {
                    Games.Achievements.unlock(results.getApiClient(),
                            results.getString(R.string.achievement_decipherer));
                }
            }
        }
        // Shows the position within the current level, for example "37 / 100".
        results.xpText.setText(String.valueOf(results.xpProgressBar.getProgress()) + " / "
                + String.valueOf(results.xpProgressBar.getMax()));
    }


    protected void onAnimationFinished(Void result) {
        super.onPostExecute(result);
        // The dialog can be dismissed only after the bar has stopped, so the player cannot close
        // it mid-animation.
        results.xpDialog.setCanceledOnTouchOutside(true);
        results.xpDialog.setCancelable(true);
    }


}
