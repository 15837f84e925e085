/*
 * A mutable record for one online game as the current games list displays it. Every field is a
 * String, including the two scores and the two letters, so callers that compare scores or use a
 * letter as a char must convert it themselves. No field has a default, so each getter returns null
 * until its setter runs. The filename and language fields describe the word list used for the
 * round.
 */
package com.brivovan.turwords.model;

/**
 * One online game as the current games list shows it; every field is a String.
 */
public class GameData {
	private String gameId;
	private String opponentId;
	private String name;
	/**
	 * Kept as text; a numeric comparison of userScore and opponentScore needs parsing first.
	 */
	private String userScore;
	private String opponentScore;
	/**
	 * A String here, while SessionSettings stores the same letters as chars.
	 */
	private String firstLetter;
	private String lastLetter;
	private String difficulty;
	private String filename;
	private String language;

	public GameData() {
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getOpponentId() {
		return opponentId;
	}

	public void setOpponentId(String opponentId) {
		this.opponentId = opponentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getOpponentScore() {
		return opponentScore;
	}

	public void setOpponentScore(String opponentScore) {
		this.opponentScore = opponentScore;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getLastLetter() {
		return lastLetter;
	}

	public void setLastLetter(String lastLetter) {
		this.lastLetter = lastLetter;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
