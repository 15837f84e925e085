package com.brivovan.turwords;

import android.content.DialogInterface;

/**
 * Closes the dialog and returns to the Play Again dialog.
 */
class RetryDialogListener implements DialogInterface.OnClickListener
{
    final Launcher launcher;

    ////////////////////////////////////////////

    RetryDialogListener(Launcher parent)
    {
        this.launcher = parent;
    } // constructor

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Order: close this dialog, show Play Again again, then play the click sound.
        dialog.dismiss();
        this.launcher.playAgainDialog.show();
        this.launcher.playSound(Launcher.clickSoundId);
    } //  onClick()

} // class
