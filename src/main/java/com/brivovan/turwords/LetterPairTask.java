/*
 * Picks a random letter pair for a round in the background and shows it on the UI thread. The
 * background step stores both letters on the activity, closes the readers and reloads the word
 * set, then publishes the pair as a two-character string. The progress step fills the letter views
 * and, when startsRound is set, shows the game view and starts the timer.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

import com.brivovan.turwords.model.LetterPair;

public class LetterPairTask extends AsyncTask<Void, String, Void>
{
    final PlayActivity activity;

    boolean startsRound;

    public LetterPairTask(PlayActivity activity, boolean startsRound)
    {
        this.activity = activity;
        this.startsRound = startsRound;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return pickLetterPair(params);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showLetters(values);
    }

    protected Void pickLetterPair(Void... params)
    {
        // Math.random() is below 1, so with 5 pairs the index runs from 0 to 4.
        int i = (int)(Math.random() * activity.letterPairs.size());

        LetterPair pair = activity.letterPairs.get(i);

        activity.firstLetter = pair.getFirstLetter();
        activity.lastLetter = pair.getLastLetter();

        activity.closeReaders();
        activity.loadWordSet();

        publishProgress(new String(new char[] {activity.firstLetter, activity.lastLetter}));

        return null;
    }

    protected void showLetters(String... letters)
    {
        char firstLetter = letters[0].charAt(0);
        char lastLetter = letters[0].charAt(1);

        // Letters might have changed, update the view
        if (activity.language.equalsIgnoreCase("arabic"))
        {
            // For Arabic the first letter goes into lastLetterView and the last letter into
            // firstLetterView.
            activity.lastLetterView.setText(Character.toString(firstLetter));
            activity.firstLetterView.setText(Character.toString(lastLetter));
        }
        else
        {
            activity.firstLetterView.setText(Character.toString(firstLetter));
            activity.lastLetterView.setText(Character.toString(lastLetter));
        }

        // Only when startsRound is set are the game view shown and the timer started.
        if (startsRound)
        {
            activity.showFragment(0, false);
            activity.startTimer(Integer.valueOf(activity.timeLimit));
        }

        super.onProgressUpdate(letters);
    }
}
