/*
 * Reports the outcome of a Facebook feed dialog with a short toast. It shows "posted" when a post
 * id came back, and "cancelled" when no id came back or the dialog was closed with a cancel
 * exception. Any other exception gets a generic error toast.
 */
package com.brivovan.turwords;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

class FacebookPostListener implements com.facebook.widget.WebDialog.OnCompleteListener
{
    final ResultsActivity activity;

    FacebookPostListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error)
    {
        // Toasts use the static application context, with their strings resolved through the
        // activity.
        if (error == null)
        {
            // When the story is posted, show a success message.
            String postId = values.getString("post_id");
            // A null error with no post_id in the bundle is treated as a cancel, not a success.
            if (postId != null) {
                Toast.makeText(ResultsActivity.appContext,
                        activity.getString(R.string.posted), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // User clicked the Cancel button
                Toast.makeText(ResultsActivity.appContext,
                        activity.getString(R.string.postCancelled),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            // User clicked the "x" button
            Toast.makeText(ResultsActivity.appContext,
                    activity.getString(R.string.postCancelled), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Generic, ex: network error
            Toast.makeText(ResultsActivity.appContext,
                    activity.getString(R.string.postError), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
