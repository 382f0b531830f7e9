package com.welrolio.pero.services;



public class EMailExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(Object eInfo, String action) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
