/*
 * Cancelling the definition progress dialog cancels the results activity's definition fetch,
 * interrupting it if it is running.
 */
package com.brivovan.turwords;

import android.content.DialogInterface;

class DefinitionCancelListener implements DialogInterface.OnCancelListener
{
    final DefinitionItemClickListener itemListener;

    DefinitionCancelListener(DefinitionItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        itemListener.activity.asyncTask.cancel(true);
    }
}
