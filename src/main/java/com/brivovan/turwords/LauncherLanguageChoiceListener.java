/*
 * Handles a tap in the language list. It toasts the tapped name, stores the normalized form in the
 * Launcher's session settings and plays the selection sound. It then closes the list dialog, sets
 * the flag on the Play Again dialog's language button and reopens that dialog.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brivovan.turwords.helper.LanguageNameMapper;

/**
 * Controls what happens when a user taps a language in the Language Dialog,
 * opened from the Play Again dialog.
 */
class LauncherLanguageChoiceListener implements DialogInterface.OnClickListener
{
    final Launcher launcher;
    /**
     * Indexed directly by the tapped position, so it must hold the same items, in the same order,
     * as the list the dialog shows; a position past its end throws.
     */
    final String[] languages;

    ///////////////////////////////

    LauncherLanguageChoiceListener(Launcher parent, String[] languages)
    {
        this.launcher = parent;
        this.languages = languages;
    } // constructor

    /**
     * Updates the session settings and buttons when the user selects a
     * language.
     *
     * @param dialogInterface the Language Dialog.
     * @param i the position of the item clicked.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        /// Show the chosen language in a Toast.
        final String selected = this.languages[i];
        Toast.makeText(this.launcher, selected, Toast.LENGTH_SHORT).show();

        // The Toast shows the raw name, but the settings store the normalized one.
        this.launcher.sessionSettings.setLanguage(LanguageNameMapper.normalizeLanguage(selected));
        this.launcher.playSound(Launcher.selectionSoundId);
        dialogInterface.dismiss();
        // The language dialog is dismissed before the Play Again dialog is refreshed and shown
        // again.
        this.launcher.setFlagOnButton(this.launcher.playAgainDialog.findViewById(R.id.playagain_languageButton));
        this.launcher.playAgainDialog.show();
    } // onClick()

} // class
