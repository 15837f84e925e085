// Stand-in for Google Play Games (com.google.android.gms.games.achievement.Achievements): Play Games, a plain stand-in. The
// achievements API; the stand-in's Games.Achievements records each unlock (see Games).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

/** The achievements API. */
public interface Achievements {
	void unlock(GoogleApiClient apiClient, String id);
}
