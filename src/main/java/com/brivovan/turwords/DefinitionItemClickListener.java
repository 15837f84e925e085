/*
 * Handles a tap on a results word. With network available it records that the definition hint was
 * seen, hides the hint overlay, starts a DefinitionFetchTask and shows a cancelable progress
 * dialog. Without network it shows an error alert.
 */
package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

class DefinitionItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Read by DefinitionFetchTask to pick the word; set on each tap before the task starts.
     */
    int selectedPosition;
    final ResultsActivity activity;

    DefinitionItemClickListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id)
    {
        selectedPosition = position;

        if (ResultsActivity.isNetworkAvailable(ResultsActivity.appContext))
        {
            // record that the definition explanation has been shown
            activity.defaultPrefs.edit().putBoolean("saw_def", true).apply();

            activity.findViewById(R.id.sp_results_blackoverlay).setVisibility(View.GONE);
            activity.findViewById(R.id.sp_results_blackoverlay_OK).setVisibility(View.GONE);
            activity.findViewById(R.id.sp_results_clickDefinitionExplanation).setVisibility(View.GONE);
            activity.findViewById(R.id.sp_results_play_again).setClickable(true);

            // The task is stored on the activity so DefinitionCancelListener can cancel it.
            activity.asyncTask = new DefinitionFetchTask(this).execute();

            activity.progressDialog = ProgressDialog.show(
                    ResultsActivity.appContext, activity.getString(R.string.getting_definition),
                    activity.getString(R.string.please_wait));


            // Cancelling the dialog cancels the fetch through DefinitionCancelListener.
            activity.progressDialog.setCancelable(true);
            activity.progressDialog
                    .setOnCancelListener(new DefinitionCancelListener(this));
        }
        else
        {
            // show an alert from generic method
            activity.showAlertDialog(activity.getString(R.string.error), activity.getString(R.string.nointernet));
        }
    }


}
