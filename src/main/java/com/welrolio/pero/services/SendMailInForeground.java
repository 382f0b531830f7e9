package com.welrolio.pero.services;

import com.welrolio.peroPlus.SendMailActivity;

public class SendMailInForeground extends AbstractSendMailTask {

	public SendMailInForeground(SendMailActivity activity, String email, String scope, int requestCode) {
		super(activity, email, scope, requestCode);
	}
}
