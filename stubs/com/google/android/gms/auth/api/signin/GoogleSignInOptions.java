/*
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services: a plain
 * stand-in, not the real service. DEFAULT_GAMES_SIGN_IN asks for the games scope; the scopes are kept as
 * their names.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(
			"https://www.googleapis.com/auth/games_lite");

	private final String[] scopes;

	private GoogleSignInOptions(String... scopes) {
		this.scopes = scopes;
	}

	public String[] getScopeArray() {
		return this.scopes.clone();
	}
}
