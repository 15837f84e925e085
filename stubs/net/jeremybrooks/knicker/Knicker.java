// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.Knicker): the Wordnik server can't be had, so the
// stand-in answers from WordNet (extjwnl). Holds the option types of the API calls.
package net.jeremybrooks.knicker;

/** Option types of the Wordnik API. */
public class Knicker {

	/** Dictionaries a definition may come from; the stand-in has WordNet only, which all includes. */
	public static enum SourceDictionary {
		all
	}

	/** Parts of speech to restrict definitions to (the app passes none). */
	public static enum PartOfSpeech {
	}
}
