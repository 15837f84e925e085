/*
 * An immutable pair of the first and last letters drawn for a round; both are set once in the
 * constructor.
 */
package com.brivovan.turwords.model;

/**
 * A drawn first and last letter.
 */
public class LetterPair {
	private final char firstLetter;
	private final char lastLetter;

	public LetterPair(char firstLetter, char lastLetter) {
		this.firstLetter = firstLetter;
		this.lastLetter = lastLetter;
	}

	public char getFirstLetter() {
		return firstLetter;
	}

	public char getLastLetter() {
		return lastLetter;
	}
}
