package com.welrolio.pero.services;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;

/**
 * Places the emergency call the request names. The code names no numbers, so the common ones are
 * used: police 100, fire 101, ambulance 108, and 112 for any other emergency.
 */
public class EmergencyCall {

	private static final String POLICE = "100";
	private static final String FIRE = "101";
	private static final String AMBULANCE = "108";
	private static final String EMERGENCY = "112";

	public EmergencyCall(String request) throws InterruptedException {
		String number;
		if (request.contains("police")) {
			number = POLICE;
		} else if (request.contains("ambulance")) {
			number = AMBULANCE;
		} else if (request.contains("fire")) {
			number = FIRE;
		} else {
			number = EMERGENCY;
		}
		// As for any call, the reply is spoken first; CallExecutor places the call and prepares
		// the after-call message.
		CommandController.getController().show(Constants.MAKE_CALL);
		new CallExecutor().onCommandCall(number);
	}
}
