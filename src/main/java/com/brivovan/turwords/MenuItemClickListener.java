/*
 * Routes a tap in the menu list by comparing the tapped item's text with localized title strings.
 * The current-games title opens the games list, and each game-mode title opens the play-again
 * dialog with that title's resource id. The menu dialog is dismissed after every tap.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** Menu Item Click Listener.
 * Click listener for the items of the menu dialog
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final Launcher launcher;
    final Dialog dialog;

    MenuItemClickListener(Launcher launcher, Dialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching is by displayed text, so the list items must come from these same string
        // resources. Text that matches no title only closes the menu.
        String item = parent.getItemAtPosition(position).toString();
        if (item.equals(launcher.getString(R.string.current_games))) {
            launcher.openGamesPlayed();
        }
        else if (item.equals(launcher.getString(R.string.onlineMultiplayerTitle))) {
            launcher.showPlayAgainDialog(R.string.onlineMultiplayerTitle);
        }
        else if (item.equals(launcher.getString(R.string.practiceTitle))) {
            launcher.showPlayAgainDialog(R.string.practiceTitle);
        }
        else if (item.equals(launcher.getString(R.string.timeAttackTitle))) {
            launcher.showPlayAgainDialog(R.string.timeAttackTitle);
        }
        else if (item.equals(launcher.getString(R.string.freePlayTitle))) {
            launcher.showPlayAgainDialog(R.string.freePlayTitle);
        }
        else if (item.equals(launcher.getString(R.string.insanityTitle))) {
            launcher.showPlayAgainDialog(R.string.insanityTitle);
        }
        else if (item.equals(launcher.getString(R.string.wordRushTitle))) {
            launcher.showPlayAgainDialog(R.string.wordRushTitle);
        }
        else if (item.equals(launcher.getString(R.string.localMultiplayerTitle))) {
            launcher.showPlayAgainDialog(R.string.localMultiplayerTitle);
        }
        dialog.dismiss();
    }
}
