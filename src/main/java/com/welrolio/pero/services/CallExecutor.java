/*
 * Places a phone call for a spoken number or name and records, in the call listener's shared
 * message, what should happen once the call ends. A known contact marks the conversation complete.
 * An unknown number sets up a yes/no prompt offering to save it, with the number kept as the
 * message command. In both cases the dial intent is then started from the receiver activity.
 */
package com.welrolio.pero.services;

import android.content.Intent;
import android.net.Uri;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

public class CallExecutor extends CommandExecutor
{

	@Override
	public void onCommandCall(String request) throws InterruptedException 
	{
		String trimmed = request.trim();
		Message<String, String> message = CommandController.getController().getCallListener().getMessage();



		// The listener's message is changed in place before dialing, so CallListener's idle-state
		// handling later queues whatever is set here.
		if(CommandController.getController().getcDetails().isContactAvailable(trimmed))
		{
			message.setStatus("Continue");
			message.setAction("Continue");

			message.setMsgString("Your call is completed! Thank you for using Pero!!");
			message.setCommndCompleted(true);
			activateService(trimmed);			
		}
		else
		{
			message.setStatus("YesOrNo");
			message.setAction("SaveNumber");

			message.setMsgString("This number does not exist in your contact list. Shall I add this number?");
			message.setCommand(trimmed);
			message.setCommndCompleted(false);
			activateService(trimmed);	
		}
	}

	public void activateService(String phoneNumber) throws InterruptedException 
	{
		// Waits one second before dialing, blocking the calling thread.
		Thread.sleep(1000);
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		// With a null number the intent is started with no data URI.
		if (phoneNumber != null)
		{
			callIntent.setData(Uri.parse("tel:" + Uri.encode(phoneNumber)));
		}
		VoiceCommandReceiver.vcommand.startActivity(callIntent);
	}
}
