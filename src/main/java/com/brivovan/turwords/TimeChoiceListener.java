/*
 * Applies a round time picked from a list. The chosen string is toasted with the seconds label,
 * the selection sound plays, and the time is stored in the game settings and shown on the
 * play-again time button. The time dialog then closes and the play-again dialog is shown.
 */
package com.brivovan.turwords;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

class TimeChoiceListener implements AdapterView.OnItemClickListener
{
    final ResultsActivity activity;
    final List timeOptions;

    TimeChoiceListener(ResultsActivity activity, List timeOptions)
    {
        this.activity = activity;
        this.timeOptions = timeOptions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        String selectedTime = (String)timeOptions.get(position);
        Toast timeToast = Toast.makeText(ResultsActivity.appContext,
                selectedTime + " " + activity.getString(R.string.seconds),
                Toast.LENGTH_SHORT);

        timeToast.show();

        activity.playSound(ResultsActivity.selectionSoundId);

        activity.gameSettings.setTime(selectedTime);
        activity.setButtonText(activity.playAgainDialog.findViewById(R.id.playagain_timeButton), null);
        // The time dialog is closed through the activity's field, not through the parent list.
        activity.timeDialog.dismiss();

        // update game dialog with new time
        activity.playAgainDialog.show();
    }
}
