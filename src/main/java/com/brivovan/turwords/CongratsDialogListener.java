package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

class CongratsDialogListener implements View.OnClickListener
{
    final ResultsActivity activity;
    final Dialog dialog;
    final int score;
    final String message;
    final int level;

    CongratsDialogListener(ResultsActivity activity, Dialog dialog, int score, String message, int level)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.score = score;
        this.message = message;
        this.level = level;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.congratz_dialog_share_button:

                // show popup menu
                activity.shareMessageId = score;
                // Share copies score, message and level into shareMessageId, title and titleResId
                // before showing the menu; the dialog stays open.
                activity.title = message;
                activity.titleResId = level;
                activity.showPopupMenu(v);
                break;

            case R.id.congratz_dialog_close_button:

                // close the dialog
                dialog.dismiss();
                break;
        }
    }
}
