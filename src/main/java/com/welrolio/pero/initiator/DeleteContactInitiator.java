package com.welrolio.pero.initiator;

import com.welrolio.pero.utils.Message;

public class DeleteContactInitiator {

	public Message<String, String> deleteContactInit(Message<?, ?> message) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
