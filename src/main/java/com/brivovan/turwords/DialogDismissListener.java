package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final Launcher launcher;
    final Dialog dialog;

    ///////////////////////////////////////////

    DialogDismissListener(Launcher parent, final Dialog dialog)
    {
        this.launcher = parent;
        this.dialog = dialog;
    } // constructor

    /**
     * Dismisses the given Dialog when the view is clicked.
     *
     * @param view the button which was clicked.
     */
    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    } // onClick()

} // class
