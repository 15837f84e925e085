/*
 * Completion handler for a Parse send. Success is ignored. A failure is printed and logged under
 * the "ONLINE" tag with the exception message and, when there is one, the message of its cause.
 */
package com.brivovan.turwords;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SendCallback;

class LogErrorCallback extends SendCallback {

    final OnlineResults results;

    LogErrorCallback(OnlineResults results) {
        this.results = results;
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
            Log.d("ONLINE", e.getMessage() + " -- "
                    + (e.getCause() != null ? e.getCause().getMessage() : null));
        }
    }

}
