/*
 * Applies a language chosen for a new game. The entry is toasted as shown, then normalized by
 * LanguageNameMapper and stored in results.settings. After the selection sound, the play-again
 * dialog's flag button is refreshed and the dialog is shown again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.brivovan.turwords.helper.LanguageNameMapper;

/** Language Click Listener.
 * Language selection click listener for playing a new game
 */
class LanguageClickListener implements DialogInterface.OnClickListener {
    final OnlineResults results;
    final String[] languages;

    LanguageClickListener(OnlineResults results, String[] languages) {
        this.results = results;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String language =languages[which];
        Toast.makeText(Globals.appContext, language, Toast.LENGTH_SHORT).show();
        // Settings keep the normalized name, while the toast above uses the display text from
        // languages.
        results.settings.setLanguage(LanguageNameMapper.normalizeLanguage(language));
        results.playSound(Globals.selectionSoundId);
        dialog.dismiss();
        View languageButton = results.playAgainDialog.findViewById(R.id.playagain_languageButton);
        results.setFlagOnButton(languageButton);
        results.playAgainDialog.show();
    }
}
