/*
 * Turns a fetched Parse game record into a Facebook Open Graph share dialog. It builds a
 * "turbowords:game" object whose title is the score line and whose description pairs the two
 * players' first names. It tags both players by their stored ids and attaches the screenshot
 * bitmap it was given. The action type comes from the result flags on OnlineResults. The progress
 * dialog passed in is dismissed first on every path, so the caller must show it before starting
 * the fetch, and the presented dialog call is handed to results.facebookHelper for tracking.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.GetCallback;

import java.util.ArrayList;
import java.util.List;

class FacebookShareCallback extends GetCallback<ParseObject> {

    final OnlineResults results;
    final Bitmap bitmap;
    final Activity activity;
    final ProgressDialog progressDialog;

    FacebookShareCallback(OnlineResults results,
                          Bitmap bitmap,
                          Activity activity,
                          ProgressDialog progressDialog) {
        this.results = results;
        this.bitmap = bitmap;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void done(ParseObject game, ParseException e) {
        // Dismissed before anything else so the spinner goes away on every path: error, empty
        // result or success.
        progressDialog.dismiss();
        if (e == null) {
            // A null record with no error ends here quietly, with no dialog and no toast.
            if (game != null) {
                OpenGraphObject anOpenGraphObject = OpenGraphObject.Factory.createForPost("turbowords:game");
                // Both scores are read as strings and joined, so scores "12" and "9" give the
                // title "12:9 #turbowords".
                anOpenGraphObject.setProperty("title", game.getString("player1_score") + ":" + game.getString("player2_score") + " #turbowords");
                // split(" ")[0] keeps only the text before the first space, so "Ana Lopez" becomes
                // "Ana".
                anOpenGraphObject.setProperty(
                        "description", game.getString("player1_name").split(" ")[0] + " vs. " + game.getString("player2_name").split(" ")[0]);
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                bitmaps.add(bitmap);
                List<GraphUser> users = new ArrayList<GraphUser>();
                // Each tagged user carries only an id, and the tag list always holds player 1
                // first and then player 2.
                GraphUser user1 = GraphObject.Factory.create(GraphUser.class);
                GraphUser user2 = GraphObject.Factory.create(GraphUser.class);
                user2.setId(game.getString("player2_id"));
                user1.setId(game.getString("player1_id"));
                users.add(user1);
                users.add(user2);
                OpenGraphAction anOpenGraphAction = GraphObject.Factory.create(OpenGraphAction.class);
                anOpenGraphAction.setProperty("game", anOpenGraphObject);
                anOpenGraphAction.setTags(users);
                FacebookDialog vanillaShareDialog;
                // A tie is checked before playerWon, so a tie always uses the tie_in action
                // whatever playerWon holds; all three branches attach the same bitmap to the
                // "game" property.
                if (results.tied) {
                    vanillaShareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
                            activity, anOpenGraphAction, "turbowords:tie_in", "game")
                            .setImageAttachmentsForObject("game", bitmaps, true)
                            .build();
                } else if (results.playerWon) {
                    vanillaShareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
                            activity, anOpenGraphAction, "turbowords:win", "game")
                            .setImageAttachmentsForObject("game", bitmaps, true)
                            .build();
                } else {
                    vanillaShareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
                            activity, anOpenGraphAction, "turbowords:lose", "game")
                            .setImageAttachmentsForObject("game", bitmaps, true)
                            .build();
                }
                results.facebookHelper.trackPendingDialogCall(vanillaShareDialog.present());
            }
        } else {
            // Only a fetch error gets a message, shown as a short toast on the activity.
            Toast.makeText(activity, results.getString(R.string.postError), Toast.LENGTH_SHORT).show();
        }
    }

}
