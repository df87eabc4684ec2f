/*
 * Stands in for com.google.android.gms.tasks.OnCompleteListener of Google Play services: a plain stand-in, not
 * the real service. Told when a Task has completed.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
