/*
 * Handles a tap in the difficulty list. The chosen label is stored in the Launcher's session
 * settings and the list dialog closes. The Play Again dialog's difficulty button is then
 * refreshed, and that dialog is shown again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

import java.util.List;

/**
 * Stores the chosen difficulty and returns to the Play Again dialog; unlike the other choices,
 * this plays no sound.
 */
class LauncherDifficultyChoiceListener implements DialogInterface.OnClickListener
{
    final Launcher launcher;
    final List difficulties;

    ////////////////////////////////////////////////

    LauncherDifficultyChoiceListener(Launcher parent, List list)
    {
        this.launcher = parent;
        this.difficulties = list;
    } // constructor

    /**
     * Save the user's difficulty choice and update the button in the Play Again dialog.
     *
     * @param dialog The Difficulty Dialog.
     * @param which The index of the selected item.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The index must be within the list, and each item must be a String.
        this.launcher.sessionSettings.setDifficulty((String) this.difficulties.get(which));
        dialog.dismiss();
        // The button is updated before show() so the reopened dialog already shows the new
        // difficulty; gameModeTitleRes is passed through unchanged.
        this.launcher.updateDifficultyButton(this.launcher.playAgainDialog.findViewById(R.id.playagain_difficultyButton), this.launcher.gameModeTitleRes);
        this.launcher.playAgainDialog.show();
    } // onClick()

} // class
