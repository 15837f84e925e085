// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.WordsApi): the Wordnik server can't be had, so the
// stand-in answers from WordNet 3.1 through extjwnl. The word of the day is a one-word lower-case WordNet lemma picked by
// today's date (the same all day, on every run), with its senses as definitions and their gloss examples.
package net.jeremybrooks.knicker;

import net.jeremybrooks.knicker.dto.WordOfTheDay;
import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.dictionary.Dictionary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/** The words API of the stand-in, answered from WordNet. */
public class WordsApi {

	public static WordOfTheDay wordOfTheDay() throws KnickerException {
		Calendar today = Calendar.getInstance();
		// The word is picked locally from the date and WordNet, unlike Knicker, which fetches
		// Wordnik's word of the day from its server.
		long date = today.get(Calendar.YEAR) * 10000L + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		Dictionary d = WordApi.dictionary();
		Set<String> lemmas = new LinkedHashSet<String>();
		try {
			synchronized (d) {
				for (POS pos : POS.getAllPOS()) {
					Iterator<IndexWord> words = d.getIndexWordIterator(pos);
					while (words.hasNext()) {
						String lemma = words.next().getLemma();
						if (lemma.matches("[a-z]+"))
							lemmas.add(lemma);
					}
				}
			}
		} catch (JWNLException e) {
			throw new KnickerException("WordNet could not be read.", e);
		}
		String word = new ArrayList<String>(lemmas).get(new Random(date).nextInt(lemmas.size()));
		WordOfTheDay wordOfTheDay = new WordOfTheDay();
		wordOfTheDay.setWord(word);
		for (IndexWord indexWord : WordApi.indexWords(word, false)) {
			for (Synset sense : indexWord.getSenses()) {
				wordOfTheDay.getDefinitions().add(WordApi.definition(indexWord, sense));
				for (String example : WordApi.examples(sense.getGloss())) {
					wordOfTheDay.getExamples().add(WordApi.example(example));
				}
			}
		}
		return wordOfTheDay;
	}
}
