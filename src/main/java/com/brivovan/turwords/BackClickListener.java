/*
 * Dismisses the clicked dialog, reopens the play-again dialog held by OnlineResults and then plays
 * the click sound; the index of the pressed button is ignored.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

/** Back Click Listener.
 * Returns to the play-again dialog
 */
class BackClickListener implements DialogInterface.OnClickListener {
    final OnlineResults results;

    BackClickListener(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        results.playAgainDialog.show();
        results.playSound(Globals.clickSoundId);
    }
}
