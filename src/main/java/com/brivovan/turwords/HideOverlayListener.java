/*
 * Dismisses the definition hint overlay: hides the dark overlay, its OK control and the
 * explanation text, and makes the play-again control clickable again. DefinitionItemClickListener
 * runs the same steps when a word is tapped.
 */
package com.brivovan.turwords;

import android.view.View;

class HideOverlayListener implements View.OnClickListener
{
    final ResultsActivity activity;

    HideOverlayListener(ResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.findViewById(R.id.sp_results_blackoverlay).setVisibility(View.GONE);
        activity.findViewById(R.id.sp_results_blackoverlay_OK).setVisibility(View.GONE);
        activity.findViewById(R.id.sp_results_clickDefinitionExplanation).setVisibility(View.GONE);
        activity.findViewById(R.id.sp_results_play_again).setClickable(true);
    }
}
