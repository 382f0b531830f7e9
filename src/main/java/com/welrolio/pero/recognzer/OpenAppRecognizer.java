/*
 * Reads a one-shot open-app request. It returns the text after the keyword as the command with
 * action openapp, or a completed Continue message asking the user to repeat.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class OpenAppRecognizer extends Recogniger
{

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{
		final Message<String, String> message = new Message<String, String>();
		String[] parts=null;
		if (rqstString.contains("open")) {
			parts =rqstString.split("open");
		}
		// This is checked second, so "open app maps" splits on the longer phrase and gives " maps"
		// rather than " app maps".
		if (rqstString.contains("open app")) {
			parts =rqstString.split("open app");
		}
		if (parts.length > 1)
		{


			message.setCommand(parts[parts.length - 1]);
			message.setAction("openapp");
			message.setMsgString("");
		}
		else
		{
			message.setAction("Continue");
			message.setMsgString("Invalid command!! Please say OPEN followed by the app name");
			message.setCommndCompleted(true);
		}
		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg) {
		return null;

	} 
}
