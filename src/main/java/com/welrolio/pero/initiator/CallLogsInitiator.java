/*
 * Chooses the CallLogsDetails search that matches the status and passes it the message's command
 * unchanged. It shows at most the first three entries through the controller, and every path ends
 * the dialog in a single turn with CONTINUE.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.CallLogsDetails;
import com.welrolio.pero.utils.CallLogsInfo;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.Message;

import java.util.List;

/**
 * Reads out the three newest entries of the call log, of the kind the status names. The worker
 * does not show this step's reply, so every line is shown here.
 */
public class CallLogsInitiator implements Constants {

	/**
	 * Each name must equal an incoming status, because valueOf maps the status to its search;
	 * GetAllCallLogs uses searchCallLogs.
	 */
	enum CallLogs {
		GetAllCallLogs, GetDialedCallLogs, GetReceivedCallLogs, GetMissedCallLogs
	}

	public Message<String, String> initiateCallLogs(Message<?, ?> message) throws InterruptedException {
		CallLogs gCmd = CallLogs.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		CallLogsDetails callLogsDetails = new CallLogsDetails();
		List<CallLogsInfo> callLogList = null;
		// The command is never null here, which makes CallLogsDetails speak its "only last
		// three" notice and filter by the call type.
		switch (gCmd) {
		case GetAllCallLogs:
			callLogList = callLogsDetails.searchCallLogs(message.getCommand());
			break;
		case GetDialedCallLogs:
			callLogList = callLogsDetails.searchDialedCallLogs(message.getCommand());
			break;
		case GetReceivedCallLogs:
			callLogList = callLogsDetails.searchReceivedCallLogs(message.getCommand());
			break;
		case GetMissedCallLogs:
			callLogList = callLogsDetails.searchMissedCallLogs(message.getCommand());
			break;
		}
		// The list is newest first; an empty log has already been announced.
		for (int i = 0; i < callLogList.size() && i < 3; i++) {
			CallLogsInfo logsInfo = callLogList.get(i);
			CommandController.getController().show(logsInfo.getName() + " " + logsInfo.getNumber().trim() + " " + logsInfo.getType());
		}
		// A null command and the completed flag close this one-turn dialog.
		msg.setCommand(null);
		msg.setStatus(CONTINUE);
		msg.setAction(CONTINUE);
		msg.setCommndCompleted(true);
		return msg;
	}
}
