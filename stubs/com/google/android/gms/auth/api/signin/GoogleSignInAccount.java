/*
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play services: a plain
 * stand-in, not the real service. No one is ever signed in here, so no account is ever made.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
	private GoogleSignInAccount() {
	}
}
