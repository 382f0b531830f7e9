package com.welrolio.pero.services;

import com.welrolio.pero.utils.SMSInfo;

public class ForwardSMSExecutor {

	public void forward(SMSInfo sInfo, String action) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
