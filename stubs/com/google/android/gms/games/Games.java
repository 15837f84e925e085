// Stand-in for Google Play Games (com.google.android.gms.games.Games): Play Games, a plain stand-in. The entry to the Games
// APIs; Achievements.unlock records the achievement id in unlockedAchievements (for tests to read) and sends nothing.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.List;

/** The Games APIs of the stand-in. */
public final class Games {
	/** For tests: the ids given to Achievements.unlock, in order. */
	public static final List<String> unlockedAchievements = new ArrayList<String>();

	/**
	 * Only unlock is given, and it sends nothing and never checks the client; the SDK's unlock
	 * needs a connected client.
	 */
	public static final Achievements Achievements = new Achievements() {
		@Override
		public void unlock(GoogleApiClient apiClient, String id) {
			unlockedAchievements.add(id);
		}
	};

	private Games() {
	}
}
