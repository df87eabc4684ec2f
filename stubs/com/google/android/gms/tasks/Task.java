/*
 * Stands in for com.google.android.gms.tasks.Task of Google Play services: a plain stand-in, not the real
 * service. No service stands behind it, so every task here has already completed, unsuccessfully: a completion
 * listener is called at once with the task, and a success listener never.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
	public boolean isSuccessful() {
		return false;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		return this;
	}
}
