/*
 * Sets up a word-rush round. After the usual PlayActivity setup it shows fragment 1, scans every
 * first letter's word file to build letterPairs, and starts a LetterPairTask to pick the first
 * pair. Each correct answer after that starts another LetterPairTask.
 */
package com.brivovan.turwords;

import android.os.Bundle;

import com.brivovan.turwords.model.LetterPair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Word rush: time attack in which every right word brings a new pair of letters, drawn from the
 * pairs that have enough words.
 */
public class WordRush extends PlayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSession();
		initFragments();
		setVibrateDuration();
		initInterstitial();
		addsTime = true;
		showFragment(1, false);
		findLetterPairs();
		new LetterPairTask(this, true).execute();
		setListeners();
	}

	/**
	 * The pairs that the letter search would accept: at least pace words shorter than wordLengthLimit
	 * that start with the first letter and end with the last.
	 */
	void findLetterPairs() {
		letterPairs = new ArrayList<LetterPair>();
		for (char letter : alphabetFirst) {
			// firstLetter is set before openWordFile is called; when that call returns false, the
			// letter adds no pairs.
			firstLetter = letter;
			if (!openWordFile()) {
				continue;
			}
			Map<Character, Integer> counts = new HashMap<Character, Integer>();
			try {
				String line;
				while ((line = wordReader.readLine()) != null) {
					// Words are counted by their last letter, lowercased. With pace 3, words
					// ending a, a, a and b give only the pair (letter, a).
					if (line.length() < wordLengthLimit) {
						char last = Character.toLowerCase(line.charAt(line.length() - 1));
						counts.put(last, counts.containsKey(last) ? counts.get(last) + 1 : 1);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The readers are closed even after an IOException, because the catch does not leave
			// the loop body.
			closeReaders();
			for (Map.Entry<Character, Integer> count : counts.entrySet()) {
				if (count.getValue() >= pace) {
					letterPairs.add(new LetterPair(letter, count.getKey()));
				}
			}
		}
	}

	/** A right word brings the next pair. */
	@Override
	void recordAnswer(Boolean ok, String word) {
		super.recordAnswer(ok, word);
		if (ok) {
			// Only a correct word starts a new pair; a wrong one keeps the current pair.
			new LetterPairTask(this, false).execute();
		}
	}

}
