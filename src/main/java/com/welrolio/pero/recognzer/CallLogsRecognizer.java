/*
 * Maps a spoken request to one of four call-log views by phrase, checked in order: all logs, then
 * dialled, received and missed. The matching status tells the CallLogs action which list to open,
 * and the message text is what gets announced.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

public class CallLogsRecognizer extends Recogniger
{

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{
		Message<String, String> message = new Message<>();
		// "call logs" is tested first, so "missed calls in call logs" opens all logs.
		if (rqstString.contains("call logs"))
		{
			message.setCommand(rqstString);
			message.setAction("CallLogs");
			message.setStatus("GetAllCallLogs");
			message.setMsgString("Opening call logs");

		} else if (rqstString.contains("dialled numbers") || rqstString.contains("dialled calls"))
		{
			message.setCommand(rqstString);
			message.setAction("CallLogs");
			message.setStatus("GetDialedCallLogs");
			message.setMsgString("Opening dialed numbers");
		} else if (rqstString.contains("received numbers") || rqstString.contains("received calls"))
		{
			message.setCommand(rqstString);
			message.setAction("CallLogs");
			message.setStatus("GetReceivedCallLogs");
			message.setMsgString("Opening received calls");
		} else if (rqstString.contains("missed calls"))
		{
			message.setCommand(rqstString);
			message.setAction("CallLogs");
			message.setStatus("GetMissedCallLogs");
			message.setMsgString("Opening missed calls");
		} else
		{
			// Any other text gets action Continue, with no command or status set here.
			message.setAction("Continue");
			message.setMsgString("Parden! I could not hear you!");
		}
		return message;
	}
}
