package com.welrolio.pero.services;

import com.welrolio.pero.utils.ContactInfo;

public class SaveContactExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(String action, ContactInfo... cInfo) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
