/*
 * Drives reading SMS messages by voice. extractNewVoiceCommand resets the controller's SMSInfo and
 * starts the GetMessage status when the request names an sms, message or text.
 * extractPartialVoiceCommand then maps each reply to reading the next SMS, replying, forwarding,
 * deleting or cancelling, and hands reply and forward over to the ReplySMS and ForwardSMS actions.
 * GetMessage and NextMessage differ only in the statuses they pass on and in the order of their
 * forward and delete tests.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.List;

public class ReadMsgRecognizer extends Recogniger
{
	
	enum ReadMessage
	{
		GetMessage,NextMessage
	}

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{
		final Message<String, String> message = new Message<String, String>();
		// A fresh SMSInfo is set on every call, before the keyword test, so even a request that is
		// not understood replaces it.
		CommandController.getController().setsInfo(new SMSInfo());
		if ((rqstString.contains("sms") || rqstString.contains("message") || rqstString.contains("text")))
		{

			message.setCommand(rqstString);
			message.setAction("ReadMessage");	
			message.setStatus("GetMessage");		
			message.setMsgString("Reading SMS");
			return message;
		}

		message.setAction("Continue");
		message.setMsgString("Parden! I could not hear you!");
		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{
		// The status must be GetMessage or NextMessage, or valueOf throws.
		final ReadMessage gCmd = ReadMessage.valueOf(msg.getStatus());
		final Message<String, String> message = new Message<String, String>();
		switch(gCmd)
		{
			case GetMessage:
				// Items that match nothing are passed over and the next one is tried; the first
				// match returns.
				for (final String item : rqstString)
				{
					// Read keywords are tested before reply but count only without reply, forward
					// or delete, so "reply to message" replies.
					if(!item.contains("reply") && !item.contains("forward") && !item.contains("delete") && (item.contains("read") || item.contains("next") || item.contains("sms") || item.contains("message") || item.contains("text")))
					{
						message.setCommand(null);
						message.setStatus("NextMessage");
						message.setAction("ReadMessage");
						message.setMsgString("Reading next SMS");
						return message;
					}
					else if(item.contains("reply"))
					{
						message.setCommand(null);
						message.setStatus("ReplyMessage");
						message.setAction("ReplySMS");
						message.setMsgString("Enter SMS body");
						return message;
					}
					else if(item.contains("forward"))
					{
						message.setCommand(null);
						message.setStatus("ForwardMessage");
						message.setAction("ForwardSMS");
						message.setMsgString("To whom you want me to forward this sms");
						return message;
					}
					else if(item.contains("delete"))
					{
						// Delete keeps the spoken item as the command, while the other branches
						// clear it.
						message.setCommand(item);
						message.setStatus("Delete");
						message.setAction("ReadMessage");
						message.setMsgString("");
						return message;
					}
					else if(item.contains("no")||item.contains("cancel"))
					{
						message.setCommand(null);
						message.setStatus("Continue");
						message.setAction("Continue");
						message.setMsgString("Reading SMS Cancelled");
						message.setCommndCompleted(true);
						return message;
					}
				}
				// nothing recognised: handled the same way as NextMessage
			case NextMessage:
				for (final String item : rqstString)
				{
					if(!item.contains("reply") && !item.contains("forward") && !item.contains("delete") && (item.contains("read") || item.contains("next") || item.contains("sms") || item.contains("message") || item.contains("text")))
					{
						message.setCommand(null);
						message.setStatus("NextMessage");
						message.setAction("ReadMessage");
						message.setMsgString("Reading next SMS");
						return message;
					}
					else if(item.contains("reply"))
					{
						// Reply here passes ReplyingSecondMessage instead of ReplyMessage, which
						// is a separate constant in ReplyMsgRecognizer's ReplySMS.
						message.setCommand(null);
						message.setStatus("ReplyingSecondMessage");
						message.setAction("ReplySMS");
						message.setMsgString("Enter SMS body");
						return message;
					}
					else if(item.contains("delete"))
					{
						// Delete is tested before forward here, so "forward and delete" deletes,
						// whereas in GetMessage it forwards.
						message.setCommand(item);
						message.setStatus("Delete");
						message.setAction("ReadMessage");
						message.setMsgString("");
						return message;
					}
					else if(item.contains("forward"))
					{
						message.setCommand(null);
						message.setStatus("ForwardingMessage");
						message.setAction("ForwardSMS");
						message.setMsgString("To whom you want me to forward this sms");
						return message;
					}
					else if(item.contains("no")||item.contains("cancel"))
					{
						message.setCommand(null);
						message.setStatus("Continue");
						message.setAction("Continue");
						message.setMsgString("Reading SMS Cancelled");
						message.setCommndCompleted(true);
						return message;
					}
				}
				// No item matched, so the user is prompted again with status Yes.
				message.setCommand(null);
				message.setStatus("Yes");
				message.setAction("ReadMessage");
				message.setMsgString("Please say to read next SMS or reply or forward or delete or cancel!!");

		}
		return message;
	}
}
