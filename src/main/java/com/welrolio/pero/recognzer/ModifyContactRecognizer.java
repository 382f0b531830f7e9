/*
 * Turns spoken text into the steps of a contact-modification dialog. Each step comes back as a
 * Message whose action, status, command and prompt tell the caller what to do next.
 * extractNewVoiceCommand reads the first utterance and pulls out the name after the keyword.
 * extractPartialVoiceCommand is then fed the previous Message's status and moves GetName to
 * GetNumber to GetEmail to Yes to Done, or MultipleId to ReplaceNumber to GetEmail. Skip words
 * move on without a value, and cancel words end the dialog with action Continue.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.List;

public class ModifyContactRecognizer extends Recogniger
{

	/**
	 * These are the status names that extractPartialVoiceCommand reads back through valueOf; Done
	 * has no case of its own, so it lands in the default branch.
	 */
	enum ModifyContact
	{
		GetName,Yes,Done,MultipleId,GetNumber,ReplaceNumber,GetEmail
	}

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqString)
	{
		Message<String, String> message = new Message<String, String>();

		// A request with none of the four verbs gets back a Message on which this method sets no
		// field.
		if(reqString.contains("modify")||reqString.contains("change")||reqString.contains("update")||reqString.contains("edit"))
		{
			// Branches are tried in a fixed order: contact, then name, then each verb in turn, so
			// "update name ravi" splits on name and gives " ravi".
			if (reqString.contains("contact")) 
			{
				// The plural is folded into the singular so that one split serves both. The last
				// piece is the name and keeps its leading space, so "edit contacts ravi" gives "
				// ravi".
				final String[] parts = reqString.replace("contacts", "contact").split("contact");
				// split drops trailing empty strings, so "modify contact" yields one piece and the
				// user is asked for the name.
				if (parts.length > 1 )
				{
				    message.setCommand(parts[parts.length - 1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setCommand(null);
					message.setAction("ModifyContact");
					message.setStatus("GetName");
					message.setMsgString("Please provide the user name that you wish to modify");
				}
				
			}

			else if(reqString.contains("name"))
			{
				final String[] parts = reqString.split("name");
				if (parts.length > 1)
				{

					message.setCommand(parts[parts.length-1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setCommand(null);
					message.setAction("ModifyContact");
					message.setStatus("GetName");
					message.setMsgString("Please provide the user name that you wish to modify");
				}
			}

			else if(reqString.contains("modify"))
			{
				final String[] parts = reqString.split("modify");
				if (parts.length > 1)
				{

					message.setCommand(parts[parts.length-1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say MODIFY CONTACT followed by name");
				}
			}

			else if(reqString.contains("change"))
			{
				final String[] parts = reqString.split("change");
				if (parts.length > 1)
				{

					message.setCommand(parts[parts.length-1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say MODIFY CONTACT followed by name");
				}
			}

			else if(reqString.contains("update"))
			{
				final String[] parts = reqString.split("update");
				if (parts.length > 1)
				{
					message.setCommand(parts[parts.length-1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say MODIFY CONTACT followed by name");
				}
			}

			else
			{
				// Only edit is left at this point, because the outer test requires one of the four
				// verbs.
				final String[] parts = reqString.split("edit");
				if (parts.length > 1)
				{

					message.setCommand(parts[parts.length-1]);
					message.setAction("ModifyContact");
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				else
				{
					message.setAction("Continue");
					message.setMsgString("Invalid command!! Please say MODIFY CONTACT followed by name");
				}
			}


		}

		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{

		Message<String, String> message = new Message<String, String>();

		// The status must be one of ModifyContact's names, or valueOf throws
		// IllegalArgumentException.
		ModifyContact gCmd = ModifyContact.valueOf(msg.getStatus());
		switch (gCmd)
		{
		case GetName:
			// In every case except default, the loop body breaks on its first pass, so only the
			// first list item is read, and an empty list returns a Message with nothing set.
			for (final String item : rqstString)
			{
				message.setAction("ModifyContact");
				message.setCommand(item.trim());
				message.setStatus("GetNumber");
				message.setMsgString("");
				break;
			}
			break;

		case GetNumber:
			for (final String item : rqstString) {
				// Skip words are matched as substrings of the trimmed item and are checked before
				// cancel. A skip leaves the command null and goes straight to GetEmail.
				if (item.trim().contains("no") || item.trim().contains("nope") || item.trim().contains("next") || item.trim().contains("skip") || item.trim().contains("ignore")) {
					
					message.setCommand(null);
					message.setStatus("GetEmail");
					message.setAction("ModifyContact");
					message.setMsgString("");
					break;
				}
				else if(item.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Modifying contact cancelled");
					break;
				}
				else
				{
					// "to" is replaced with "2", then the split and join remove every space before
					// Convert.convert, so "nine to one" becomes "nine2one".
					final StringBuffer buffer = new StringBuffer();
					final String[] cmdStr = (item.replace("to", "2").trim()).split(" ");
					for (int i = 0; i < cmdStr.length; i++)
					{
						buffer.append(cmdStr[i]);
					}
					final String number = Convert.convert(buffer.toString().trim());
					message.setAction("ModifyContact");
					message.setCommand(number.trim());
					message.setStatus("GetEmail");
					message.setMsgString("");
					break;

				}
			}
			break;

		// Handled like GetNumber and reached after MultipleId; it also moves on to GetEmail.
		case ReplaceNumber:
			for (final String item : rqstString) {
				if (item.trim().contains("no") || item.trim().contains("nope") || item.trim().contains("next") || item.trim().contains("skip") || item.trim().contains("ignore")) {
					message.setCommand(null);
					message.setStatus("GetEmail");
					message.setAction("ModifyContact");
					message.setMsgString("");
					break;
				}
				else if(item.trim().contains("cancel"))
				{
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Modifying contact cancelled");
					break;
				}
				else{
					final StringBuffer buffer=new StringBuffer();
					final String[] cmdStr=(item.replace("to","2").trim()).split(" ");
					for(int i=0;i<cmdStr.length;i++)
					{
						buffer.append(cmdStr[i]);
					}
					final String number=Convert.convert(buffer.toString().trim());
					message.setAction("ModifyContact");
					message.setCommand(number.trim());
					message.setStatus("GetEmail");
					message.setMsgString("");
					break;
				}
			}
			break;

		case GetEmail:
			for (final String item : rqstString) {
				// Anything that is not a skip or cancel word is taken as the email, its words joined
				// and converted as when adding a contact. Skip words count as whole words, so an
				// email such as "nora at the rate ..." is no skip.
				if (item.matches(".*\\b(no|nope|next|skip|ignore)\\b.*")) {
					
					message.setCommand(null);
					message.setStatus("Yes");
					message.setAction("ModifyContact");
					message.setMsgString("");
					break;
				}
				else if(item.contains("cancel"))
				{
					message.setAction("Continue");
					message.setStatus("Continue");
					message.setMsgString("Modifying contact cancelled");
					break;
				}
				else
				{
					message.setAction("ModifyContact");
					message.setCommand(Convert.convert(item.trim().replace(" ", "")));
					message.setStatus("Yes");
					message.setMsgString("");
					break;
				}
			}
			break;

		case Yes:
			for (final String item : rqstString) {
				// Yes words are tested first, so a reply holding both, such as "yes no", confirms,
				// and "ok" also matches inside "okay". Anything matching neither list keeps action
				// ModifyContact and prompts again.
				if (item.contains("yes") || item.contains("yup") || item.contains("ya") || item.contains("go ahead") || item.contains("yeah") || item.contains("ok")) {
					
					message.setCommand(null);
					message.setAction("ModifyContact");
					message.setStatus("Done");
					message.setMsgString("Done");
					break;
				} else if (item.contains("no") || item.contains("nope") || item.contains("cancel") || item.contains("next") || item.contains("skip") || item.contains("ignore")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Modifying contact cancelled");
					break;
				}
				else
				{
					message.setCommand(null);
					message.setStatus("YesOrNo");
					message.setAction("ModifyContact");
					message.setMsgString("Please say yes or no!!");
					break;
				}
			}
			break;

		case MultipleId:
			for (final String item : rqstString) {
				// Any item without a cancel or skip word is taken as the chosen entry, and the
				// dialog goes on to ReplaceNumber.
				if (item.contains("no") || item.contains("nope") || item.contains("cancel") || item.contains("next") || item.contains("skip") || item.contains("ignore")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Modifying contact cancelled");
					break;
				} else {
					// get(0) is the same item the loop is on, since the loop never gets past its
					// first element.
					message.setCommand(rqstString.get(0).trim());
					message.setAction("ModifyContact");
					message.setStatus("ReplaceNumber");
					message.setMsgString("");
					break;
				}
			}
			break;

		// Reached for Done, the only constant without a case.
		default:
			message.setAction("Continue");
			message.setStatus("Continue");
			message.setMsgString("Parden! I could not hear you!");
			break;
		}


		return message;
	}



}
