package com.welrolio.pero.services;

import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.List;

public class ReadMsgDetails {

	public List<SMSInfo> getMessageUnread(Message<?, ?> message) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static void delete() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
