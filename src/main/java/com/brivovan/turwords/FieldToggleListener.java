package com.brivovan.turwords;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Controls what happens when a CheckBox is toggled.
 */
class FieldToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final Launcher launcher;
    final EditText textField;
    final CheckBox checkBox;

    ////////////////////////////////////////////

    FieldToggleListener(Launcher parent, EditText field, CheckBox other)
    {
        this.launcher = parent;
        this.textField = field;
        this.checkBox = other;
    } // constructor

    /**
     * When a CheckBox is toggled, show or hide an EditText and enable or
     * disable a CheckBox.
     *
     * @param compoundButton the CheckBox which was tapped.
     * @param clicked whether it was checked or unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean clicked)
    {
        this.launcher.playSound(Launcher.clickSoundId);
        if (clicked) {
            // Checking shows the field and lets the other CheckBox be tapped.
            this.textField.setVisibility(View.VISIBLE);
            this.checkBox.setClickable(true);
        } else {
            // INVISIBLE keeps the field's space in the layout, so the views around it do not
            // shift.
            this.textField.setVisibility(View.INVISIBLE);
            this.checkBox.setClickable(false);
        }
    } // onCheckedChanged()


} // class
