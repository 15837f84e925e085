package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

class CongratsDialogListener implements View.OnClickListener
{
    final ResultsActivity activity;
    final Dialog dialog;
    final int value;
    final String unit;
    final int modeTitleRes;

    CongratsDialogListener(ResultsActivity activity, Dialog dialog, int value, String unit, int modeTitleRes)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
        this.unit = unit;
        this.modeTitleRes = modeTitleRes;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.congratz_dialog_share_button:

                // show popup menu
                activity.recordValue = value;
                // Share copies value, unit and modeTitleRes into recordValue, recordUnit and titleResId
                // before showing the menu; the dialog stays open.
                activity.recordUnit = unit;
                activity.titleResId = modeTitleRes;
                activity.showPopupMenu(v);
                break;

            case R.id.congratz_dialog_close_button:

                // close the dialog
                dialog.dismiss();
                break;
        }
    }
}
