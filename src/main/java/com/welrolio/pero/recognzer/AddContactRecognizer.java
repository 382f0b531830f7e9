/*
 * Runs a voice dialogue for saving a contact as a step machine carried in Message status strings.
 * extractNewVoiceCommand reads the opening request and either takes a name from it or asks for
 * one. Each later reply goes to extractPartialVoiceCommand with the previous Message, whose status
 * is looked up in AddCommands to pick the step. The usual order is GetName, GetNumber and
 * GetSaveInfo, then either Done or NextField, GetSNum, GetWorkNum and YesOrNo. A step heard as
 * "cancel" ends with action Continue, and each returned status names the step the next reply is
 * read against.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.Iterator;
import java.util.List;

public class AddContactRecognizer extends Recogniger
{
	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{
		Message<String, String> message = new Message<>();
		// Verbs and nouns are plain substring tests, so a word such as "address" counts as "add",
		// and "contacts" also holds "contact".
		if (rqstString.contains("create") || rqstString.contains("add") || rqstString.contains("save"))
		{
			if (rqstString.contains("contacts") || rqstString.contains("contact"))
			{
				if (rqstString.matches(".*\\bas\\b.*"))
				{
					// The split happens at every word "as", not inside a name such as "jason", and the
					// last piece is kept untrimmed: "save contact as john" gives " john". Trailing
					// empty strings are dropped, so "save contact as" yields one piece and asks for the
					// name.
					String[] str = rqstString.split("\\bas\\b");
					if (str.length > 1)
					{
						message.setCommand(str[str.length - 1]);
						message.setAction("SaveContact");
						message.setStatus("GetNumber");
						message.setMsgString("");
					} else
					{
						message.setCommand(null);
						message.setAction("SaveContact");
						message.setStatus("GetName");
						message.setMsgString("Please provide the name that you wish to save.");
					}
				} else
				{
					// Without "as", the name is whatever follows the last "contact"; folding
					// "contacts" first keeps a stray "s" out of it. For example, "add contact
					// john" splits to "add " and " john", while "add contact" leaves one piece and
					// asks for the name.
					String[] str = rqstString.replace("contacts", "contact").split("contact");
					if (str.length > 1)
					{
						message.setCommand(str[str.length - 1]);
						message.setAction("SaveContact");
						message.setStatus("GetNumber");
						message.setMsgString("");
					} else
					{
						message.setCommand(null);
						message.setAction("SaveContact");
						message.setStatus("GetName");
						message.setMsgString("Please provide the name that you wish to save.");
					}

				}

			} else if (rqstString.contains("name"))
			{
				// Reached only when "name" appears without "contact"; the same last-piece rule
				// then applies, splitting on "as" or else on "name".
				if (rqstString.matches(".*\\bas\\b.*"))
				{
					String[] str = rqstString.split("\\bas\\b");
					if (str.length > 1)
					{
						message.setCommand(str[str.length - 1]);
						message.setAction("SaveContact");
						message.setStatus("GetNumber");
						message.setMsgString("");
					} else
					{
						message.setCommand(null);
						message.setAction("SaveContact");
						message.setStatus("GetName");
						message.setMsgString("Please provide the name that you wish to save.");
					}

				} else
				{
					String[] str = rqstString.split("name");
					if (str.length > 1)
					{
						message.setCommand(str[str.length - 1]);
						message.setAction("SaveContact");
						message.setStatus("GetNumber");
						message.setMsgString("");
					} else
					{
						message.setCommand(null);
						message.setAction("SaveContact");
						message.setStatus("GetName");
						message.setMsgString("Please provide the name that you wish to save.");
					}

				}

			} else
			{
				// With no contact noun here, or with no verb at all below, the status is still
				// GetName, but the prompt asks the user to rephrase rather than to give a name.
				message.setCommand(null);
				message.setAction("SaveContact");
				message.setStatus("GetName");
				message.setMsgString("Please say followed by save contact");
			}

		} else
		{
			message.setCommand(null);
			message.setAction("SaveContact");
			message.setStatus("GetName");
			message.setMsgString("Please say followed by save contact");
		}

		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{
		Message<String, String> message = new Message<>();
		// valueOf needs the previous status to be an exact constant name: any other string, such
		// as "Continue" or "Done", makes it throw IllegalArgumentException, and a null status
		// throws NullPointerException.
		AddCommands gCmd = AddCommands.valueOf(msg.getStatus());

		// In every case but YesOrNo the loop body ends with break, so only the first recognised
		// alternative is read, and an empty list leaves the new message untouched by the case.
		switch (gCmd)
		{

		case GetName:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// Skip words are tested before "cancel", as whole words, so a name such as "noah"
				// is no skip.
				if (string.matches(".*\\b(no|nope|next|skip|ignore)\\b.*"))
				{
					// A skip keeps the step at GetName, because a name is required before anything
					// else.
					message.setCommand(null);
					message.setStatus("GetName");
					message.setAction("SaveContact");
					message.setMsgString("Name is mandatory,Please enter the name");
				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					message.setAction("SaveContact");
					message.setCommand(Convert.convert(string));
					message.setStatus("GetNumber");
					message.setMsgString("");
				}
				break;
			}
			break;

		case GetNumber:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// Unlike the name step, these tests match substrings, so any reply holding the
				// letters "no", such as "nought", counts as a skip and the number is asked for
				// again.
				if (string.contains("no") || string.contains("next") || string.contains("skip")
						|| string.contains("ignore"))
				{
					message.setCommand(null);
					message.setStatus("GetNumber");
					message.setAction("SaveContact");
					message.setMsgString("Number is mandatory,Please enter the number");
				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					StringBuffer str = new StringBuffer();
					// Spoken digits are joined into one string: "to" becomes "2" and all spaces
					// are removed, so "98 to 4 5" becomes "98245" before Convert.convert.
					String[] cmdStr = string.replace("to", "2").trim().split(" ");
					for (int i = 0; i < cmdStr.length; i++)
					{
						str.append(cmdStr[i]);
					}
					String number = Convert.convert(str.toString().trim());
					message.setCommand(number);
					// After the main number, the next reply decides between finishing now and
					// collecting further fields.
					message.setStatus("GetSaveInfo");
					message.setAction("SaveContact");
					message.setMsgString("");
				}
				break;
			}
			break;
		case GetSaveInfo:

			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// A skip here finishes at once with action SaveNumber and status Done. Any other
				// reply that is not a cancel moves on to NextField without keeping its text.
				if (string.contains("no") || string.contains("next") || string.contains("skip")
						|| string.contains("ignore"))
				{
					message.setCommand(null);
					message.setStatus("Done");
					message.setAction("SaveNumber");
					message.setMsgString("I'm adding number to the contactlist");

				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					message.setAction("SaveContact");
					message.setCommand(null);
					message.setStatus("NextField");
					message.setMsgString("");

				}
				break;
			}
			break;

		case NextField:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// Skipping leaves the command null but still advances, so each optional field can
				// be passed over on its own.
				if (string.contains("no") || string.contains("next") || string.contains("skip")
						|| string.contains("ignore"))
				{
					message.setCommand(null);
					message.setStatus("GetSNum");
					message.setAction("SaveContact");
					message.setMsgString("");

				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					// Digits are joined here just as in GetNumber.
					StringBuffer str = new StringBuffer();
					String[] cmdStr = string.replace("to", "2").trim().split(" ");
					for (int i = 0; i < cmdStr.length; i++)
					{
						str.append(cmdStr[i]);
					}
					String number = Convert.convert(str.toString().trim());
					message.setAction("SaveContact");
					message.setCommand(number);
					message.setStatus("GetSNum");
					message.setMsgString("");
				}
				break;
			}
			break;

		case GetSNum:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				if (string.contains("no") || string.contains("next") || string.contains("skip")
						|| string.contains("ignore"))
				{
					message.setAction("SaveContact");
					message.setCommand(null);
					message.setStatus("GetWorkNum");
					message.setMsgString("");

				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					StringBuffer str = new StringBuffer();
					String[] cmdStr = string.replace("to", "2").trim().split(" ");
					for (int i = 0; i < cmdStr.length; i++)
					{
						str.append(cmdStr[i]);
					}
					String number = Convert.convert(str.toString().trim());
					message.setAction("SaveContact");
					message.setCommand(number);
					message.setStatus("GetWorkNum");
					message.setMsgString("");
				}
				break;
			}
			break;
		case GetWorkNum:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// Whole words, as for the name: this answer is the email, which may hold a name such
				// as "nora".
				if (string.matches(".*\\b(no|nope|next|skip|ignore)\\b.*"))
				{
					message.setAction("SaveContact");
					message.setCommand(null);
					message.setStatus("YesOrNo");
					message.setMsgString("Do you wish to save ?");

				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					StringBuffer str = new StringBuffer();
					// The email comes from the first list entry, which is the same text as string
					// because only that entry is read. Spaces are removed, but "to" is kept,
					// unlike in the number steps.
					String[] cmdStr = rqstString.get(0).trim().split(" ");
					for (int i = 0; i < cmdStr.length; i++)
					{
						str.append(cmdStr[i]);
					}
					message.setAction("SaveContact");
					message.setCommand(Convert.convert(str.toString().trim()));
					message.setStatus("YesOrNo");
					message.setMsgString("Do you wish to save ?");
				}
				break;
			}
			break;

		case YesOrNo:
			// An answer that is neither yes nor no asks again, handing back the email kept in slot 3
			message.setAction("SaveContact");
			message.setCommand(CommandController.getController().getCommands()[3]);
			message.setStatus("YesOrNo");
			message.setMsgString("Please say yes or no!!");
			// Unlike the other steps, every recognised alternative is checked until one matches
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				// Yes words are tested before no words, so a reply holding both saves. "ya" and
				// "ok" also match inside other words.
				if (string.contains("yes") || string.contains("yup") || string.contains("ya")
						|| string.contains("go ahead") || string.contains("yeah") || string.contains("ok"))
				{
					message.setAction("SaveContact");
					message.setCommand(null);
					message.setStatus("Done");
					message.setMsgString("I'm adding number to the contactlist");
					break;

				} else if (string.contains("no") || string.contains("cancel") || string.contains("next")
						|| string.contains("skip") || string.contains("ignore"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Adding cancelled");
					break;

				}
			}
			break;

		// Yes works on the user name held in the controller's cInfo. A skip moves to status
		// GetPNum keeping that name, agreement switches to action ModifyContact at GetNumber, and
		// anything else asks again with status GetYes. Skip words are tested before yes words
		// here, the reverse of YesOrNo.
		case Yes:
			for (Iterator<String> iterator = rqstString.iterator(); iterator.hasNext();)
			{
				String string = iterator.next();

				if (string.contains("no") || string.contains("next") || string.contains("skip")
						|| string.contains("ignore"))
				{
					message.setCommand(CommandController.getController().getcInfo().getUserName().trim());
					message.setStatus("GetPNum");
					message.setAction("SaveContact");
					message.setMsgString("");

				} else if (string.contains("yes") || string.contains("yup") || string.contains("ya"))
				{
					message.setAction("ModifyContact");
					message.setCommand(CommandController.getController().getcInfo().getUserName().trim());
					message.setStatus("GetNumber");
					message.setMsgString("");
				} else if (string.contains("cancel"))
				{
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Saving contact cancelled");
				} else
				{
					message.setCommand(null);
					message.setStatus("GetYes");
					message.setAction("SaveContact");
					message.setMsgString("Please say yes or no!!");
				}
				break;
			}
			break;

		// Reached by GetEmail, which has no case of its own; no command is set.
		default:
			message.setAction("Continue");
			message.setMsgString("Parden! I could not hear you!");
			message.setStatus("Continue");
			break;
		}
		return message;
	}

	/**
	 * Constants are matched by name against the status string, so renaming one changes which
	 * status strings the dialogue accepts.
	 */
	enum AddCommands
	{
		GetName, GetNumber, GetSNum, GetWorkNum, GetEmail, YesOrNo, Yes, GetSaveInfo, NextField
	}
}
