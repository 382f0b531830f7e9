/*
 * Handles the reply-to-SMS dialog after ReadMsgRecognizer hands over with action ReplySMS. The
 * first reply becomes the body, then a yes or no confirms or cancels sending. It never starts a
 * dialog itself, since extractNewVoiceCommand returns null.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class ReplyMsgRecognizer extends Recogniger
{
	
	
	enum ReplySMS
	{
		ReplyMessage,ReplyingSecondMessage,YesOrNo
	}

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{
		return null;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(
			List<String> rqstString, Message<String, String> msg)
	{
		final ReplySMS gCmd = ReplySMS.valueOf(msg.getStatus());
		Message<String, String> message = new Message<String, String>();
		switch(gCmd)
		{
		case ReplyMessage:
			// The first item becomes the SMS body, and any other items are ignored.
			message.setCommand(rqstString.get(0));
			message.setAction("ReplySMS");
			message.setStatus("YesOrNo");
			message.setMsgString(" ");		
			break;
		case YesOrNo:
			for (final String item : rqstString)
			{
				// Yes counts only when no negative appears as a whole word, so "yes cancel" falls
				// to the cancel branch while "ok now" confirms.
				if ((item.contains("yes") || item.contains("yup") || item.contains("ya") || item.contains("go ahead") || item.contains("yeah") || item.contains("ok")) && !item.matches(".*\\b(no|cancel|next|skip|ignore)\\b.*"))
				{
					message.setCommand(null);
					message.setStatus("Done");
					message.setAction("ReplySMS");
					message.setMsgString("Confirmation");
					return message;
				}
				else if (item.contains("no") || item.contains("cancel") || item.contains("next") || item.contains("skip") || item.contains("ignore")) {
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Sending SMS cancelled");
					message.setCommndCompleted(true);
					return message;
				}
				else
				{
					message.setAction("ReplySMS");
					message.setStatus("SayYes");
					message.setMsgString("Please say yes or no!!");
					return message;
				}
			}
			// an empty list falls through to ReplyingSecondMessage
		case ReplyingSecondMessage:
			// Used for the status that NextMessage in ReadMsgRecognizer sets. The body is taken as
			// in ReplyMessage, but the next status is YesorNoSMS.
			message.setCommand(rqstString.get(0));
			message.setAction("ReplySMS");
			message.setStatus("YesorNoSMS");
			message.setMsgString(" ");				
			break;
		default:
			message = msg;
		}
		return message;
	}





}
