/*
 * Applies a chosen round time. The String at the clicked position is toasted with the localized
 * word for seconds and stored in results.settings. It is then shown on the play-again dialog's
 * time button, before timeDialog closes and the play-again dialog reopens.
 */
package com.brivovan.turwords;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

/** Time Item Click Listener.
 * Time click listener for the time selection dialog
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineResults results;
    final List seconds;

    TimeItemClickListener(OnlineResults results, List list) {
        this.results = results;
        this.seconds = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must match the order of seconds, and the cast needs String entries.
        String value = (String) seconds.get(position);
        Toast.makeText(Globals.appContext, value + " " + results.getString(R.string.seconds) , Toast.LENGTH_SHORT).show();
        results.playSound(Globals.selectionSoundId);
        results.settings.setTime(value);
        results.setButtonText(results.playAgainDialog.findViewById(R.id.playagain_timeButton), null);
        results.timeDialog.dismiss();
        results.playAgainDialog.show();
    }
}
