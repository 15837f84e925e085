/*
 * Plays the click sound, dismisses the clicked dialog and shows the play-again dialog again. These
 * are BackClickListener's steps with the sound moved first.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

class RestoreClickListener implements DialogInterface.OnClickListener {
    final OnlineResults results;

    RestoreClickListener(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        results.playSound(Globals.clickSoundId);
        dialog.dismiss();
        results.playAgainDialog.show();
    }
}
