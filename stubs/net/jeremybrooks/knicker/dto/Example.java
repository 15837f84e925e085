// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.dto.Example): the Wordnik server can't be had, so
// the stand-in answers from WordNet. An example sentence and the title of its source.
package net.jeremybrooks.knicker.dto;

/** An example of a word in use. */
public class Example {
	private String text;
	private String title;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
