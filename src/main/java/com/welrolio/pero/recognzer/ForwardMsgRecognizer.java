/*
 * Runs the follow-up turns of a voice flow that forwards an SMS, as a state machine keyed by the
 * incoming message's status. The recipient is resolved from a spoken number or from the contact
 * lookup on the CommandController. The chosen phone number and name are written into the
 * controller's shared SMS info before returning. Each returned Message's action and status tell
 * the caller which step comes next. The AddMore and AddMoreOne confirmation steps later read that
 * stored number back, so the lookup turn must run before them.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class related recognition of
 * voice command related to forward a SMS.
 * 
 */

public class ForwardMsgRecognizer extends Recogniger {
	/**
	 * Incoming statuses are matched against these names exactly by valueOf. Statuses this class
	 * returns, such as FastForwardMessage, SecondForwarding and SayYes, are not among them.
	 */
	enum ForwardSMS {
		ForwardMessage, ForwardingMessage, ForwardYesorNo, AddMore, AddMoreOne
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString,
			Message<String, String> msg) throws InterruptedException {

		// valueOf throws IllegalArgumentException for a status that names no constant, and
		// NullPointerException for a null status.
		ForwardSMS gCmd = ForwardSMS.valueOf(msg.getStatus());
		Message<String, String> fwd = new Message<String, String>();
		switch (gCmd) {
		case ForwardMessage:
			// List.contains compares whole elements, so only an utterance that is exactly "cancel"
			// stops here; "cancel it" goes on to the lookup.
			if (rqstString.contains("cancel")) {
				fwd.setCommand(null);
				fwd.setStatus("Continue");
				fwd.setAction("Continue");
				fwd.setMsgString("Sending SMS cancelled");
				fwd.setCommndCompleted(true);
				return fwd;
			}
			// A spoken number is taken as the phone number directly
			if (Character.isDigit(rqstString.get(0).charAt(0))) {
				fwd.setCommand(rqstString.get(0).trim());
				CommandController.getController().getsInfo().setSmsPhoneNumber(
						rqstString.get(0).trim());
				fwd.setAction("ForwardSMS");
				fwd.setStatus("FastForwardMessage");
				fwd.setMsgString(" ");
				return fwd;
			}

			String number = rqstString.get(0).trim();

			List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
			// When the name is not an exact contact, getAvailableName may offer a substitute name,
			// which replaces the spoken one. A null result re-prompts with status ForwardMessage,
			// so the next utterance returns to this case.
			if (!CommandController.getController().getcDetails()
					.isContactAvailable(number.toLowerCase().trim())) {
				String matchStr = CommandController.getController()
						.getcDetails().getAvailableName(
								number.toLowerCase().trim());
				if (matchStr == null) {
					fwd.setCommand(null);
					fwd.setMsgString("Contact unavailable. Please enter number or other contact name or cancel!!");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("ForwardMessage");
					return fwd;
				}
				number = matchStr;
			}
			try {
				cInfoList = CommandController.getController().getcDetails()
						.getPhoneContact(number.toLowerCase().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cInfoList != null && cInfoList.size() > 0) {
				// Several contacts share the name, so the user is asked for digits. The status
				// stays ForwardMessage so that the digit branch above handles the reply.
				if (cInfoList.size() > 1) {
					CommandController
							.getController()
							.show(
									"I found multiple contacts with the same name. Please enter the phone number");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("ForwardMessage");
					fwd.setMsgString(" ");
					fwd.setCommndCompleted(false);
					return fwd;
				}

				// It checks whether user has spelt correct name of the contact
				// or he has said something else
				ContactInfo cInfo = cInfoList.get(0);
				// The matched contact differs from what was said, for example when the name came
				// from getAvailableName. The user is asked to confirm, and the AddMore step
				// handles the answer.
				if (!cInfo.getUserName().equalsIgnoreCase(number)) {
					CommandController.getController().show(
							"I found " + cInfo.getUserName().trim()
									+ ". Do you want to send SMS to this contact?");
					// The number and name are stored before asking because AddMore takes the
					// command from getSmsPhoneNumber on a yes.
					CommandController.getController().getsInfo().setSmsPhoneNumber(cInfo.getMobileNumber());
					CommandController.getController().getsInfo().setSmsName(cInfo.getUserName());
					fwd.setAction("ForwardSMS");
					fwd.setStatus("AddMore");
					fwd.setCommndCompleted(false);
					return fwd;
				}

				// It checks whether user has spelt correct name of the contact
				// or he has said something else
				if (cInfo.getUserName().equalsIgnoreCase(number)) {

					CommandController.getController().getsInfo().setSmsName(cInfoList.get(0).getUserName());
					CommandController.getController().getsInfo().setSmsPhoneNumber(
									cInfoList.get(0).getMobileNumber());

					// The command carries the contact's name. The phone number travels only in the
					// shared SMS info set just above.
					String num = cInfoList.get(0).getUserName();

					fwd.setCommand(num);
					fwd.setAction("ForwardSMS");
					fwd.setStatus("FastForwardMessage");
					fwd.setMsgString(" ");

					return fwd;
				}
			}
			break;

		// This case repeats the ForwardMessage steps for a later recipient. Re-prompts keep the
		// status ForwardingMessage, and results lead to SecondForwarding, or to AddMoreOne when
		// confirmation is needed.
		case ForwardingMessage:
			
			
			if (rqstString.contains("cancel")) {
				fwd.setCommand(null);
				fwd.setStatus("Continue");
				fwd.setAction("Continue");
				fwd.setMsgString("Sending SMS cancelled");
				fwd.setCommndCompleted(true);
				return fwd;
			}
			// A spoken number is taken as the phone number directly
			if (Character.isDigit(rqstString.get(0).charAt(0))) {
				fwd.setCommand(rqstString.get(0).trim());
				CommandController.getController().getsInfo().setSmsPhoneNumber(
						rqstString.get(0).trim());
				fwd.setAction("ForwardSMS");
				fwd.setStatus("SecondForwarding");
				fwd.setMsgString(" ");
				return fwd;
			}
			number = rqstString.get(0).trim();
			cInfoList = new ArrayList<ContactInfo>();
			if (!CommandController.getController().getcDetails()
					.isContactAvailable(number.toLowerCase().trim())) {
				String matchStr = CommandController.getController()
						.getcDetails().getAvailableName(
								number.toLowerCase().trim());
				if (matchStr == null) {
					fwd.setCommand(null);
					fwd.setMsgString("Contact unavailable. Please enter number or other contact name or cancel!!");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("ForwardingMessage");
					return fwd;
				}
				number = matchStr;
			}
			try {
				cInfoList = CommandController.getController().getcDetails()
						.getPhoneContact(number.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cInfoList != null && cInfoList.size() > 0) {
				if (cInfoList.size() > 1) {
					CommandController
							.getController()
							.show(
									"I found multiple contacts with the same name. Please enter the phone number");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("ForwardingMessage");
					fwd.setMsgString(" ");
					fwd.setCommndCompleted(false);
					return fwd;
				}

				// It checks whether user has spelt correct name of the contact
				// or he has said something else
				ContactInfo cInfo = cInfoList.get(0);
				if (!cInfo.getUserName().equalsIgnoreCase(number)) {
					CommandController.getController().show(
							"I found " + cInfo.getUserName().trim()
									+ ". Do you want to send SMS to this contact?");
					CommandController.getController().getsInfo().setSmsPhoneNumber(cInfo.getMobileNumber());
					CommandController.getController().getsInfo().setSmsName(cInfo.getUserName());
					fwd.setAction("ForwardSMS");
					fwd.setStatus("AddMoreOne");
					fwd.setCommndCompleted(false);
					return fwd;
				}

				// It checks whether user has spelt correct name of the contact
				// or he has said something else
				if (cInfo.getUserName().equalsIgnoreCase(number)) {
					CommandController.getController().getsInfo().setSmsName(
							cInfoList.get(0).getUserName());
					CommandController.getController().getsInfo().setSmsPhoneNumber(
									cInfoList.get(0).getMobileNumber());

					String num = cInfoList.get(0).getUserName();

					fwd.setCommand(num);
					fwd.setAction("ForwardSMS");
					fwd.setStatus("SecondForwarding");
					fwd.setMsgString(" ");
					return fwd;
				}
			}
			// Reached only when the lookup produced no contacts, so the method returns msg
			// unchanged.
			break;
			
		// Only the first recognized string is judged. With an empty list there is no break, so
		// execution continues into the AddMore case, whose loop does nothing and which returns the
		// "say yes or no" prompt.
		case ForwardYesorNo:
			Iterator<String> rq = rqstString.iterator();
			if (rq.hasNext()) {
				String string = rq.next();

				// These are substring tests, so any word containing "ya" or "ok" counts. A no-word
				// said as a word of its own makes the answer a no, even beside a yes-word.
				if ((string.contains("yes") || string.contains("yup")
						|| string.contains("ya")
						|| string.contains("go ahead")
						|| string.contains("yeah") || string.contains("ok")
						|| string.contains("send")) && !string.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*")) {
					fwd.setCommand(string);
					fwd.setStatus("ForwardDone");
					fwd.setAction("ForwardSMS");
					fwd.setMsgString("Confirmation");
					return fwd;
				}
				// A bare substring test, so "nothing" or "not now" also cancel. Something like
				// "maybe" matches neither group and falls to the SayYes prompt.
				if (string.contains("no") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip")
						|| string.contains("ignore")) {
					fwd.setCommand(null);
					fwd.setStatus("Continue");
					fwd.setAction("Continue");
					fwd.setMsgString("Sending SMS cancelled");
					fwd.setCommndCompleted(true);
					return fwd;
				}
				fwd.setAction("ForwardSMS");
				fwd.setStatus("SayYes");
				fwd.setMsgString("Please say yes or no!!");
				return fwd;

				
			}
			
		case AddMore:
			// Each alternative is tried in order until one decides. For example, ["hmm", "yes"]
			// confirms at the second string, and if no string decides, the user is re-prompted.
			for (String string : rqstString) {
				if ((string.contains("yes") || string.contains("yup")
						|| string.contains("ya")
						|| string.contains("go ahead")
						|| string.contains("yeah") || string.contains("ok")
						|| string.contains("send")) && !string.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*")) {
					// The command is the phone number stored when the contact was offered, and
					// FastForwardMessage continues the first-recipient path.
					fwd.setCommand(CommandController.getController().getsInfo().getSmsPhoneNumber());
					fwd.setMsgString(" ");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("FastForwardMessage");
					return fwd;
				} else if (string.contains("no") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip")
						|| string.contains("ignore")) {
					fwd.setCommand(null);
					fwd.setAction("Continue");
					fwd.setStatus("Continue");
					fwd.setMsgString("Sending SMS cancelled");
					fwd.setCommndCompleted(true);
					return fwd;
				}
			}
			fwd.setAction("ForwardSMS");
			fwd.setStatus("SayYes");
			fwd.setMsgString("Please say yes or no!!");
			return fwd;
			
		// Same answers as AddMore, but a yes leads to SecondForwarding, matching the
		// ForwardingMessage path that set this status.
		case AddMoreOne:
			for (String string : rqstString) {
				if ((string.contains("yes") || string.contains("yup")
						|| string.contains("ya")
						|| string.contains("go ahead")
						|| string.contains("yeah") || string.contains("ok")
						|| string.contains("send")) && !string.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*")) {
					fwd.setCommand(CommandController.getController().getsInfo().getSmsPhoneNumber());
					fwd.setMsgString(" ");
					fwd.setAction("ForwardSMS");
					fwd.setStatus("SecondForwarding");
					return fwd;
				} else if (string.contains("no") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip")
						|| string.contains("ignore")) {
					fwd.setCommand(null);
					fwd.setAction("Continue");
					fwd.setStatus("Continue");
					fwd.setMsgString("Sending SMS cancelled");
					fwd.setCommndCompleted(true);
					return fwd;
				}
			}
			fwd.setAction("ForwardSMS");
			fwd.setStatus("SayYes");
			fwd.setMsgString("Please say yes or no!!");
			return fwd;
		}
		// Reached from the lookup cases when no contact was found. The caller gets its own message
		// back with its status unchanged.
		return msg;
	}

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString) {
		// Not supported by this recognizer; always returns null
		return null;
	}

}
