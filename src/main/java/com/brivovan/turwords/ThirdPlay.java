/*
 * Runs the third turn, reusing SecondPlay's setup and endTurn. Only the ending differs: player
 * three's score is folded into the current leader, and the players and settings go on to the next
 * screen.
 */
package com.brivovan.turwords;

import android.content.Intent;

/**
 * Third turn of a local multiplayer round, on the letters of the first. With three players the
 * round then goes to TimeAttackResults, otherwise on to FourthPlay.
 */
public class ThirdPlay extends SecondPlay {

	@Override
	public void endRound() {
		endTurn(player3);
		calculateWinner();
		Intent myIntent;
		if (settings.getNumberofplayers() == 3) {
			myIntent = new Intent(this, TimeAttackResults.class);
			myIntent.putExtra("mode", R.string.localMultiplayerTitle);
		} else {
			myIntent = new Intent(this, FourthPlay.class);
			// hasPlayed is cleared before player four is handed to FourthPlay.
			player4.setHasPlayed(false);
			myIntent.putExtra("player4", player4);
		}
		myIntent.putExtra("player1", player1);
		myIntent.putExtra("player2", player2);
		myIntent.putExtra("player3", player3);
		myIntent.putExtra("settings", settings);
		myIntent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}

	/**
	 * Player three takes the lead from the leader so far only with a strictly higher score.
	 */
	private void calculateWinner() {
		// Only the current leader is compared, so a tie keeps the earlier leader: 12 against 12
		// leaves player1 winning. If neither flag is set, player3 is never marked as winning.
		if (player1.isWinning()) {
			if (player3.getScore() > player1.getScore()) {
				player3.setWinning(true);
				player1.setWinning(false);
			}
		} else if (player2.isWinning()) {
			if (player3.getScore() > player2.getScore()) {
				player3.setWinning(true);
				player2.setWinning(false);
			}
		}
	}

}
