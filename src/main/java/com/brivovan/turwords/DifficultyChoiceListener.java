/*
 * Applies the difficulty picked in a choice dialog. The item index selects a string from
 * difficultyOptions, which is stored in the game settings. The dialog then closes, and the
 * play-again dialog's difficulty button is refreshed and the dialog is shown again.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

import java.util.List;

class DifficultyChoiceListener implements DialogInterface.OnClickListener
{
    final ResultsActivity activity;
    final List difficultyOptions;

    DifficultyChoiceListener(ResultsActivity activity, List difficultyOptions)
    {
        this.activity = activity;
        this.difficultyOptions = difficultyOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, final int item)
    {
        String difficulty = (String)difficultyOptions.get(item);
        activity.gameSettings.setDifficulty(difficulty);

        dialog.dismiss();

        // update game dialog with new difficulty
        activity.setDifficultyOnButton(activity.playAgainDialog.findViewById(R.id.playagain_difficultyButton));
        activity.playAgainDialog.show();
    }
}
