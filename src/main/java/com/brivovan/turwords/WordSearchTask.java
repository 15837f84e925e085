package com.brivovan.turwords;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Picks a random first and last letter that have a playable word, starting a new search whenever
 * one fails.
 */
public class WordSearchTask extends AsyncTask<String, Void, String>
{
    final PlayActivity activity;

    public WordSearchTask(PlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return findMatchingWord(params);
    }

    @Override
    protected void onPostExecute(String word) {
        applyResult(word);
    }

    @Override
    protected void onPreExecute()
    {
        // Showing loading view while we load
        if (activity.visible) {
            activity.showFragment(1, false);
        }

        super.onPreExecute();
    }

    protected String findMatchingWord(String... params)
    {
        int index;
        // Draws first letters until openWordFile succeeds, closing any open reader before each
        // attempt.
        do
        {
            // get random letter pair
            index = (int)(Math.random() * activity.alphabetFirst.length);
            activity.firstLetter = activity.alphabetFirst[index];

            if (activity.wordReader != null)
            {
                activity.closeReaders();
            }

        } while(!activity.openWordFile());


        // read the word file until enough words ending with lastLetter are found,
        // and use the next line as the candidate word
        index = (int)(Math.random() * activity.alphabetLast.length);
        activity.lastLetter = activity.alphabetLast[index];

        // read in the list of words beginning with the chosen first letter

        int matchCount = 0;
        String match = null;

        try {
            String line = activity.wordReader.readLine();

            // Counts words shorter than wordLengthLimit that end in lastLetter, stopping after pace
            // matches. With pace 2, lastLetter 'b' and lines "ab", "cb", "db", the count reaches 2
            // at "cb" and "db" becomes the candidate.
            while ((line != null) && (matchCount < activity.pace))
            {
                // if the word ends in last letter, and is shorter than the limit, count it
                if ((line.length() < activity.wordLengthLimit)
                        && (Character.toLowerCase(line.charAt(line.length() - 1)) == activity.lastLetter))
                    matchCount++;

                // read the next line if there's still another one
                if (activity.wordReader != null)
                    line = activity.wordReader.readLine();
            }

            // if we found enough match words, set this as the match word, else leave it null
            if (matchCount >= activity.pace && (line != null))
                match = line;

        } catch (IOException e)
        {
            e.printStackTrace();
            // A read error returns null, which makes applyResult start another search.
            return null;
        }

        // Null when the file ended before pace matches or right after the last one.
        return match;
    }

    protected void applyResult(String result)
    {
        if (result != null)
        {
            activity.closeReaders();

            // read all words once we have a valid start
            activity.loadWordSet();

            if (activity.visible) {
                activity.showFragment(0, false);
            }

            // Letters might have changed, update the view
            if (activity.language.equalsIgnoreCase("arabic"))
            {

                // Arabic is written right to left, so the two letters go into swapped views.
                activity.lastLetterView.setText(Character
                        .toString(activity.firstLetter));
                activity.firstLetterView.setText(Character
                        .toString(activity.lastLetter));
            }
            else
            {
                activity.firstLetterView.setText(Character
                        .toString(activity.firstLetter));
                activity.lastLetterView.setText(Character
                        .toString(activity.lastLetter));
            }

            activity.wordReady = true;
        }

        else
        {
            // A null result starts a fresh search; there is no limit on attempts.
            new WordSearchTask(activity).execute(activity.language);
        }

        super.onPostExecute(result);
    }
}
