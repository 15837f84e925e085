package com.brivovan.turwords;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivovan.turwords.model.Friend;
import com.brivovan.turwords.model.SessionSettings;

/**
 * Controls what happens when a user taps an item in the Games ListView
 * of GamesPlayed.
 */
class GameItemClickListener implements AdapterView.OnItemClickListener
{
    final GamesPlayedPictureTask task;

    ////////////////////////////////////////////////////////

    /**
     * Takes the task which filled the list.
     */
    GameItemClickListener(final GamesPlayedPictureTask parent)
    {
        this.task = parent;
    } // constructor

    /**
     * Opens the challenge dialog if the user has no score in the tapped game
     * yet, or begins a Results game otherwise.
     *
     * @param adapterView the ListView which provided the rows.
     * @param view The item clicked.
     * @param position The position of the item clicked.
     * @param id Unused.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        final String gameId = ((TextView) view.findViewById(R.id.game_id)).getText().toString();
        final SessionSettings settings = new SessionSettings();
        final String score = ((TextView) view.findViewById(R.id.current_games_user_score)).getText().toString();
        // The whole score text must equal three hyphens; a hyphen outside brackets is a literal in
        // a regular expression.
        if (score.matches("---")) {
            // Opens the accept or decline dialog instead of leaving the screen.
            this.task.activity.showChallengeDialog(gameId);
        } else {
            final Intent resultsIntent = new Intent(this.task.activity, OnlineResults.class);
            settings.setFilename(((TextView) view.findViewById(R.id.game_filename)).getText().toString());
            // The last-letter text must not be empty, since charAt(0) throws on an empty string.
            settings.setLastLetter(((TextView) view.findViewById(R.id.current_games_last_letter)).getText().toString().charAt(0));
            settings.setDifficulty(((TextView) view.findViewById(R.id.current_games_difficulty)).getText().toString());
            final Friend friend = new Friend();
            friend.setName(((TextView) view.findViewById(R.id.current_games_name)).getText().toString());
            resultsIntent.putExtra("mode", R.string.onlineMultiplayerTitle);
            resultsIntent.putExtra("game_id", gameId);
            // False marks this user as the challenged player; the challenger list sends true.
            resultsIntent.putExtra("challenger", false);
            resultsIntent.putExtra("settings", settings);
            resultsIntent.putExtra("friend", friend);
            this.task.activity.startActivity(resultsIntent);
            // Finishing the activity means Back from the results does not return to this list.
            this.task.activity.finish();
        }
    } // onItemClick()

} // class
