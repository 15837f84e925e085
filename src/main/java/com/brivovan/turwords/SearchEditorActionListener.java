/*
 * Submits the typed word when the keyboard action fires. Input is lower-cased and trimmed; if it
 * is longer than one letter, a WordCheckTask checks it and the field is cleared. Otherwise focus
 * returns to the field.
 */
package com.brivovan.turwords;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final PlayActivity activity;

    SearchEditorActionListener(PlayActivity activity)
    {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // only words longer than one letter are checked
        if (1 < activity.wordInput.getText().toString().toLowerCase().trim().length())
        {
            new WordCheckTask(activity).execute(activity.wordInput.getText().toString().toLowerCase().trim());
            activity.wordInput.setText("");
        }
        else
        {
            activity.wordInput.requestFocus();
        }
        return true;
    }
}
