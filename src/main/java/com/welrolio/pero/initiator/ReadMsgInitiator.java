/*
 * Reads unread SMS messages aloud one at a time. GetMessage fetches the unread list and presents
 * its first entry, NextMessage steps through the rest, and Delete removes a message through
 * ReadMsgDetails. The list and the read position live in static fields shared by every instance.
 * Each message read has its body and sender stored in the controller's SMS info.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.ReadMsgDetails;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.List;

public class ReadMsgInitiator {
	/**
	 * Because these fields are static, the list and the count of entries already read persist
	 * between instances; NextMessage relies on GetMessage having filled msgList.
	 */
	public static List<SMSInfo> msgList = null;
	public static int count = 0;

	enum ReadMessage {
		NextMessage, GetMessage, Yes, Delete
	}

	public Message<String, String> initiateSms(final Message<?, ?> message)
			throws InterruptedException {
		ReadMessage gCmd = ReadMessage.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		String mssgString = null;
		SMSInfo sms;
		switch (gCmd) {
		case NextMessage:
			// With three unread messages, GetMessage shows entry 0 and sets count to 1.
			// NextMessage then shows entries 1 and 2, leaving count at 3, and the next call finds
			// 3 < 3 false and ends with Continue.
			if (count < msgList.size()) {
				sms = msgList.get(count);
				mssgString = "Message : " + sms.getMessage() + "\nFrom : "
						+ sms.getFrom() + "\nBody : " + sms.getBody()
						+ "\n\nDo you want me to read the next sms or reply"
						+ " or forward or delete or cancel";
				count = count + 1;
				CommandController.getController().getsInfo()
						.setMsgBody(sms.getBody());
				// The sender's number is stored for ReplyMsgInitiator's YesorNoSMS step, which
				// uses it as the reply recipient.
				CommandController.getController().getsInfo()
						.setSenderNumber(sms.getContactNumber());
				msg.setMsgString(mssgString);
				msg.setStatus(ReadMessage.NextMessage.name());
				msg.setAction(message.getAction());
				msg.setCommndCompleted(false);
			} else {
				msg.setCommand(null);
				msg.setStatus("Continue");
				msg.setAction("Continue");
				msg.setMsgString("There are no more unread sms");
				msg.setCommndCompleted(true);
			}
			break;
		case GetMessage:
			if (message.getCommand() != null) {
				msgList = new ReadMsgDetails().getMessageUnread(message);
				count = 1;
				if (msgList != null && msgList.size() != 0) {
					// The break at the end of the loop body leaves the loop, not the switch, so
					// only entry 0 is presented here.
					for (SMSInfo smsInfo : msgList) {
						sms = smsInfo;
						msg.setStatus(ReadMessage.GetMessage.name());
						msg.setAction(message.getAction());
						mssgString = "Message : " + sms.getMessage()
								+ "\nFrom : " + sms.getFrom() + "\nBody : "
								+ sms.getBody()
								+ "\n\nDo you want me to read the next sms or reply"
								+ " or forward or delete or cancel";
						msg.setMsgString(mssgString);
						// Stored as NextMessage stores them, for replying to and forwarding this one.
						CommandController.getController().getsInfo()
								.setMsgBody(sms.getBody());
						CommandController.getController().getsInfo()
								.setSenderNumber(sms.getContactNumber());
						msg.setCommndCompleted(false);
						break;
					}
				} else {
					msg.setCommand(null);
					msg.setStatus("Continue");
					msg.setAction("Continue");
					msg.setMsgString("There are no unread sms in your inbox");
					msg.setCommndCompleted(true);
				}
			} else {
				// With no command heard, only the action and the repeat prompt are set; the status
				// and completed flag are left unset.
				msg.setAction("Continue");
				msg.setMsgString("Parden! I could not hear you!");
			}
			break;
		case Yes:
			// Reply and forward then take the message read, as stored, not the first unread.
			msg.setStatus(ReadMessage.NextMessage.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case Delete:
			// After deleting, the step returns GetMessage and repeats the options prompt.
			ReadMsgDetails.delete();
			msg.setStatus(ReadMessage.GetMessage.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			mssgString = "Do you want me to read the next sms or reply"
					+ " or forward or delete or cancel";
			msg.setMsgString(mssgString);
			break;
		default:
		}
		return msg;
	}

}
