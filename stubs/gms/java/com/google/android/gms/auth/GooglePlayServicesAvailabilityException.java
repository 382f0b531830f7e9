package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for the Google sign-in client's error raised when the phone's Play services are
 * missing or out of date; getConnectionStatusCode() is the code for the error dialog.
 */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

	private final int connectionStatusCode;

	public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
		super(message, intent);
		this.connectionStatusCode = connectionStatusCode;
	}

	public int getConnectionStatusCode() {
		return connectionStatusCode;
	}
}
