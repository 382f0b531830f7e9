package com.welrolio.pero.services;



public class SMSExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(Object sInfo, String number) throws InterruptedException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
