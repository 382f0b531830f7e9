package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for the Google sign-in client's error that the user can mend: getIntent() is the
 * screen to start for the user's consent.
 */
public class UserRecoverableAuthException extends GoogleAuthException {

	private final Intent intent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent == null ? null : new Intent(intent);
	}
}
