package com.welrolio.pero.services;



public class EMailExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(Object eInfo, String action) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
