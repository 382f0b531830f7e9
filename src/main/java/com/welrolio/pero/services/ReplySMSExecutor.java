package com.welrolio.pero.services;

import com.welrolio.pero.utils.SMSInfo;

public class ReplySMSExecutor {

	public void reply(SMSInfo sInfo, String action) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
