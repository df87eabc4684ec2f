/*
 * Stands in for com.google.android.gms.games.AchievementsClient of Google Play services: a plain stand-in, not
 * the real service. Games only hands one out for a signed-in account, which never exists here; with no service
 * behind it, unlocks and steps go nowhere and its tasks fail.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
	AchievementsClient() {
	}

	public void unlock(String id) {
	}

	public void increment(String id, int numSteps) {
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<Intent>();
	}
}
