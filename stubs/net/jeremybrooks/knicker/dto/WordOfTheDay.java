// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.dto.WordOfTheDay): the Wordnik server can't be had,
// so the stand-in answers from WordNet. The word of the day with its definitions and examples.
package net.jeremybrooks.knicker.dto;

import java.util.ArrayList;
import java.util.List;

/** The word of the day. */
public class WordOfTheDay {
	private String word;
	private final List<Definition> definitions = new ArrayList<Definition>();
	private final List<Example> examples = new ArrayList<Example>();

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public List<Definition> getDefinitions() {
		return definitions;
	}

	public List<Example> getExamples() {
		return examples;
	}
}
