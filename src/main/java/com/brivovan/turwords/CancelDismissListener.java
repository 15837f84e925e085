/*
 * Dialog click handler for the results screen: any item plays the click sound, dismisses the
 * clicked dialog and reopens the play-again dialog.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener
{
    final ResultsActivity activity;

    CancelDismissListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dockDialog, final int item)
    {
        activity.playSound(ResultsActivity.clickSoundId);
        dockDialog.dismiss();
        activity.playAgainDialog.show();
    }
}
