/*
 * Wraps an alarm request in a Message with action and status Alarm, after turning each "zero" into
 * the digit 0; the text is otherwise passed on unparsed.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class AlarmMsgRecognizer extends Recogniger
{

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqStr)
	{

		reqStr = reqStr.replaceAll("zero", "0");

		Message<String, String> message = new Message<>();
		message.setCommand(reqStr);
		message.setAction("Alarm");
		message.setMsgString("");
		message.setStatus("Alarm");
		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{
		return null;
	}

}
