/*
 * Handles the result of the query for games the user received. It replaces GamesPlayed.games with
 * freshly built rows, collects the challengers' picture ids in the same order, and starts a
 * GamesPlayedPictureTask for the games list. Whether the query succeeded or failed, it clears the
 * loading flag and stops the refresh view's animation.
 */
package com.brivovan.turwords;

import android.util.Log;
import android.view.View;

import com.brivovan.turwords.model.GameData;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the games the user received into GamesPlayed's games list, with the challengers'
 * pictures, and ends the refresh.
 */
class GamesPlayedRefreshCallback extends FindCallback<ParseObject> {

	final GamesPlayed activity;
	final View refreshView;

	GamesPlayedRefreshCallback(GamesPlayed activity, View refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public void done(List<ParseObject> games, ParseException e) {
		if (e == null) {
			// Replaced rather than cleared, so the previous adapter's list is not changed under
			// it.
			activity.games = new ArrayList<GameData>();
			String[] pictureIds = new String[games.size()];
			for (int i = 0; i < games.size(); i++) {
				activity.games.add(GamesPlayedLoader.gameData(games.get(i), false));
				// The challenger is player 1, so the picture comes from player1_id.
				pictureIds[i] = games.get(i).getString("player1_id");
			}
			// false selects the games list, which is rebuilt from activity.games.
			new GamesPlayedPictureTask(activity, activity, activity.games, false).execute(pictureIds);
		} else {
			Log.d("GamesPlayed", "received games: " + e.getMessage());
		}
		// Runs on both paths, so a failed query still lets another refresh start and stops the
		// spinner.
		activity.loading = false;
		refreshView.clearAnimation();
	}
}
