/*
 * Recognizes spoken requests to delete a contact and runs the follow-up dialogue.
 * extractNewVoiceCommand pulls a name from the first utterance or asks for one, and
 * extractPartialVoiceCommand, keyed by the status of the previous message, takes the name, a
 * yes/no confirmation, or a pick among several listed contacts. The confirmation and pick steps
 * read contacts from the CommandController singleton through getcInfo and getcInfoList, so those
 * must be filled in before a Yes or MultipleId status comes back. A status of Done comes with the
 * chosen contact id as the command.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Message;

import java.util.List;

public class DeleteContactRecognizer extends Recogniger {

	/**
	 * Statuses this recognizer accepts; Done has no case of its own in the switch and so reaches
	 * default.
	 */
	enum DeleteContact{
		GetName, Yes,Done,MultipleId;
	}

	
	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString) {

		// Text containing neither "delete" nor "drop" returns this message with no field set.
		Message<String, String> message = new Message<String, String>();
		
		if(rqstString.contains("delete")||rqstString.contains("drop")){
			
			// Keyword order matters: "contact" is tested first, so "delete contact name bob"
			// yields command " name bob". "contacts" is folded to "contact" so the plural splits
			// the same way, and the last piece, leading space kept, is the name: "delete contacts
			// bob" gives " bob".
			if(rqstString.contains("contact")){
				String[] cmd = rqstString.replace("contacts", "contact").split("contact");

				if(cmd.length > 1){
					message.setCommand(cmd[cmd.length-1]);
					message.setAction("Deletecontact");
					message.setStatus("Yes");
					message.setMsgString("");
				} else {
					message.setCommand(null);
					message.setAction("Deletecontact");
					message.setStatus("GetName");
					message.setMsgString("Please provide the user name that you wish to delete");
				}
			}
			else if(rqstString.contains("name")){
				String[] cmd = rqstString.split("name");
				
				if(cmd.length > 1){
					message.setCommand(cmd[cmd.length-1]);
					message.setAction("Deletecontact");
					message.setStatus("Yes");
					message.setMsgString("");
				} else {
					message.setCommand(null);
					message.setAction("Deletecontact");
					message.setStatus("GetName");
					message.setMsgString("Please provide the user name that you wish to delete");
				}
			}
			else if(rqstString.contains("drop")){
				String[] cmd = rqstString.split("drop");
				
				if(cmd.length > 1){
					message.setCommand(cmd[cmd.length-1]);
					message.setAction("Deletecontact");
					message.setStatus("Yes");
					message.setMsgString("");
				} else {
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say DELETE CONTACT followed by name");
				}
			}
			else {
				// Only "delete" is left to split on, so "delete bob" gives command " bob".
				String[] cmd = rqstString.split("delete");
				
				if(cmd.length > 1){
					message.setCommand(cmd[cmd.length-1]);
					message.setAction("Deletecontact");
					message.setStatus("Yes");
					message.setMsgString("");
				} else {
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say DELETE CONTACT followed by name");
				}
			}
		}

		return message;
	}

	
	@Override
	public Message<String, String> extractPartialVoiceCommand(
			List<String> rqstString, Message<String, String> msg)
			throws InterruptedException {

		Message<String, String> message = new Message<String, String>();
		// valueOf throws IllegalArgumentException for a status outside the four constants and
		// NullPointerException for null.
		DeleteContact gCmd = DeleteContact.valueOf(msg.getStatus());
		switch (gCmd) {

		case GetName:
			// Only the first reply is used, trimmed, and status Yes routes the next reply to
			// confirmation; an empty list returns an empty message.
			for(String string: rqstString){
				message.setAction("Deletecontact");
				message.setCommand(string.trim());
				message.setStatus("Yes");
				message.setMsgString("");
				break;
			};
			break;

		case Yes:
			for(String string: rqstString){
				// Yes-words are tested before no-words, so a reply holding both, such as "no ok",
				// counts as yes.
				if(string.contains("yes")||string.contains("yup")||string.contains("ya")||string.contains("go ahead")||string.contains("yeah")||string.contains("ok")){
					// The id comes from the contact the controller holds, not from the reply, so
					// getcInfo must already be set.
					message.setCommand(CommandController.getController().getcInfo().getId().trim());
					message.setAction("Deletecontact");
					message.setStatus("Done");
					message.setMsgString("Done");
				}else if(string.contains("no")||string.contains("nope")||string.contains("cancel")){
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Deleting contact cancelled");
				}else{
					message.setCommand(null);
					message.setStatus("YesOrNo");
					message.setAction("Deletecontact");
					message.setMsgString("Please say yes or no!!");
				}
				break;
			};
			break;
		case MultipleId:
			// Each branch breaks, so only the first reply is examined, and show is called with it
			// first. Ordinals are tested from second to tenth with first last, using plain
			// contains, so the earliest matching test wins: "12" and "21st" both contain "2" and
			// pick the second entry. The k-th word maps to list index k-1.
			for(String string: rqstString){
				CommandController.getController().show("you entered: "+string);
				if(string.contains("second")||string.contains("2nd")||string.contains("2")||string.contains("two")){
					message.setCommand(CommandController.getController().getcInfoList().get(1).getId());
					message.setAction("Deletecontact");
					message.setStatus("Done");
					message.setMsgString("Done");
					break;
				}else if(string.contains("third")||string.contains("3rd")||string.contains("3")||string.contains("three")){
					// From third on, the index is checked against the list size; a number past the
					// end keeps status MultipleId so the user can choose again.
					if(2 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(2).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}else if(string.contains("fourth")||string.contains("4th")||string.contains("4")||string.contains("four")){
					if(3 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(3).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				} else if(string.contains("fifth")||string.contains("five")||string.contains("5")||string.contains("5th")){
					if(4 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(4).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}else if(string.contains("six")||string.contains("6")||string.contains("sixth")||string.contains("6th")){
					if(5 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(5).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}
				else if(string.contains("seven")||string.contains("7")||string.contains("seventh")||string.contains("7th")){
					if(6 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(6).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}
				else if(string.contains("eight")||string.contains("8")||string.contains("eighth")||string.contains("8th")){
					if(7 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(7).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}
				else if(string.contains("nine")||string.contains("9")||string.contains("ninth")||string.contains("9th")){
					if(8 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(8).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}
				else if(string.contains("10")||string.contains("ten")||string.contains("tenth")||string.contains("10th")){
					if(9 < CommandController.getController().getcInfoList().size()){
						message.setCommand(CommandController.getController().getcInfoList().get(9).getId());
						message.setAction("Deletecontact");
						message.setStatus("Done");
						message.setMsgString("Done");
						break;
					}else{
						message.setAction("Deletecontact");
						message.setStatus("MultipleId");
						message.setMsgString("No number exists.. Enter proper command!!");
						break;
					}
				}
				else if(string.contains("first")||string.contains("1st")||string.contains("number one")||string.contains("number 1")){
					message.setCommand(CommandController.getController().getcInfoList().get(0).getId());
					message.setAction("Deletecontact");
					message.setStatus("Done");
					message.setMsgString("Done");
					break;
				}else if(string.contains("no")||string.contains("nope")||string.contains("cancel")||string.contains("next")||string.contains("skip")||string.contains("ignore")){
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Deleting contact cancelled");
					break;
				}else{
					message.setCommand(null);
					message.setStatus("MultipleId");
					message.setAction("Deletecontact");
					message.setMsgString("Invalid Input. Please enter proper option");
					break;
				}
			};
			break;
		default:
			message.setAction("Continue");
			message.setStatus("Continue");
			message.setMsgString("Parden! I could not hear you!");
			break;
		}
		return message;
	}
	
	
	
}
