package com.welrolio.pero.initiator;

import com.welrolio.pero.utils.Message;

public class CallInitiator {

	public Message<String, String> initiateCall(Message<?, ?> message) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
