package com.welrolio.pero.services;



public class AlarmExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(String request) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
