/*
 * Advances an SMS-forwarding dialogue by one step per call, choosing the step from the request
 * status through the ForwardSMS enum. Most steps echo their status back with commndCompleted
 * false. The two reading steps fetch unread messages, load a body into the shared SMS info held by
 * CommandController and speak a forward prompt. ForwardDone hands that shared info to
 * ForwardSMSExecutor, so the recipient and body must already be stored there when it runs.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.ForwardSMSExecutor;
import com.welrolio.pero.services.ReadMsgDetails;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.List;

public class ForwardMsgInitiator {

	/**
	 * Constant names must match the status strings exactly: valueOf throws
	 * IllegalArgumentException for any other status and NullPointerException for a null one.
	 */
	enum ForwardSMS {

		ForwardMessage, FastForwardMessage, ForwardDone, ForwardingMessage, SecondForwarding, 
		SayYes, AddMore, AddMoreOne;
	}
	
	/**
	 * Static, so the most recently fetched list is shared across all instances and calls.
	 */
	public static List<SMSInfo> msgList;

	public Message<String, String> initiateSms(Message<?, ?> request) throws InterruptedException {
		ForwardSMS forwardCmd = ForwardSMS.valueOf(request.getStatus());
		Message<String, String> msg = new Message<String, String>();

		switch (forwardCmd) {
		case ForwardMessage:

			msg.setStatus("ForwardMessage");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;

		case FastForwardMessage:
			// A null command gets the action "Continue" with no status set.
			if (request.getCommand() != null){
				msgList = new ReadMsgDetails().getMessageUnread(request);
				// With no unread message left, the body stored while reading is offered
				CommandController.getController().getsInfo().setSmsBody(CommandController.getController().getsInfo().getMsgBody());
				// Only the first unread message is offered for forwarding
				for (SMSInfo sms : msgList){
					CommandController.getController().getsInfo().setSmsBody(sms.getBody());
					break;
				}
				// The prompt names the saved contact if there is one, and otherwise the phone
				// number.
				if (CommandController.getController().getsInfo().getSmsName() != null) {
					CommandController.getController().show("Do you want me to forward this sms to " + 
					CommandController.getController().getsInfo().getSmsName() + " with body as " + 
							CommandController.getController().getsInfo().getSmsBody());
				} else {
					CommandController.getController().show("Do you want me to forward this sms to " + 
					CommandController.getController().getsInfo().getSmsPhoneNumber() + " with body as " + 
							CommandController.getController().getsInfo().getSmsBody());
				}
				// "ForwardYesorNo" is not a ForwardSMS constant, so the caller must route that
				// status elsewhere; passing it back here makes valueOf throw.
				msg.setStatus("ForwardYesorNo");
				msg.setAction(request.getAction());
				msg.setCommndCompleted(false);
				break;
			}
			else {
				msg.setAction("Continue");
				msg.setMsgString("Parden! I could not hear you!");
				break;
			}

		case ForwardDone: 
			
			// Forwards whatever recipient and body the shared info holds; the reply has no status
			// or action, only commndCompleted true.
			new ForwardSMSExecutor().forward(CommandController.getController().getsInfo(),"ForwardSMS");
			msg.setCommndCompleted(true);
			break;

		case ForwardingMessage:
			msg.setStatus("ForwardingMessage");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;

		case SecondForwarding: 
			if (request.getCommand() != null){	
				msgList = new ReadMsgDetails().getMessageUnread(request);
			// Unlike FastForwardMessage, this step always offers the stored message body and does
			// not use the bodies in the fetched list.
			CommandController.getController().getsInfo().setSmsBody(CommandController.getController().getsInfo().getMsgBody());
			if (CommandController.getController().getsInfo().getSmsName() != null) {
				CommandController.getController().show("Do you want me to forward this sms to " + 
				CommandController.getController().getsInfo().getSmsName() + " with body as " + 
						CommandController.getController().getsInfo().getSmsBody());
			} else {
				CommandController.getController().show("Do you want me to forward this sms to " + 
				CommandController.getController().getsInfo().getSmsPhoneNumber() + " with body as " + 
						CommandController.getController().getsInfo().getSmsBody());
			}
			msg.setStatus("ForwardYesorNo");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;
			}
			else {
				msg.setAction("Continue");
				msg.setMsgString("Parden! I could not hear you!");
				break;
			}

		case SayYes:

			msg.setStatus("ForwardYesorNo");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;

		case AddMore: 
			
			msg.setStatus("AddMore");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;

		case AddMoreOne: 
			
			msg.setStatus("AddMoreOne");
			msg.setAction(request.getAction());
			msg.setCommndCompleted(false);
			break;
		}
		return msg;
	}
}
