// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.KnickerException): the Wordnik server can't be had,
// so the stand-in answers from WordNet (extjwnl). The error of an API call: WordNet could not be read, or (topExample) the
// word has no example.
package net.jeremybrooks.knicker;

/** An error of a Wordnik API call. */
public class KnickerException extends Exception {
	public KnickerException(String message) {
		super(message);
	}

	public KnickerException(String message, Throwable cause) {
		super(message, cause);
	}
}
