/*
 * Handles a tap in the time list of the Launcher's time dialog. The tapped entry is toasted with a
 * seconds suffix, the selection sound plays and the entry becomes the session time. The Play Again
 * dialog's time button is then relabelled from the settings, the time dialog closes and the Play
 * Again dialog reopens.
 */
package com.brivovan.turwords;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

/**
 * Controls what happens when a user taps an item in the time ListView, in
 * the Time Dialog.
 */
class LauncherTimeChoiceListener implements AdapterView.OnItemClickListener
{
    /**
     * Supplies the session settings, the sound, the string resources and both dialogs that this
     * listener touches.
     */
    final Launcher launcher;
    /**
     * Raw List; each item must be a String, or the cast in onItemClick throws.
     */
    final List timeOptions;

    /////////////////////////////////////////////

    /**
     * Stores the parent Launcher and the List of time options.
     */
    LauncherTimeChoiceListener(Launcher launcher, List timeOptions)
    {
        this.launcher = launcher;
        this.timeOptions = timeOptions;
    } // constructor

    /**
     * Sets the time choice into the session settings, updates the time button
     * of the Play Again dialog and returns to that dialog.
     *
     * @param adapterView the time ListView, unused.
     * @param view the view clicked in the ListView, unused.
     * @param position the position of the item in the ListView.
     * @param id the id of the item clicked, unused.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The position indexes timeOptions directly, so the list must be in the adapter's order; a
        // position outside the list throws.
        final String selectedTime = (String) this.timeOptions.get(position);
        // For an item "30" the Toast reads "30 " followed by the seconds string.
        Toast.makeText(this.launcher, selectedTime + " " + this.launcher.getString(R.string.seconds), Toast.LENGTH_SHORT).show();
        this.launcher.playSound(Launcher.selectionSoundId);
        this.launcher.sessionSettings.setTime(selectedTime);
        // The label comes from the settings after setTime, not from the tapped text.
        this.launcher.setButtonLabel(this.launcher.playAgainDialog.findViewById(R.id.playagain_timeButton), this.launcher.sessionSettings.getTime());
        this.launcher.timeDialog.dismiss();
        // Closes the time dialog before returning to the Play Again dialog.
        this.launcher.playAgainDialog.show();
    } // onItemClick()

} // class
