// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.WordApi): the Wordnik server can't be had, so the
// stand-in answers from WordNet 3.1 through extjwnl. Definitions are the WordNet senses of the word (source "wordnet",
// part of speech noun/verb/adjective/adverb, text = the gloss without its examples), the top example is a quoted example
// from a gloss, else the gloss of the word's first sense, and there is no audio (empty list).
package net.jeremybrooks.knicker;

import net.jeremybrooks.knicker.dto.AudioFileMetadata;
import net.jeremybrooks.knicker.dto.Definition;
import net.jeremybrooks.knicker.dto.Example;
import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The word API of the stand-in, answered from WordNet. */
public class WordApi {
	static final String SOURCE = "wordnet";
	static final String EXAMPLE_TITLE = "WordNet 3.1";
	private static final Pattern QUOTED = Pattern.compile("\"([^\"]+)\"");
	private static Dictionary dictionary;

	/** The WordNet dictionary, loaded once. */
	static synchronized Dictionary dictionary() throws KnickerException {
		if (dictionary == null) {
			try {
				dictionary = Dictionary.getDefaultResourceInstance();
			} catch (JWNLException e) {
				throw new KnickerException("WordNet could not be loaded.", e);
			}
		}
		return dictionary;
	}

	/**
	 * Up to limit WordNet senses of the word, nouns first; with useCanonical the word is taken to its base forms
	 * ("mice" gives "mouse"). The other options change nothing here: WordNet is the only dictionary.
	 */
	public static List<Definition> definitions(String word, int limit, Set<Knicker.PartOfSpeech> partOfSpeech,
			boolean includeRelated, Set<Knicker.SourceDictionary> sourceDictionaries, boolean useCanonical,
			boolean includeTags) throws KnickerException {
		List<Definition> definitions = new ArrayList<Definition>();
		for (IndexWord indexWord : indexWords(word, useCanonical)) {
			for (Synset sense : indexWord.getSenses()) {
				if (definitions.size() == limit)
					return definitions;
				definitions.add(definition(indexWord, sense));
			}
		}
		return definitions;
	}

	/**
	 * The first quoted gloss example of the word's senses that uses the word, else the first one, else the gloss of the
	 * word's first sense; a word WordNet lacks throws. WordNet holds base forms only, so a form it lacks is looked up by
	 * its base forms even without useCanonical.
	 */
	public static Example topExample(String word, String contentProvider, boolean useCanonical) throws KnickerException {
		// contentProvider is ignored here, unlike Knicker, which passes it on to Wordnik.
		List<IndexWord> indexWords = indexWords(word, useCanonical);
		if (indexWords.isEmpty())
			indexWords = indexWords(word, true);
		String first = null;
		for (IndexWord indexWord : indexWords) {
			for (Synset sense : indexWord.getSenses()) {
				for (String text : examples(sense.getGloss())) {
					String lower = text.toLowerCase();
					if (lower.contains(word.toLowerCase()) || lower.contains(indexWord.getLemma()))
						return example(text);
					if (first == null)
						first = text;
				}
			}
		}
		if (first == null && !indexWords.isEmpty())
			first = definition(indexWords.get(0), indexWords.get(0).getSenses().get(0)).getText();
		if (first == null)
			throw new KnickerException("No example found for " + word);
		return example(first);
	}

	/** WordNet has no pronunciations. */
	public static List<AudioFileMetadata> audio(String word, boolean useCanonical, int limit) throws KnickerException {
		return new ArrayList<AudioFileMetadata>();
	}

	/** The index words of the word per part of speech (noun, verb, adjective, adverb). */
	static List<IndexWord> indexWords(String word, boolean useCanonical) throws KnickerException {
		Dictionary d = dictionary();
		List<IndexWord> found = new ArrayList<IndexWord>();
		try {
			synchronized (d) {
				if (useCanonical) {
					for (POS pos : POS.getAllPOS()) {
						IndexWord indexWord = d.lookupIndexWord(pos, word);
						if (indexWord != null)
							found.add(indexWord);
					}
				} else {
					for (POS pos : POS.getAllPOS()) {
						IndexWord indexWord = d.getIndexWord(pos, word);
						if (indexWord != null)
							found.add(indexWord);
					}
				}
			}
		} catch (JWNLException e) {
			throw new KnickerException("WordNet could not be read.", e);
		}
		return found;
	}

	static Definition definition(IndexWord indexWord, Synset sense) {
		Definition definition = new Definition();
		String gloss = sense.getGloss();
		int quote = gloss.indexOf('"');
		String text = quote < 0 ? gloss : gloss.substring(0, quote);
		definition.setText(text.replaceAll("[;\\s]+$", ""));
		definition.setPartOfSpeech(indexWord.getPOS().getLabel());
		definition.setSourceDictionary(SOURCE);
		return definition;
	}

	/** The quoted examples of a gloss ("text; \"example\"; \"example\""). */
	static List<String> examples(String gloss) {
		List<String> examples = new ArrayList<String>();
		Matcher matcher = QUOTED.matcher(gloss);
		while (matcher.find()) {
			examples.add(matcher.group(1).trim());
		}
		return examples;
	}

	static Example example(String text) {
		Example example = new Example();
		example.setText(text);
		example.setTitle(EXAMPLE_TITLE);
		return example;
	}
}
