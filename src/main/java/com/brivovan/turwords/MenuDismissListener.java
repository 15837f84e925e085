/*
 * Dialog click handler: any item dismisses the dialog and reopens the play-again dialog, then
 * plays the click sound after the dialog is shown.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnClickListener
{
    final ResultsActivity activity;

    MenuDismissListener(ResultsActivity activity)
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
