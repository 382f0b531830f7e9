/*
 * Builds a spoken reply to an SMS and sends it once confirmed. The YesOrNo and YesorNoSMS steps
 * store the recipient number and the converted spoken body in the controller's shared SMS info and
 * read them back for confirmation. Done passes that info to ReplySMSExecutor. SayYes, ReplyMessage
 * and ReplyingSecondMessage only return a status.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.ReadMsgDetails;
import com.welrolio.pero.services.ReplySMSExecutor;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.Iterator;
import java.util.List;

public class ReplyMsgInitiator {
	enum ReplySMS {
		/**
		 * The incoming status is resolved with valueOf, so it must match one of these names
		 * exactly, including the different letter case of YesOrNo and YesorNoSMS.
		 */
		ReplyMessage, ReplyingSecondMessage, YesOrNo, YesorNoSMS, Done, SayYes
	}

	/**
	 * A static field, replaced by each YesOrNo or YesorNoSMS call that has a command.
	 */
	public static List<SMSInfo> msgList = null;

	public Message<String, String> initiateSms(final Message<?, ?> message)
			throws InterruptedException {
		ReplySMS gCmd = ReplySMS.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		SMSInfo sms;
		switch (gCmd) {
		case ReplyMessage:
			msg.setStatus(ReplySMS.ReplyMessage.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case ReplyingSecondMessage:
			msg.setStatus(ReplySMS.ReplyingSecondMessage.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case YesOrNo:
			if (message.getCommand() != null) {
				msgList = new ReadMsgDetails().getMessageUnread(message);
				// Only the first unread message is used, and its contact number becomes the reply
				// recipient.
				Iterator<SMSInfo> iterator = msgList.iterator();
				if (iterator.hasNext()) {
					sms = iterator.next();
					CommandController.getController().getsInfo()
							.setSmsPhoneNumber(sms.getContactNumber());
					// The converted text is both the body read back for confirmation and the value
					// Done later sends.
					CommandController
							.getController()
							.getsInfo()
							.setBody(Convert.convert(message.getCommand()));
					CommandController
							.getController()
							.show("Do you want me to reply this sms to "
									+ CommandController.getController()
											.getsInfo().getSmsPhoneNumber()
									+ " with body as "
									+ CommandController.getController()
											.getsInfo().getBody());
					msg.setStatus(ReplySMS.YesOrNo.name());
					msg.setAction(message.getAction());
					msg.setCommndCompleted(false);
					// This break leaves the switch, so YesorNoSMS below only runs when the list is
					// empty.
					break;
				}
				// No unread message found: on to YesorNoSMS, which replies to the sender stored
				// while reading
			} else {
				// With no command, only the action and the repeat prompt are set, and this break
				// keeps the path from running into YesorNoSMS.
				msg.setAction("Continue");
				msg.setMsgString("Parden! I could not hear you!");
				break;
			}
		case YesorNoSMS:
			if (message.getCommand() != null) {
				msgList = new ReadMsgDetails().getMessageUnread(message);
				// The recipient is the sender's number saved while reading messages, not taken
				// from the fetched list.
				CommandController
						.getController()
						.getsInfo()
						.setSmsPhoneNumber(
								CommandController.getController().getsInfo()
										.getSenderNumber());
				CommandController
						.getController()
						.getsInfo()
						.setBody(Convert.convert(message.getCommand()));
				CommandController
						.getController()
						.show("Do you want me to reply this sms to "
								+ CommandController.getController().getsInfo()
										.getSmsPhoneNumber()
								+ " with body as "
								+ CommandController.getController().getsInfo()
										.getBody());
				// Both confirmation paths return YesOrNo as the status, which SayYes also returns.
				msg.setStatus(ReplySMS.YesOrNo.name());
				msg.setAction(message.getAction());
				msg.setCommndCompleted(false);
			} else {
				msg.setAction("Continue");
				msg.setMsgString("Parden! I could not hear you!");
			}
			break;
		case Done:
			// Sends whatever number and body the confirmation steps stored last; Done is the only
			// step that marks the command completed.
			new ReplySMSExecutor().reply(CommandController.getController()
					.getsInfo(), "ReplySMS");
			msg.setCommndCompleted(true);
			break;
		case SayYes:
			msg.setStatus(ReplySMS.YesOrNo.name());
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		default:
		}
		return msg;
	}

}
