package com.welrolio.pero.initiator;

import com.welrolio.pero.utils.Message;

public class CallLogsInitiator {

	public Message<String, String> initiateCallLogs(Message<?, ?> message) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
