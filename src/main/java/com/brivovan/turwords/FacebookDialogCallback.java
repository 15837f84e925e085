/*
 * Share dialog callback that only logs: an error is logged with the exception text, and completion
 * logs a success line under the same tag.
 */
package com.brivovan.turwords;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

class FacebookDialogCallback implements com.facebook.widget.FacebookDialog.Callback
{
    final ResultsActivity activity;

    FacebookDialogCallback(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
    {
        Log.e("Activity", String.format("Error: %s", error.toString()));
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        Log.i("Activity", "Success!");
    }
}
