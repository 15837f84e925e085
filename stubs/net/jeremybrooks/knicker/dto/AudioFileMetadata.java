// Stand-in for Knicker, the Wordnik client (net.jeremybrooks.knicker.dto.AudioFileMetadata): the Wordnik server can't be
// had, so the stand-in answers from WordNet, which has no audio: WordApi.audio always gives an empty list of these.
package net.jeremybrooks.knicker.dto;

/** A pronunciation audio file. */
public class AudioFileMetadata {
	private String fileUrl;

	/**
	 * Nothing in this stub sets fileUrl, so this always gives null.
	 */
	public String getFileUrl() {
		return fileUrl;
	}
}
