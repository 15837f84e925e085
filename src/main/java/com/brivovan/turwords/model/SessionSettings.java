package com.brivovan.turwords.model;

import java.io.Serializable;

/**
 * The settings of one round: players, word list, letters, language key, difficulty and time.
 */
public class SessionSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private int numberofplayers;
	private String filename;
	private char firstLetter;
	private char lastLetter;
	/**
	 * A key such as "french", not the label the button shows.
	 */
	private String language;
	private String difficulty;
	/**
	 * Seconds as text, such as "120"; a timer that counts with it must parse it.
	 */
	private String time;

	public SessionSettings() {
	}

	public int getNumberofplayers() {
		return numberofplayers;
	}

	public void setNumberofplayers(int numberofplayers) {
		this.numberofplayers = numberofplayers;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public char getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(char firstLetter) {
		this.firstLetter = firstLetter;
	}

	public char getLastLetter() {
		return lastLetter;
	}

	public void setLastLetter(char lastLetter) {
		this.lastLetter = lastLetter;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
