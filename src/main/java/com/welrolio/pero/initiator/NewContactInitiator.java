/*
 * Runs a spoken, step-by-step dialogue that collects a new contact and saves it. Each call maps
 * the incoming status to one step, shows a prompt through the shared CommandController and returns
 * a new message whose status names the step reached. The values collected build up in the
 * controller's commands array: slot 0 holds the name, 1 the home number, 2 the work number and 3
 * the email, with "no number found" standing for a skipped field. The name and mobile number sit
 * in the controller's ContactInfo, and Done hands both sets of values to SaveContactExecutor.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.SaveContactExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

public class NewContactInitiator {

	/**
	 * sveNumberInit resolves the incoming status with valueOf, so the status must match one of
	 * these names exactly, case included, or valueOf throws IllegalArgumentException.
	 */
	enum NewContact {
		GetName, GetPNum, GetNumber, GetSNum, GetWorkNum, GetEmail, YesOrNo, Done, Yes, GetSaveInfo, GetYes, NextField
	}

	/**
	 * Only Done sets the completed flag to true. The steps rebuild the commands array by position,
	 * each passing one value more than the last, so they must run in order: GetNumber fills slot
	 * 0, GetSNum slot 1, GetWorkNum slot 2 and YesOrNo slot 3, and Done reads slots 1 to 3.
	 */
	public final Message<String, String> sveNumberInit(
			final Message<?, ?> message) throws InterruptedException {
		NewContact gCmd = NewContact.valueOf(message.getStatus());
		Message<String, String> msg = new Message<>();
		switch (gCmd) {
		case GetName:

			// Only echoes the step; nothing is stored and no prompt is shown.
			msg.setStatus(NewContact.GetName.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case GetPNum:
			// Stores the spoken text as the only commands value, slot 0, which GetSaveInfo later
			// reads as the contact name.
			CommandController.getController().setCommands(message.getCommand());

			CommandController
					.getController()
					.show("Please provide the mobile number that you wish to save.");

			msg.setStatus(NewContact.GetNumber.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case GetNumber:
			if (message.getCommand() != null) {
				// The existence check uses the trimmed text, but the untrimmed text is stored;
				// later steps trim slot 0 when they read it.
				if (!CommandController.getController().getcDetails()
						.isContactAvailable(message.getCommand().trim())) {
					CommandController.getController().setCommands(
							message.getCommand());

					CommandController
							.getController()
							.show("I'm saving this contact as "
									+ message.getCommand()
									+ ". Please provide the mobile number that you wish to save.");

					msg.setStatus(NewContact.GetNumber.name());
					msg.setAction(message.getAction());
					msg.setCommndCompleted(false);
				} else {
					// An existing name takes the modify path: a ContactInfo holding only that name
					// becomes the controller's current contact, and the user is asked to say yes
					// or no.
					msg.setStatus(NewContact.Yes.name());
					ContactInfo cInfo = new ContactInfo();
					cInfo.setUserName(message.getCommand());
					CommandController.getController().setcInfo(cInfo);
					CommandController
							.getController()
							.show(message.getCommand()
									+ " is already exists in contact!! Say yes for modify this contact or say no for saving as new contact.");
					msg.setAction(message.getAction());
					msg.setCommndCompleted(false);
				}
			} else {
				// Nothing was heard, so the same step is returned and no prompt is shown.
				msg.setStatus(NewContact.GetNumber.name());
				msg.setAction(message.getAction());
				msg.setCommndCompleted(false);
			}
			break;
		case GetSNum:

			if (message.getCommand() != null) {
				// Spaces are removed before the test, so a spoken "98 76 54" is tested as
				// "987654".
				String command = message.getCommand().trim().replaceAll(" ", "");
				boolean isNumber = false;
				// The repeat count is the string's own length and matches() needs the whole
				// string, so only all-digit input passes. For example, "12345" is tested against
				// ^[0-9]{5}. An empty string, which {0} would match, does not pass. A leading "+"
				// is stripped and the rest is tested.
				if (command != null && command.length() > 0
						&& command.matches(
								("^[0-9]{" + command.length() + "}"))) {
					isNumber = true;
				} else if (command != null && command.startsWith("+")
						&& command.length() > 1) {
					// For "+4420" the tail "4420" is tested against ^[0-9]{4}.
					String cm = command.substring(1, command.length());
					if (cm.matches(("^[0-9]{" + cm.length() + "}"))) {
						isNumber = true;
					}
				}
				if (isNumber) {

					CommandController
							.getController()
							.show("Do you wish to add work number? If yes, please provide the work number");
					// Re-passes the name together with the space-stripped home number, giving
					// [name, home]; GetWorkNum reads both back.
					CommandController.getController().setCommands(
							CommandController.getController().getCommands()[0].trim(), command);
					msg.setStatus(NewContact.GetSNum.name());
					msg.setAction(message.getAction());
					msg.setCommndCompleted(false);
				} else {

					// An invalid home number returns NextField, whose step repeats the home-number
					// prompt.
					msg.setStatus(NewContact.NextField.name());
					msg.setAction(message.getAction());
					CommandController.getController().show(
							"Invalid Number. Please enter numerical value");
					msg.setCommndCompleted(false);
				}
			} else {

				// No input stores the marker in slot 1. The YesOrNo summary skips the marker,
				// while Done still passes it on as the home number.
				CommandController.getController().setCommands(
						CommandController.getController().getCommands()[0].trim(), "no number found");

				msg.setStatus(NewContact.GetSNum.name());
				msg.setAction(message.getAction());

				CommandController
						.getController()
						.show("Do you wish to add work number? If yes, please provide the work number");

				msg.setCommndCompleted(false);
			}
			break;
		case GetWorkNum:
			if (message.getCommand() != null) {
				String command = message.getCommand().trim().replaceAll(" ", "");
				boolean isNumber = false;
				if (command != null && command.length() > 0
						&& command.matches(
								"^[0-9]{" + command.length() + "}")) {
					isNumber = true;
				} else if (command != null && command.startsWith("+")
						&& command.length() > 1) {
					String cm = command.substring(1, command.length());
					if (cm.matches(("^[0-9]{" + cm.length() + "}"))) {
						isNumber = true;
					}
				}
				if (isNumber) {

					CommandController
							.getController()
							.show("Do you wish to add email? If yes, please provide the email id");
					// Keeps the name and home number and adds the work number as spoken, spaces
					// included, because message.getCommand() is stored rather than the stripped
					// command.
					CommandController
							.getController()
							.setCommands(
									CommandController.getController()
											.getCommands()[0].trim(),
									CommandController.getController()
											.getCommands()[1].trim(),
									message.getCommand());

					msg.setStatus(NewContact.GetWorkNum.name());
					msg.setAction(message.getAction());
					msg.setCommndCompleted(false);
				} else {

					// An invalid work number returns GetSNum, the status returned when the
					// work-number prompt was first shown.
					msg.setStatus(NewContact.GetSNum.name());
					msg.setAction(message.getAction());
					CommandController.getController().show(
							"Invalid Number. Please enter numerical value");
					msg.setCommndCompleted(false);
				}
			} else {

				CommandController
						.getController()
						.show("Do you wish to add email? If yes, please provide the email id");
				CommandController.getController().setCommands(
						CommandController.getController().getCommands()[0].trim(),
						CommandController.getController().getCommands()[1].trim(), "no number found");

				msg.setStatus(NewContact.GetWorkNum.name());
				msg.setAction(message.getAction());
				msg.setCommndCompleted(false);
			}

			break;
		case YesOrNo:

			msg.setStatus(NewContact.YesOrNo.name());
			msg.setCommndCompleted(false);
			msg.setAction(message.getAction());

			if (message.getCommand() != null) {

				// Slot 3 receives the spoken email, or the marker when none was heard; slots 1 and
				// 2 are passed through untrimmed.
				CommandController
						.getController()
						.setCommands(
								CommandController.getController().getCommands()[0].trim(),
								CommandController.getController().getCommands()[1],
								CommandController.getController().getCommands()[2], message.getCommand());
			} else {

				CommandController
						.getController()
						.setCommands(
								CommandController.getController().getCommands()[0].trim(),
								CommandController.getController().getCommands()[1],
								CommandController.getController().getCommands()[2], "no number found");
			}

			// The name and mobile number come from the current ContactInfo. GetSaveInfo sets both,
			// while GetNumber's existing-name path sets only the name.
			CommandController.getController().show(
					"The contact with name as "
							+ CommandController.getController().getcInfo()
									.getUserName()
							+ "\nMobile number as "
							+ Convert.splitString(CommandController
									.getController().getcInfo()
									.getMobileNumber()) + "\n");

			// Each optional field is shown only when it is present and is not the marker, compared
			// ignoring case.
			if (CommandController.getController().getCommands()[1] != null
					&& !CommandController.getController().getCommands()[1]
							.equalsIgnoreCase("no number found")) {
				CommandController.getController().show(
						"Home number as "
								+ Convert.splitString(CommandController
										.getController().getCommands()[1]));
			}
			if (CommandController.getController().getCommands()[2] != null
					&& !CommandController.getController().getCommands()[2]
							.equalsIgnoreCase("no number found")) {
				CommandController.getController()
						.show("Work number as "
								+ Convert.splitString(CommandController
										.getController().getCommands()[2]));
			}
			if (CommandController.getController().getCommands()[3] != null
					&& !CommandController.getController().getCommands()[3]
							.equalsIgnoreCase("no number found")) {
				CommandController.getController().show(
						"Email id as "
								+ CommandController.getController()
										.getCommands()[3]);
			}
			break;
		case Done:
			// Copies slots 1 to 3, markers included, into a second ContactInfo and passes it to
			// SaveContactExecutor with the current contact and the incoming action. Status and
			// action stay unset on the returned message.
			ContactInfo newInfo = new ContactInfo();
			newInfo.setHomeNumber(CommandController.getController()
					.getCommands()[1]);
			newInfo.setWorkNumber(CommandController.getController()
					.getCommands()[2]);
			newInfo.setEmail(CommandController.getController().getCommands()[3]);
			new SaveContactExecutor().onCommandCall(message.getAction(),
					CommandController.getController().getcInfo(), newInfo);
			msg.setCommndCompleted(true);

			break;
		case GetSaveInfo:
			// Tests the space-stripped text with the same digit rule as the other number steps,
			// but stores the text as spoken as the mobile number.
			String command = message.getCommand().trim().replaceAll(" ", "");

			boolean isNumber = false;
			if (command != null && command.length() > 0
					&& command.matches(
							"^[0-9]{" + command.length() + "}")) {
				isNumber = true;
			} else if (command != null && command.startsWith("+")
					&& command.length() > 1) {
				String cm = command.substring(1, command.length());
				if (cm.matches(("^[0-9]{" + cm.length() + "}"))) {
					isNumber = true;
				}
			}
			if (isNumber) {

				CommandController
						.getController()
						.show("Do you wish to add other details like home number, work number and email ID.");
				// A fresh ContactInfo with the trimmed name from slot 0 and the mobile number
				// replaces the controller's current contact; YesOrNo and Done read it back.
				ContactInfo cInfo = new ContactInfo();
				cInfo.setUserName(CommandController.getController()
						.getCommands()[0].trim());
				cInfo.setMobileNumber(message.getCommand());
				CommandController.getController().setcInfo(cInfo);

				msg.setStatus(NewContact.GetSaveInfo.name());
				msg.setAction(message.getAction());
				msg.setCommndCompleted(false);
			} else {

				// Returns GetNumber, the status given when the mobile number was first asked for.
				msg.setStatus(NewContact.GetNumber.name());
				msg.setAction(message.getAction());
				CommandController.getController().show(
						"Invalid Number. Please enter numerical value");
				msg.setCommndCompleted(false);
			}
			break;
		case GetYes:
			msg.setStatus(NewContact.Yes.name());
			// GetYes and NextField set the action to the literal SaveContact instead of copying
			// the incoming one.
			msg.setAction("SaveContact");
			msg.setCommndCompleted(false);

			break;
		case NextField:

			msg.setStatus(NewContact.NextField.name());
			msg.setAction("SaveContact");
			CommandController
					.getController()
					.show("Do you wish to add home number? If yes, please provide the home number");
			msg.setCommndCompleted(false);
			break;
		// Yes leaves the new message unfilled, so its fields keep whatever values a new Message
		// starts with.
		case Yes:

			break;
		default:
		}
		return msg;
	}
}
