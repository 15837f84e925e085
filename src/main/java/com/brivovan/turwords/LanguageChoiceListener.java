/*
 * Applies a language picked from a choice dialog. The chosen display name is toasted, normalized
 * and stored in the game settings. The selection sound then plays, the dialog closes, and the
 * play-again dialog's language button is refreshed and the dialog is shown again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brivovan.turwords.helper.LanguageNameMapper;

class LanguageChoiceListener implements DialogInterface.OnClickListener
{
    final ResultsActivity activity;
    final String[] choices;

    LanguageChoiceListener(ResultsActivity activity, String[] choices)
    {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, final int item)
    {
        String languageName = choices[item];
        Toast languageToast = Toast.makeText(ResultsActivity.appContext, languageName,
                Toast.LENGTH_SHORT);

        languageToast.show();

        // store the language under its normalized name
        String language = LanguageNameMapper.normalizeLanguage(languageName);
        activity.gameSettings.setLanguage(language);
        activity.playSound(ResultsActivity.selectionSoundId);
        dialog.dismiss();

        // update game dialog with new language
        activity.setFlagOnButton(activity.playAgainDialog.findViewById(R.id.playagain_languageButton));
        activity.playAgainDialog.show();

    }
}
