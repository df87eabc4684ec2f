/*
 * Stands in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google Play services: a plain stand-in,
 * not the real service. No one is ever signed in: there is no last account, and no account holds permissions.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
	private GoogleSignIn() {
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return null;
	}

	public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
		return false;
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}
}
