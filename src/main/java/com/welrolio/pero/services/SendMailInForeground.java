package com.welrolio.pero.services;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.welrolio.peroPlus.SendMailActivity;

import java.io.IOException;

/**
 * Sends while SendMailActivity is on screen, so an auth error the user can mend is put before
 * the user at once.
 */
public class SendMailInForeground extends AbstractSendMailTask {

	public SendMailInForeground(SendMailActivity activity, String email, String scope, int requestCode) {
		super(activity, email, scope, requestCode);
	}

	@Override
	protected String fetchToken() throws IOException {
		try {
			return GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
		} catch (GoogleAuthException e) {
			handleException(e);
		}
		return null;
	}
}
