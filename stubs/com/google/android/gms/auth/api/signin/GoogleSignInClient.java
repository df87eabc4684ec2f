/*
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInClient of Google Play services: a plain
 * stand-in, not the real service. Silent sign-in always fails, as no one is signed in; the sign-in intent asks
 * for the sign-in screen.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	GoogleSignInClient() {
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		return new Task<GoogleSignInAccount>();
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}
}
