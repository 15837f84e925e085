// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.dto.Definition): the Wordnik server can't be had, so
// the stand-in answers from WordNet. One definition: its text, part of speech and source dictionary ("wordnet").
package net.jeremybrooks.knicker.dto;

/** A definition of a word. */
public class Definition {
	private String text;
	private String partOfSpeech;
	private String sourceDictionary;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPartOfSpeech() {
		return partOfSpeech;
	}

	public void setPartOfSpeech(String partOfSpeech) {
		this.partOfSpeech = partOfSpeech;
	}

	public String getSourceDictionary() {
		return sourceDictionary;
	}

	public void setSourceDictionary(String sourceDictionary) {
		this.sourceDictionary = sourceDictionary;
	}
}
