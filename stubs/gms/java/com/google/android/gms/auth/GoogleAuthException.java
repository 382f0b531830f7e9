/*
 * Checked exception with message only.
 */
package com.google.android.gms.auth;

/**
 * Stand-in for the Google sign-in client's error: the token could not be issued and the user
 * cannot mend it (for example, no such Google account on the phone).
 */
public class GoogleAuthException extends Exception {

	public GoogleAuthException(String message) {
		super(message);
	}
}
