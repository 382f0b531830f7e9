package com.welrolio.pero.initiator;

import com.welrolio.pero.utils.Message;

public class DeleteMessegeInitiator {

	public Message<String, String> deletemsgInit(Message<?, ?> message) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
