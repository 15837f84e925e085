package com.brivovan.turwords;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivovan.turwords.model.Friend;
import com.brivovan.turwords.model.SessionSettings;

/**
 * Controls what happens when a user taps an item in the Challengers ListView of
 * GamesPlayed.
 */
class ChallengerItemClickListener implements AdapterView.OnItemClickListener
{
    final GamesPlayedPictureTask task;

    ////////////////////////////////////////////////////////////////

    ChallengerItemClickListener(final GamesPlayedPictureTask task)
    {
        this.task = task;
    } // constructor

    /**
     * Starts the OnlineResults activity for the tapped game, as the challenger.
     *
     * @param adapterView the ListView with the games.
     * @param view the row the user tapped.
     * @param position the position of the row in the ListView.
     * @param id the row id, unused.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // All values come from the tapped row's TextViews, so the row layout must contain each of
        // these ids.
        final String gameId = ((TextView) view.findViewById(R.id.game_id)).getText().toString();
        final Intent resultsIntent = new Intent(this.task.activity, OnlineResults.class);
        final SessionSettings settings = new SessionSettings();

        settings.setFilename(((TextView) view.findViewById(R.id.game_filename)).getText().toString());
        // The last-letter text must not be empty, since charAt(0) throws on an empty string.
        settings.setLastLetter(((TextView) view.findViewById(R.id.current_games_last_letter)).getText().toString().charAt(0));
        settings.setDifficulty(((TextView) view.findViewById(R.id.current_games_difficulty)).getText().toString());

        final Friend friend = new Friend();
        friend.setName(((TextView) view.findViewById(R.id.current_games_name)).getText().toString());

        resultsIntent.putExtra("mode", R.string.onlineMultiplayerTitle);
        resultsIntent.putExtra("game_id", gameId);
        // True marks this user as the challenger; the games list sends false for the same screen.
        resultsIntent.putExtra("challenger", true);
        resultsIntent.putExtra("settings", settings);
        resultsIntent.putExtra("friend", friend);
        this.task.activity.startActivity(resultsIntent);
        // Finishing the activity means Back from the results does not return to this list.
        this.task.activity.finish();
    } // onItemClick()

} // class
