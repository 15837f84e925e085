/*
 * Turns a display name into a word-list key with a string switch: ten native names map to fixed
 * English keys, and any other name is lowercased.
 */
package com.brivovan.turwords.helper;

import java.util.Locale;

/**
 * Maps a language's native name (as in R.array.languages) to the lowercase English key that names its
 * word lists.
 */
public class LanguageNameMapper {

	public static String normalizeLanguage(String nativeName) {
		// A switch on a null string throws NullPointerException.
		switch (nativeName) {
			case "العربية":
				return "arabic";
			case "Español":
				return "spanish";
			case "Français":
				return "french";
			case "Deutsch":
				return "german";
			case "Ελληνικά":
				return "greek";
			case "Italiano":
				return "italian";
			case "Português":
				return "portuguese";
			case "Nederlands":
				return "dutch";
			case "Türkçe":
				return "turkish";
			case "Русский":
				return "russian";
			default:
				// "English", and a name that is already a key
				return nativeName.toLowerCase(Locale.ENGLISH);
		}
	}
}
