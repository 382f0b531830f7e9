/*
 * Runs the spoken yes, name and confirm dialogue for saving a number as a contact. Only follow-up
 * replies are handled, since extractNewVoiceCommand returns null. The status moves from YesOrNo to
 * GetName to Yes and then to Done. An unrecognised answer keeps the same status and asks for yes
 * or no, and a cancel answer gives Continue.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.Iterator;
import java.util.List;

public class SaveNumberRecognizer extends Recogniger {

	enum SaveCommands {
		YesOrNo, GetName, Yes;
	}

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqString) {
		
		return null;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg) {
		Message<String, String> message = new Message<>();
		// Any status outside YesOrNo, GetName and Yes, such as "Continue" or "Done", makes valueOf
		// throw, so the default branch is not reached through this call.
		SaveCommands gCmd = SaveCommands.valueOf(msg.getStatus());
		switch (gCmd) {
		case YesOrNo:
			// Candidates are checked in order, and the first that matches a yes or no word ends
			// the loop; if none match, the last candidate's reprompt stands. An empty list leaves
			// the message with nothing set. Yes words are tested first, so "no ok" counts as yes.
			for (String string : rqstString) {
				if (string.contains("yes") || string.contains("yup") || string.contains("ya")
						|| string.contains("go ahead") || string.contains("yeah") || string.contains("ok")) {
					message.setCommand(null);
					message.setAction("SaveNumber");
					message.setStatus("GetName");
					message.setMsgString("Please provide the name that you wish to save.");
					break;
				} else if (string.contains("no") || string.contains("nope") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip") || string.contains("ignore")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
					break;
				} else {
					message.setCommand(null);
					message.setStatus("YesOrNo");
					message.setAction("SaveNumber");
					message.setMsgString("Please say yes or no!!");
				}
			}
			break;
		case GetName:
			Iterator<String> iterator = rqstString.iterator();
			// Only the first candidate is taken as the name; an empty list returns a message with
			// nothing set.
			if (iterator.hasNext()) {
				String string = iterator.next();
				if (string.contains("cancel")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else {
					message.setAction("SaveNumber");
					// The name is trimmed, passed through Convert.convert and carried in the
					// command into the Yes step.
					message.setCommand(Convert.convert(string.trim()));
					message.setStatus("Yes");
					message.setMsgString("");
				}
			}
			break;
		case Yes:
			for (String string : rqstString) {
				if (string.contains("yes") || string.contains("yup") || string.contains("ya")
						|| string.contains("go ahead") || string.contains("yeah") || string.contains("ok")) {
					// The confirmed reply carries no name, so the caller has to keep the name from
					// the GetName reply.
					message.setCommand(null);
					message.setAction("SaveNumber");
					message.setStatus("Done");
					message.setMsgString("I'm adding number to the contactlist");
					break;
				} else if (string.contains("no") || string.contains("nope") || string.contains("cancel")
						|| string.contains("next") || string.contains("skip") || string.contains("ignore")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
					break;
				} else {
					message.setStatus("Yes");
					message.setAction("SaveNumber");
					message.setMsgString("Please say yes or no!!");
				}
			}
			break;
		default:
			message.setAction("Continue");
			message.setStatus("Continue");
			message.setMsgString("Parden! I could not hear you!");
		}
		return message;
	}
}
