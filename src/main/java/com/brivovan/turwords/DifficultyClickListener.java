/*
 * Applies a chosen difficulty. The String at the clicked index is stored in results.settings, the
 * play-again dialog's difficulty button is refreshed, and that dialog is shown again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

import java.util.List;

/** Difficulty Click Listener.
 * Difficulty-level selection click listener
 */
class DifficultyClickListener implements DialogInterface.OnClickListener {
    final OnlineResults results;
    final List difficulties;

    DifficultyClickListener(OnlineResults results, List list) {
        this.results = results;
        this.difficulties = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast needs every list entry to be a String, and which must be inside the list's
        // size.
        results.settings.setDifficulty((String) difficulties.get(which));
        dialog.dismiss();
        results.setDifficultyOnButton(results.playAgainDialog.findViewById(R.id.playagain_difficultyButton));
        results.playAgainDialog.show();
    }
}
