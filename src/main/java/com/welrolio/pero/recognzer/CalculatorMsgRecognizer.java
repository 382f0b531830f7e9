/*
 * Turns a spoken calculation into an expression string for the Calculator action, using a fixed
 * chain of substring replacements and a final trim; no status is set.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class CalculatorMsgRecognizer extends Recogniger
{

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqStr)
	{
		// Each replacement sees the previous results and matches inside words too, so "5 plus 3"
		// becomes "5  +  3", and any remaining "to" becomes " 2 ".
		reqStr = reqStr.replaceAll("plus", " + ").replaceAll("-", " - ").replaceAll(",", "").replaceAll("one", "1").replaceAll("tu", "2").replaceAll("divided by", " / ").replaceAll("multiplied by", " * ").replaceAll("multiply by", " * ").replaceAll("minus", " - ").replaceAll("to", " 2 ").replaceAll("hi", "").replaceAll("hello", "").replaceAll("my name is", " - ").replaceAll("point", ".");
		Message<String, String> message = new Message<>();
		message.setCommand(reqStr.trim());
		message.setAction("Calculator");
		message.setMsgString("");
		return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{
		return null;
	}

}
