package com.brivovan.turwords;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Checks a submitted word off the UI thread; the verdict reaches recordAnswer on the UI thread
 * through publishProgress.
 */
public class WordCheckTask extends AsyncTask<String, Boolean, Void>
{
    String word;

    final PlayActivity activity;

    public WordCheckTask(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        return checkWord(params);
    }

    @Override
    protected void onProgressUpdate(Boolean... values) {
        reportResult(values);
    }

    protected Void checkWord(String... params)
    {
        word = params[0];

        // give an error if the number of letters chosen isn't the required count in INSANITY mode
        if (activity.insanity && word.length() != activity.extraCount)
        {
            // A wrong length in insanity mode only plays a sound; nothing is published, so
            // recordAnswer is not called.
            activity.playSound(SoundActivity.soundWrong);
        }
        else
        {
            // create a new list of correct words if we should
            if (activity.correctWords == null)
                activity.correctWords = new ArrayList<String>();

            // check if the word has already been chosen
            if (activity.correctWords.contains(word))
                activity.playSound(SoundActivity.soundWrong);
            else
            {
                // The word set is loaded on the first check that needs it.
                if (activity.wordSet == null)
                    activity.loadWordSet();

                // word is correct if it is found in the list
                if (activity.wordSet.contains(word))
                    publishProgress(true);
                else
                    publishProgress(false);
            }
        }
        return null;
    }

    protected void reportResult(Boolean... value)
    {
        activity.recordAnswer(value[0], word);
        super.onProgressUpdate(value);
    }
}
