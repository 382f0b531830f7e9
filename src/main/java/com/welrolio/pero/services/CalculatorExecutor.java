package com.welrolio.pero.services;



public class CalculatorExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(String request) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
