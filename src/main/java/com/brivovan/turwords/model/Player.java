/*
 * A serializable per-player record for one round: name, score, found words, and turn and winning
 * flags. The correctWords list has no initial value, so getCorrectWords returns null until
 * setCorrectWords runs. The getter hands back the stored list itself, so callers that add to it
 * change the player's state directly.
 */
package com.brivovan.turwords.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One player of a round: name, score, the correct words and whether the turn is played or winning.
 */
public class Player implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int score;
	/**
	 * Stays null until set; callers must set it before adding words.
	 */
	private ArrayList<String> correctWords;
	private boolean hasPlayed;
	private boolean winning;

	public Player() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public ArrayList<String> getCorrectWords() {
		return correctWords;
	}

	public void setCorrectWords(ArrayList<String> correctWords) {
		this.correctWords = correctWords;
	}

	/**
	 * The name keeps the field's "has" prefix, so it reads isHasPlayed.
	 */
	public boolean isHasPlayed() {
		return hasPlayed;
	}

	public void setHasPlayed(boolean hasPlayed) {
		this.hasPlayed = hasPlayed;
	}

	public boolean isWinning() {
		return winning;
	}

	public void setWinning(boolean winning) {
		this.winning = winning;
	}
}
