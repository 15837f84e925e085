/*
 * Does the same steps as BackClickListener: it dismisses the clicked dialog, reopens the
 * play-again dialog, then plays the click sound.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

/** Close Dialog Click Listener.
 */
class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final OnlineResults results;

    CloseDialogClickListener(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        results.playAgainDialog.show();
        results.playSound(Globals.clickSoundId);
    }
}
