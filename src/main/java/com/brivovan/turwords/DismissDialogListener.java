/*
 * Click handler that only dismisses the dialog it was constructed with.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final ResultsActivity activity;
    final Dialog dialog;

    DismissDialogListener(ResultsActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
