/*
 * Works like MenuDismissListener: any item dismisses the clicked dialog, shows the play-again
 * dialog, then plays the click sound.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

class PlayAgainDismissListener implements DialogInterface.OnClickListener
{
    final ResultsActivity activity;

    PlayAgainDismissListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int item)
    {
        dialog.dismiss();
        activity.playAgainDialog.show();
        activity.playSound(ResultsActivity.clickSoundId);
    }
}
