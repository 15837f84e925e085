/*
 * Handles the exit confirmation during play. Confirming hides the activity and either ends the
 * round through the timer or stops the timer and finishes. Declining only dismisses the dialog.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.view.View;

class ExitDialogClickListener implements View.OnClickListener
{
    final PlayActivity activity;
    final Dialog dialog;

    ExitDialogClickListener(PlayActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.alert_dialog_positive:

                activity.visible = false;

                // With an opponent extra, the timer's onFinish runs directly, so the round goes
                // through the timer's end logic instead of the activity simply finishing.
                if (activity.getIntent().hasExtra("opponent"))
                    activity.timer.onFinish();
                else {
                    if (activity.timer != null)
                        activity.timer.cancel();
                    activity.timer = null;
                    activity.finish();
                }
                break;

            case R.id.alert_dialog_negative:

                dialog.dismiss();
                break;
        }
        dialog.dismiss();
    }
}
