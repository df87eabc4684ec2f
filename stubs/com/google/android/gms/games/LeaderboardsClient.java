/*
 * Stands in for com.google.android.gms.games.LeaderboardsClient of Google Play services: a plain stand-in, not
 * the real service. Games only hands one out for a signed-in account, which never exists here; with no service
 * behind it, scores go nowhere and its tasks fail.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
	LeaderboardsClient() {
	}

	public void submitScore(String leaderboardId, long score) {
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return new Task<Intent>();
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return new Task<Intent>();
	}
}
