/*
 * Turns one step of the call dialog into the reply that tells the recogniser what to ask next. The
 * number to dial is shared state: a Yes step that settles on one number or one contact stores it
 * in the controller with setCommands, and a later Done step reads it back from getCommands()[0]
 * and dials it through CallExecutor. Every reply except Done leaves setCommndCompleted false, so
 * the dialog stays open until Done ends it with CONTINUE.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.CallExecutor;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the call dialog one turn at a time. Yes looks up the spoken name or number and asks for
 * confirmation, Done places the call. Every status handed back to CallMsgRecognizer is Yes or
 * UserNumber, the two it knows.
 */
public class CallInitiator implements Constants {

	/**
	 * Only Yes and Done do work; YesOrNo and UserNumber just hand back a status so the recogniser
	 * prompts again.
	 */
	enum CallCommands {
		Yes, Done, YesOrNo, UserNumber
	}

	public Message<String, String> initiateCall(Message<?, ?> message) throws InterruptedException {
		// valueOf throws for any status that is not exactly one of the CallCommands names.
		CallCommands gCmd = CallCommands.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		switch (gCmd) {
		case Yes:
			// The command is the name or number that followed "call", or the reply to a
			// UserNumber prompt.
			String request = message.getCommand().trim();
			// Spaces are removed before the digit test and one leading "+" is allowed, so
			// "98765 43210" and "+91 98765 43210" both count as numbers.
			String number = request.replaceAll(" ", "");
			boolean isNumber = false;
			// String.matches needs the whole string to match, and the repeat count equals the
			// length, so every character must be a digit: "9876543210" is checked against
			// ^[0-9]{10} and passes, "98765a" fails.
			if (number.length() > 0 && number.matches("^[0-9]{" + number.length() + "}")) {
				isNumber = true;
			} else if (number.startsWith("+") && number.length() > 1) {
				// cm is the text after the plus; the length check above already turned away a bare
				// "+", so cm is never empty.
				String cm = number.substring(1, number.length());
				if (cm.matches("^[0-9]{" + cm.length() + "}")) {
					isNumber = true;
				}
			}
			if (isNumber) {
				// The number waits in the controller until the user confirms.
				CommandController.getController().setCommands(number);
				msg.setMsgString(CHECK + Convert.splitString(number));
				msg.setStatus(YES);
				msg.setAction(CALL);
				msg.setCommndCompleted(false);
				break;
			}

			String name = request.toLowerCase();
			// With no exact contact, the closest available name replaces the spoken one before
			// the lookup.
			if (!CommandController.getController().getcDetails().isContactAvailable(name)) {
				String matchStr = CommandController.getController().getcDetails().getAvailableName(name);
				// A null result means no close name either, so the reply asks the user for a
				// number with USER_NUMBER instead of ending the dialog.
				if (matchStr == null) {
					msg.setMsgString(USER_NOT_FIND);
					msg.setStatus(USER_NUMBER);
					msg.setAction(CALL);
					msg.setCommndCompleted(false);
					break;
				}
				name = matchStr;
			}
			List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
			// A failed lookup leaves the list empty, which is answered as an unknown contact.
			try {
				// The name is lowercased again because a matchStr from getAvailableName is not
				// lowercased in this method.
				cInfoList = CommandController.getController().getcDetails().getPhoneContact(name.toLowerCase().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cInfoList == null || cInfoList.size() == 0) {
				msg.setMsgString(USER_NOT_FIND);
				msg.setStatus(USER_NUMBER);
				msg.setAction(CALL);
				msg.setCommndCompleted(false);
				break;
			}
			if (cInfoList.size() > 1) {
				// Several numbers for the name: they are read out and the user says the one to
				// call.
				for (ContactInfo cInfo : cInfoList) {
					CommandController.getController().show(cInfo.getUserName().trim() + " with number " + Convert.splitString(cInfo.getMobileNumber().trim()));
				}
				// Nothing is stored in the controller here, so whatever the user answers to this
				// prompt comes back as a new Yes step and is classified from scratch.
				msg.setMsgString(CHECK_MULTIPLE_NUMBER);
				msg.setStatus(USER_NUMBER);
				msg.setAction(CALL);
				msg.setCommndCompleted(false);
				break;
			}
			// With exactly one entry, its trimmed number is stored for Done, and the prompt names
			// the contact instead of reading out the number.
			ContactInfo cInfo = cInfoList.get(0);
			CommandController.getController().setCommands(cInfo.getMobileNumber().trim());
			msg.setMsgString(CHECK + cInfo.getUserName().trim());
			msg.setStatus(YES);
			msg.setAction(CALL);
			msg.setCommndCompleted(false);
			break;

		case Done:
			// The reply is spoken before the call, which puts the phone off-hook.
			CommandController.getController().show(MAKE_CALL);
			// getCommands()[0] is the number the last Yes step stored, so Done only dials
			// correctly after a Yes that settled on one number.
			new CallExecutor().onCommandCall(CommandController.getController().getCommands()[0]);
			msg.setCommand(null);
			msg.setStatus(CONTINUE);
			msg.setAction(CONTINUE);
			msg.setCommndCompleted(true);
			break;

		// The recogniser has already asked for yes or no; the answer is read as a Yes step.
		case YesOrNo:
			msg.setStatus(YES);
			msg.setAction(CALL);
			msg.setCommndCompleted(false);
			break;

		// UserNumber only repeats its status, so the recogniser keeps asking for a number.
		case UserNumber:
			msg.setStatus(USER_NUMBER);
			msg.setAction(CALL);
			msg.setCommndCompleted(false);
			break;
		}
		return msg;
	}
}
