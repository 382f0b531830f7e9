package com.welrolio.pero.services;



public class OpenAppExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(String request) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
