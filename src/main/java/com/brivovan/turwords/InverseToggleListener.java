package com.brivovan.turwords;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Same as FieldToggleListener, but checking this box locks the other CheckBox instead of unlocking
 * it.
 */
class InverseToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final Launcher launcher;
    final EditText textField;
    final CheckBox checkBox;

    ////////////////////////////////////////////

    InverseToggleListener(Launcher parent, EditText field, CheckBox other)
    {
        this.launcher = parent;
        this.textField = field;
        this.checkBox = other;
    } // constructor

    /**
     * When the CheckBox is toggled, show or hide the EditText and disable or
     * enable the other CheckBox.
     *
     * @param compoundButton the CheckBox which was tapped.
     * @param clicked whether it was checked or unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean clicked)
    {
        this.launcher.playSound(Launcher.clickSoundId);
        if (clicked) {
            this.textField.setVisibility(View.VISIBLE);
            // While this box is checked, the other CheckBox cannot be tapped.
            this.checkBox.setClickable(false);
        } else {
            // INVISIBLE keeps the field's space in the layout, so the views around it do not
            // shift.
            this.textField.setVisibility(View.INVISIBLE);
            this.checkBox.setClickable(true);
        }
    } // onCheckedChanged()

} // class
