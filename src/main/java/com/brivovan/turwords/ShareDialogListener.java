/*
 * Reports the result of a Facebook share web dialog with a toast. A bundle with a post_id shows
 * "posted". A missing id or a cancellation exception shows "cancelled". Any other exception shows
 * the post error.
 */
package com.brivovan.turwords;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

class ShareDialogListener implements com.facebook.widget.WebDialog.OnCompleteListener {
    final OnlineResults results;

    ShareDialogListener(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void onComplete(Bundle bundle, FacebookException error) {
        if (error == null) {
            // With no error, the bundle is read directly, and a null post_id is treated the same
            // as a cancel.
            final String postId = bundle.getString("post_id");
            if (postId != null) {
                Toast.makeText(Globals.appContext, results.getString(R.string.posted), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(Globals.appContext, results.getString(R.string.postCancelled), Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            Toast.makeText(Globals.appContext, results.getString(R.string.postCancelled), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(Globals.appContext, results.getString(R.string.postError), Toast.LENGTH_SHORT).show();
        }
    }
}
