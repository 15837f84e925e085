/*
 * Interface fields are implicitly public static final, so SoundActivity and SoundFragment use
 * these raw ids by bare name.
 */
package com.brivovan.turwords;

/**
 * The sounds of the game, each given by its raw resource id; every class that plays sounds
 * implements this.
 */
public interface SoundIds {
	int clickSoundId = R.raw.click;
	int selectionSoundId = R.raw.selection;
	int soundTickTock = R.raw.tick_tock;
	int soundWrong = R.raw.wrong;
	int cheerSoundId = R.raw.cheer;
	int sadWhistleSoundId = R.raw.sad_whistle;
	int levelUpSoundId = R.raw.level_up;
}
