// Stand-in for Google's Play Games sample helper (com.google.example.games.basegameutils.BaseGameActivity): Play Games
// sign-in, a plain stand-in. Signed out unless a test signs in with setTestSignedIn(true).
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/** An activity with Play Games sign-in. */
public abstract class BaseGameActivity extends FragmentActivity {
	private static boolean signedIn;

	private final GoogleApiClient apiClient = new GoogleApiClient() {
	};

	/** For tests: signs the player in or out. */
	public static void setTestSignedIn(boolean signedIn) {
		BaseGameActivity.signedIn = signedIn;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
