/*
 * Builds the results list from the intent. Players come from consecutive numbered extras, with one
 * inflated row each, and a winning player's name is coloured and shown as the winner. Play again
 * resets every player and restarts at FirstPlay with the same settings and mode. Both the back
 * button and the back key open the Launcher.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;

import java.util.ArrayList;

/**
 * Results of a local multiplayer round: each player's name, score and words, the winner, play
 * again with the same players, and back to the Launcher.
 */
public class TimeAttackResults extends Activity implements View.OnClickListener {

	private final ArrayList<Player> players = new ArrayList<Player>();
	private SessionSettings settings;
	/**
	 * Title resource id for the mode; it defaults to the local multiplayer title when the extra is
	 * absent.
	 */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeattack_results);
		settings = (SessionSettings) getIntent().getSerializableExtra("settings");
		mode = getIntent().getIntExtra("mode", R.string.localMultiplayerTitle);
		// "player1" and "player2" always, "player3" and "player4" as many as played
		for (int i = 1; getIntent().hasExtra("player" + i); i++) {
			players.add((Player) getIntent().getSerializableExtra("player" + i));
		}
		ViewGroup rows = (ViewGroup) findViewById(R.id.ta_results_players);
		for (Player player : players) {
			// With attachToRoot false, the row takes the container's layout params but is not yet
			// added; addView below attaches it.
			View row = getLayoutInflater().inflate(R.layout.row_results_player, rows, false);
			TextView name = (TextView) row.findViewById(R.id.ta_results_row_name);
			name.setText(player.getName());
			((TextView) row.findViewById(R.id.ta_results_row_score)).setText(
					player.getScore() + " " + getString(R.string.points));
			((TextView) row.findViewById(R.id.ta_results_row_words)).setText(
					TextUtils.join(", ", player.getCorrectWords()));
			// If several players are flagged as winning, the winner line ends up showing the last
			// of them.
			if (player.isWinning()) {
				name.setTextColor(getResources().getColor(R.color.correct_green));
				((TextView) findViewById(R.id.ta_results_winner)).setText(
						getString(R.string.results_winner) + ": " + player.getName());
			}
			rows.addView(row);
		}
		findViewById(R.id.ta_results_back).setOnClickListener(this);
		findViewById(R.id.ta_results_play_again).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ta_results_play_again:
				// the same players, from nothing
				Intent playAgain = new Intent(this, FirstPlay.class);
				// Extras are renumbered from 1, matching the way this screen and the turn screens
				// read them.
				for (int i = 0; i < players.size(); i++) {
					Player player = players.get(i);
					player.setScore(0);
					player.setCorrectWords(new ArrayList<String>());
					player.setWinning(false);
					player.setHasPlayed(false);
					playAgain.putExtra("player" + (i + 1), player);
				}
				playAgain.putExtra("settings", settings);
				playAgain.putExtra("mode", mode);
				startActivity(playAgain);
				// finish removes this results screen from the stack.
				finish();
				break;
			case R.id.ta_results_back:
				onBackPressed();
				break;
		}
	}

	/**
	 * The last turn cleared the task, so the Launcher is started anew.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Launcher.class));
		finish();
	}
}
