/*
 * Parses a spoken "send SMS" command and its follow-up turns, collecting recipients in static sets
 * shared by every instance. extractNewVoiceCommand splits off the text after "message to", "sms
 * to" or "text to". It turns that text into a phone number or a contact name and replaces the
 * controller's SMS info. extractPartialVoiceCommand advances through the SendSMS statuses to take
 * the body, confirm contacts and confirm sending. For the Yes and SearchContact statuses it
 * re-enters extractNewVoiceCommand on a fresh instance, which still sees the same static sets.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is defines to recognize voice command
 * related to SMS.
 * 
 */

public class MessageRecognizer extends Recogniger {
	/**
	 * In this file the flag is only ever set to true. So the sets are cleared on the first call,
	 * and after that only when a keyphrase is found or a send is cancelled.
	 */
	public static boolean flag = false;

	enum SendSMS {
		Getsmsbody, Yes, SearchContact, addornot, YesOrNo
	}

	/**
	 * The number set holds raw digit strings. The name set holds the Convert.splitString form of
	 * those digits, or contact names added on a yes in addornot.
	 */
	public static Set<String> number = new HashSet<String>();
	public static Set<String> name = new HashSet<String>();

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqStr) {
		// A new SMSInfo replaces the controller's on every call, so any name, number or body
		// stored earlier is dropped.
		CommandController.getController().setsInfo(new SMSInfo());
		Message<String, String> message = null;

		try {
			String[] cmdStr = null;

			// Each later match overwrites cmdStr, so "text to" wins over "sms to", which wins over
			// "message to". For example, "send message to john" splits into ["send ", " john"].
			if (reqStr.contains("message to")) {
				cmdStr = reqStr.split("message to");
				number.clear();
				name.clear();
			}
			if (reqStr.contains("sms to")) {
				cmdStr = reqStr.split("sms to");
				number.clear();
				name.clear();
			}
			if (reqStr.contains("text to")) {
				cmdStr = reqStr.split("text to");
				number.clear();
				name.clear();

			}

			if (flag == false) {
				number.clear();
				name.clear();
			}
			flag = true;

			// Once recipients exist, a reply with the word "no" or "nope" ends collection. A name
			// such as "noah" does not.
			if (name.size() != 0 && reqStr.matches(".*\\b(no|nope)\\b.*")) {
				message = new Message<String, String>();
				message.setAction("SendSMS");
				message.setStatus("Getsmsbody");

			} else {

				// With no keyphrase the whole utterance is treated as the recipient. A reply of
				// exactly "cancel" is handled here instead.
				if (cmdStr == null) {
					cmdStr = new String[] { reqStr };

					if (cmdStr[0].equalsIgnoreCase("cancel")) {
						// Once numbers are collected, cancel only drops this turn and asks again
						// for another number.
						if (number.size() > 0) {
							message = new Message<String, String>();
							CommandController.getController().show("Cancelled");
							message
									.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
							message.setStatus("addsmscontact");
							message.setAction("SendSMS");
							message.setCommndCompleted(false);
							return message;
						} else {
							message = new Message<String, String>();
							message.setCommand(null);
							message.setAction("Invalid");
							message.setMsgString("Cancelled");
							return message;

						}
					}

				} else {
					// String.split drops trailing empty strings, so "send sms to" gives one
					// element and is reported invalid.
					if (cmdStr.length > 1) {

					} else {
						message = new Message<String, String>();
						message.setCommand(null);
						message.setAction("Invalid");
						message
								.setMsgString("Invalid command!! Please say SEND SMS TO followed by name or number");
						return message;
					}
				}
				// The text after the keyphrase goes into slot 0, spaces are removed and every "to"
				// that is not inside a word becomes "2". For example, "9 8 to 1" becomes "9821",
				// while "tom" stays.
				cmdStr[0] = Convert.convert(cmdStr[cmdStr.length - 1].trim());
				cmdStr[0] = cmdStr[0].replace(" ", "");
				cmdStr[0] = cmdStr[0].replaceAll("(?<![a-z])to(?![a-z])", "2");
				message = new Message<String, String>();
				// If the cleaned text is empty, charAt throws and the catch block answers with the
				// "could not hear" message.
				if (Character.isDigit(cmdStr[0].trim().charAt(0))) {
					boolean hasNumbers = false;
					// The quantifier is set to the string's own length, so the match succeeds only
					// when every character is a digit; for example, "9821" gives [0-9]{4}.
					if (cmdStr[0] != null
							&& cmdStr[0].matches("^[0-9]{"
									+ cmdStr[0].length() + "}")) {
						hasNumbers = true;
					} else if (cmdStr[0] != null
							&& cmdStr[0].startsWith("+") && cmdStr[0].length() > 1){
						 String cm=cmdStr[0].substring(1,cmdStr[0].length());
						 if (cm.matches("^[0-9]{"
									+ cm.length() + "}")) {
							 hasNumbers = true;
						 }
						 
					}
					                  

					// Non-digit text such as "98ab" re-prompts for a number when some are already
					// collected; otherwise the command ends as invalid.
					if (number.size() > 0 && !hasNumbers) {
						CommandController.getController().show(
								"Invalid Number. Please enter numerical value");
						message.setMsgString("addsmscontact");
						message.setStatus("addsmscontact");
						message.setAction("SendSMS");
					} else if (!hasNumbers) {
						message.setCommand(null);
						message.setAction("Invalid");
						message
								.setMsgString("Invalid Number. Please enter numerical value");
						message.setCommndCompleted(true);

					} else {
						
						// The raw digits are stored in both the SMS info and the number set, and
						// only their split form goes into the name set.
						CommandController.getController().getsInfo()
								.setSmsName(cmdStr[0]);
						number.add(cmdStr[0]);						
						cmdStr[0] = Convert.splitString(cmdStr[0]);												
						name.add(cmdStr[0]);
						message.setAction("SendSMS");
						message
								.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
						message.setStatus("addsmscontact");
					}
				} else {
					// Text starting with a letter is a contact name to be resolved in the
					// SearchContact step.
					message.setCommand(cmdStr[0].trim());
					
					CommandController.getController().getsInfo().setSmsName(
							cmdStr[0].trim());
					message.setAction("SendSMS");
					message.setMsgString(" ");
					message.setStatus("SearchContact");

				}

			}
		} catch (Exception e) {
			message = new Message<String, String>();
			message.setCommand(null);
			message.setAction("Invalid");
			message.setMsgString("Parden! I could not hear you!");

		}
		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString,
			Message<String, String> msg) {
		Message<String, String> message = new Message<String, String>();
		// valueOf throws for a status that names no SendSMS constant, such as "addsmscontact" or
		// "add".
		SendSMS gCmd = SendSMS.valueOf(msg.getStatus());

		switch (gCmd) {
		// The first recognized string becomes the SMS body, and the flow asks for confirmation
		// under YesOrNo.
		case Getsmsbody:
			message.setCommand(rqstString.get(0));
			CommandController.getController().getsInfo().setSmsBody(
					rqstString.get(0));
			message.setAction("SendSMS");
			message.setStatus("YesOrNo");
			return message;

		// The first string is parsed again as a new command. Through the break the parsed result
		// is returned, and the static sets keep the recipients already collected.
		case Yes:
			message = new MessageRecognizer().extractNewVoiceCommand(rqstString.get(0));
			break;

		case SearchContact:
			message = new MessageRecognizer().extractNewVoiceCommand(rqstString.get(0));
			break;

		case addornot:
			// A yes adds the name and number stored in the SMS info to the sets. A no still
			// proceeds with "add" if recipients exist, and cancels only when none do.
			for (String string : rqstString) {
				if ((string.contains("yes") || string.contains("yup")
						|| string.contains("ya")
						|| string.contains("go ahead")
						|| string.contains("yeah") || string.contains("ok")
						|| string.contains("send")) && !string.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*")) {
					message.setCommand(CommandController.getController().getsInfo()
							.getSmsName());
					name.add(CommandController.getController().getsInfo()
							.getSmsName());
					number.add(CommandController.getController().getsInfo()
							.getSmsPhoneNumber());
					message.setMsgString(" ");
					message.setAction("SendSMS");
					message.setStatus("add");
					return message;
				} else if (string.contains("no") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip")
						|| string.contains("ignore")) {

					if (name.size() > 0) {
						message.setAction("SendSMS");
						message.setStatus("add");
					} else {
						message.setCommand(null);
						message.setAction("Continue");
						message.setStatus("Continue");
						message.setMsgString("Sending SMS cancelled");
						message.setCommndCompleted(true);
					}
					return message;
				}
			}
			// msg itself is changed and returned.
			message = msg;
			message.setStatus("addornot");
			message.setMsgString("Please say yes or no!!");
			return message;

		// A yes ends with status Done. A no also clears both recipient sets so that the next SMS
		// starts empty.
		case YesOrNo:
			for (String string : rqstString) {
				if ((string.contains("yes") || string.contains("yup")
						|| string.contains("ya")
						|| string.contains("go ahead")
						|| string.contains("yeah") || string.contains("ok")
						|| string.contains("send")) && !string.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*")) {
					message.setCommand(null);
					message.setAction("SendSMS");
					message.setStatus("Done");
					message.setMsgString("Confirmation");
					return message;
				}

				else if (string.contains("no") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip")
						|| string.contains("ignore")) {
					message.setCommand(null);
					message.setAction("Continue");
					message.setStatus("Continue");
					message.setMsgString("Sending SMS cancelled");
					number.clear();
					name.clear();
					message.setCommndCompleted(true);
					return message;
				}
			}
			// No string decided, so the caller's message keeps its YesOrNo status and receives the
			// re-prompt text.
			message = msg;
			message.setMsgString("Please say yes or no!!");

			return message;
		}
		return message;
	}

}
