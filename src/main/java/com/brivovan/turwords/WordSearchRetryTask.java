package com.brivovan.turwords;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Same letter search as WordSearchTask, but a success also starts the round timer straight away.
 */
public class WordSearchRetryTask extends AsyncTask<String, Void, String>
{
    final PlayActivity activity;

    public WordSearchRetryTask(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return findWordForRetry(params);
    }

    @Override
    protected void onPostExecute(String word) {
        applyRetryResult(word);
    }

    @Override
    protected void onPreExecute()
    {
        // Showing loading view while we load
        if (activity.visible)
            activity.showFragment(1, false);

        super.onPreExecute();
    }

    protected String findWordForRetry(String... params) {
        String match = null;
        int i;
        // Draws first letters until openWordFile succeeds, closing any open reader before each
        // attempt.
        do
        {
            // get random letter pair
            i = (int) (Math.random() * activity.alphabetFirst.length);
            activity.firstLetter = activity.alphabetFirst[i];

            if (activity.wordReader != null)
                activity.closeReaders();

        } while (!activity.openWordFile());

        // read the word file until enough words ending with
        // lastLetter are found, and use the next line as the candidate word
        i = (int) (Math.random() * activity.alphabetLast.length);
        activity.lastLetter = activity.alphabetLast[i];

        // read in the list of words beginning with the chosen first letter

            int matchCount = 0;

        try {
            String line = null;
            // read the next line each time through the loop so we start at the
            // beginning
            if (activity.wordReader != null)
                line = activity.wordReader.readLine();

            // Stops after pace matching words or at the end of the file; the line read after the
            // last match is the candidate, and a null reader ends the loop.
            while ((line != null) && (matchCount < activity.pace)) {
                // if the word ends in last letter, and is shorter than the
                // limit, count it

                if ((line.length() < activity.wordLengthLimit)
                        && (Character.toLowerCase(line.charAt(line.length() - 1)) == activity.lastLetter))
                    matchCount++;

                // read the next line if there's still another one
                if (activity.wordReader != null)
                    line = activity.wordReader.readLine();
                else
                    line = null;
            }

            // if we found enough match words, set this as the match word, else
            // leave it null
            if (matchCount >= activity.pace && line != null)
                match = line;
        } catch (IOException e) {
            // A read error leaves match null, so applyRetryResult starts another search.
            e.printStackTrace();
        }

        return match;
    }

    protected void applyRetryResult(String word)
    {
        if (word != null) {
            activity.closeReaders();
            if (activity.visible)
                activity.showFragment(0, false);

            // Letters might have changed, update the view
            if (activity.language.equalsIgnoreCase("arabic")) {
                activity.lastLetterView.setText(Character
                        .toString(activity.firstLetter));
                activity.firstLetterView.setText(Character
                        .toString(activity.lastLetter));
            } else {
                activity.firstLetterView.setText(Character
                        .toString(activity.firstLetter));
                activity.lastLetterView.setText(Character
                        .toString(activity.lastLetter));
            }

            // The word set is loaded only after the letters are on screen.
            activity.loadWordSet();
            activity.wordReady = true;
        } else {
            new WordSearchRetryTask(activity).execute(activity.language);
        }

        // wordReady is cleared right after the timer starts, so each found word starts the timer
        // once.
        if (activity.wordReady)
        {
            activity.startTimer(Integer.valueOf(activity.timeLimit));
            activity.wordReady = false;
        }

        super.onPostExecute(word);
    }
}
