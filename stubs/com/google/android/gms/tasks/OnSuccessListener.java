/*
 * Stands in for com.google.android.gms.tasks.OnSuccessListener of Google Play services: a plain stand-in, not
 * the real service. Handed a Task's result when it succeeds.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
