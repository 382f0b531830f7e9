/*
 * Base for each voice recognizer: subclasses must parse a new command, and follow-up replies
 * return null unless a subclass overrides extractPartialVoiceCommand.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public abstract class Recogniger
{

	public abstract Message<String,String> extractNewVoiceCommand(String reqString) throws InterruptedException;
	public  Message<String,String> extractPartialVoiceCommand(List<String> rqstString, Message<String,String> msg) throws InterruptedException
	{
		return null;
	}
	
}
