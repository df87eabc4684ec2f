/*
 * Stands in for com.google.android.gms.games.Games of Google Play services: a plain stand-in, not the real
 * service. Like the real one it refuses a null account by throwing, and here every account is null.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
	private Games() {
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		if (account == null) {
			throw new NullPointerException("GoogleSignInAccount must not be null");
		}
		return new LeaderboardsClient();
	}

	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		if (account == null) {
			throw new NullPointerException("GoogleSignInAccount must not be null");
		}
		return new AchievementsClient();
	}
}
