/*
 * Handles the result of the query for games the user started. It builds one GameData per game,
 * gathers the opponents' picture ids in the same order, and hands both to a GamesPlayedPictureTask
 * in challenge mode, which fills the challenger list. gameData is shared with
 * GamesPlayedRefreshCallback, which uses it for received games.
 */
package com.brivovan.turwords;

import android.util.Log;

import com.brivovan.turwords.model.GameData;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the games the user sent into rows of GamesPlayed's challenger list, with the opponents'
 * pictures.
 */
class GamesPlayedLoader extends FindCallback<ParseObject> {

	final GamesPlayed activity;

	GamesPlayedLoader(GamesPlayed activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> games, ParseException e) {
		// Parse passes a list only when there is no exception, so games is read only in this
		// branch.
		if (e == null) {
			ArrayList<GameData> sent = new ArrayList<GameData>();
			// pictureIds[i] belongs to sent.get(i); the picture task relies on this alignment to
			// match rows with URLs.
			String[] pictureIds = new String[games.size()];
			for (int i = 0; i < games.size(); i++) {
				sent.add(gameData(games.get(i), true));
				// The picture is looked up by player2_id, while the row's opponent id comes from
				// second_id.
				pictureIds[i] = games.get(i).getString("player2_id");
			}
			// true selects challenge mode, so the rows land in challengerList.
			new GamesPlayedPictureTask(activity, activity, sent, true).execute(pictureIds);
		} else {
			Log.d("GamesPlayed", "sent games: " + e.getMessage());
		}
	}

	/**
	 * A row of a Game: the opponent's name and id, and "---" for the user's score in a received
	 * game not played yet.
	 */
	static GameData gameData(ParseObject game, boolean sent) {
		// For a sent game the user is player 1, so the opponent is player 2. For a received game
		// the roles flip.
		GameData data = new GameData();
		data.setGameId(game.getObjectId());
		if (sent) {
			data.setOpponentId(game.getString("second_id"));
			data.setName(game.getString("player2_name"));
			data.setUserScore(game.getString("player1_score"));
			data.setOpponentScore(game.getString("player2_score"));
		} else {
			data.setOpponentId(game.getString("first_id"));
			data.setName(game.getString("player1_name"));
			// A received game whose player2_score is null has not been played by the user yet. For
			// example, a null score with player1_score "40" gives the row "---" against "40".
			data.setUserScore(game.getString("player2_score") != null ? game.getString("player2_score") : "---");
			data.setOpponentScore(game.getString("player1_score"));
		}
		// The letters, difficulty, word file and language are the same for both sides, so they are
		// copied without regard to direction.
		data.setFirstLetter(game.getString(OnlineResults.GAME_FIRST_LETTER));
		data.setLastLetter(game.getString(OnlineResults.GAME_LAST_LETTER));
		data.setDifficulty(game.getString(OnlineResults.GAME_DIFFICULTY));
		data.setFilename(game.getString(OnlineResults.GAME_FILENAME));
		data.setLanguage(game.getString(OnlineResults.GAME_LANGUAGE));
		return data;
	}
}
