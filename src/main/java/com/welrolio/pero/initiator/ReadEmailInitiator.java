/*
 * Starts reading email aloud through EMailExecutor when the status is GetEmail, and otherwise
 * hands the incoming message back with its text cleared.
 */
package com.welrolio.pero.initiator;

import android.util.Log;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.EMailExecutor;
import com.welrolio.pero.utils.Message;

public class ReadEmailInitiator {
	/**
	 * Shared by all calls on one instance. The else branch rebinds it to the caller's message, so
	 * a later GetEmail call writes its Continue fields into that same object.
	 */
	Message<String, String> msg = new Message<String, String>();

	public Message<String, String> initiateEmail(final Message<?, ?> message)
			throws InterruptedException {
		if (message.getStatus().equals("GetEmail")) {
			CommandController.getController().geteInfo().emailCount = 0;
			new EMailExecutor().onCommandCall(CommandController.getController()
					.geteInfo(), "ReadMail");
			Log.e("Tag", "------Putting into que------");
			msg.setStatus("Continue");
			msg.setAction("Continue");
			msg.setMsgString("");
			msg.setCommndCompleted(true);
		} else {
			Log.e("Tag", "------Putting into que else block------");
			msg = (Message<String, String>) message;
			msg.setMsgString("");
		}
		return msg;
	}

}
