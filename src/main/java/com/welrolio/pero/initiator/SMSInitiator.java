/*
 * Drives a multi-turn SMS conversation. Each call reads the step named by the incoming message's
 * status, does that step's work, and returns a new Message holding the prompt to show, a status
 * and action, and whether the command is finished. Recipients build up across calls in the static
 * MessageRecognizer.number and name lists. The draft body and any pending contact live in the
 * controller's shared sInfo object. Steps resolve a recipient to a number, then confirm the body,
 * and at Done hand sInfo to SMSExecutor.
 */
package com.welrolio.pero.initiator;

import android.util.Log;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.recognzer.MessageRecognizer;
import com.welrolio.pero.services.SMSExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.ArrayList;
import java.util.List;

public class SMSInitiator {
	/**
	 * Step names that initiateSMS dispatches on. The steps addsmscontact, add and addornot do no
	 * lookup; they only set the status and prompt for the next turn.
	 */
	enum SendSMS {
		Getsmsbody,SearchContact, YesOrNo, Done, addsmscontact,add,addornot
	}
	String status;
	String action;
	public final Message<String, String> initiateSMS(Message<?, ?> message)
			throws InterruptedException {
		// valueOf is case-sensitive and throws IllegalArgumentException for any status that is not
		// exactly one of the SendSMS names.
		SendSMS gCmd = SendSMS.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		switch (gCmd) {
		
		case Getsmsbody:
			msg.setStatus("Getsmsbody");
			msg.setAction("SendSMS");
			msg.setMsgString("Enter SMS body");
			msg.setCommndCompleted(false);
			break;

		case SearchContact:

			// A command containing "send" ends recipient collection. The controller is flagged
			// complete and msg goes back with none of its fields set.
			if (message.getCommand() != null && message.getCommand().contains("send")) {
				CommandController.getController().setComCompleted(true);
				break;
			
			}
			
			if (message.getCommand() != null) {
				// The recipient comes from the controller's sInfo name, not from this message's
				// command, which is read only for the null and "send" checks. A leading "+" marks
				// a typed number; anything else is treated as a contact name.
				String number=CommandController.getController().getsInfo().getSmsName().trim();
				if (number.startsWith("+")) {

					boolean isNumber=false;
					if ((number != null && number.matches("^[0-9]{"
							+ number.length() + "}"))) {
						
						isNumber=true;
					} 
					else if (number != null
							&& number.startsWith("+") && number.length()>1)
				{
						// Drops the "+" and requires every remaining character to be a digit,
						// since matches() must cover the whole string. For example, "+12345" gives
						// "12345", the pattern becomes ^[0-9]{5}, and it counts as a number.
						String cm=number.substring(1, number.length());
						if(cm.matches("^[0-9]{"+ (cm.length()) + "}")){
							
							isNumber=true;
						}
	
				}
					if(isNumber){
					// The raw number goes into the number list and its Convert.splitString form
					// into the name list. This keeps both lists the same length and in the same
					// order.
					MessageRecognizer.number
							.add(number);
					number = Convert.splitString(number);
					MessageRecognizer.name.add(number);
					msg.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
					msg.setStatus("Yes");
					msg.setAction("SendSMS");
					msg.setCommndCompleted(false);
					break;
					}
					else{
						// With at least one recipient already collected, a bad entry only shows an
						// error and the dialogue keeps asking. With none, the command ends with
						// action Invalid.
						if(MessageRecognizer.number.size()>0)
						{
							CommandController.getController()
							.show("Invalid Number. Please enter numerical value");

						msg.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
						msg.setStatus("Yes");
						msg.setAction("SendSMS");
						msg.setCommndCompleted(false);
						break;
						}
						else{
						msg.setCommand(null);
						msg.setAction("Invalid");
						msg.setMsgString("Invalid Number. Please enter numerical value");
						msg.setCommndCompleted(true);
						break;
						}
					}
				}

				else {
					
					List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
					// When the exact name is not a contact, the closest available name replaces it
					// before lookup. If there is none, the command either keeps collecting or
					// ends, depending on whether any recipients exist yet.
					if (!CommandController.getController().getcDetails()
							.isContactAvailable(number)) {
						
						String matchStr = CommandController.getController().getcDetails().getAvailableName(number.toLowerCase().trim());
						if (matchStr != null
						) 
						{
							Log.e("modifyContactInit", "contact name" + number);	
							number = matchStr;
							Log.e("modifyContactInit", "contact name" + number);
						}
						else{
							if(MessageRecognizer.number.size()>0)
							{
								
								
								msg.setMsgString(number+" not found in your contact list " + "Do you wish to add another number? If yes, please provide the number or else say no");
							msg.setStatus("Yes");
							msg.setAction("SendSMS");
							msg.setCommndCompleted(false);
							break;
							}
							else{
								msg.setMsgString(number+" not found in your contact list");
								
								msg.setAction("Continue");
								msg.setCommndCompleted(true);
								break;
								}
							
						}
					}
				
					
					try
					{
						cInfoList = CommandController.getController().getcDetails().getPhoneContact(number.toLowerCase().trim());
					}
					catch(Exception e)
					{
						// On a lookup failure cInfoList stays the empty list, so control falls to
						// the not-found branch below. The controller's own shared message is also
						// set to Continue.
						CommandController.getController().show(" unavailable. Please enter number or other contact name");
						CommandController.getController().getMsg().setAction("Continue");
						CommandController.getController().getMsg().setStatus("Continue");

					}
					

					if (cInfoList != null && cInfoList.size() > 0) {
						// More than one match cannot be resolved here. The status stays
						// SearchContact, and the user is asked for the number instead.
						if(cInfoList.size()>1)
					{
					
					msg.setMsgString("There are Multiple contact with name "+number+" please enter the Number or"+" "+"Cancel");
					msg.setAction("SendSMS");
					msg.setStatus("SearchContact");
					msg.setCommndCompleted(false);
					break;
					}
					ContactInfo cInfo = cInfoList.get(0);
					
					// A match whose name differs from what was said, ignoring case, is held in
					// sInfo and needs a yes or no at addornot. An exact match is added to both
					// recipient lists at once.
					if(!cInfo.getUserName().equalsIgnoreCase(number))
					{
					msg.setMsgString("I found " +cInfo.getUserName().trim()+". Do you want to send SMS to this contact?");
					CommandController.getController().getsInfo().setSmsPhoneNumber(cInfo.getMobileNumber());
					CommandController.getController().getsInfo().setSmsName(cInfo.getUserName());
					msg.setAction("SendSMS");
					msg.setStatus("addornot");
					msg.setCommndCompleted(false);
					break;
					}
					else if(cInfo.getUserName().equalsIgnoreCase(number)){
						
						MessageRecognizer.number.add(cInfo.getMobileNumber());
						MessageRecognizer.name.add(number);
						
						msg.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
						msg.setStatus("Yes");
						msg.setAction("SendSMS");
						msg.setCommndCompleted(false);
					
					}
					break;
					} else {
						if(MessageRecognizer.number.size()>0)
						{
						msg.setMsgString(number+" not found in your contact list " + "Do you wish to add another number? If yes, please provide the number or else say no");
						msg.setStatus("Yes");
						msg.setAction("SendSMS");
						msg.setCommndCompleted(false);
						break;
						}
						else{
							msg.setMsgString(number+" not found in your contact list");
							msg.setAction("Continue");
							msg.setCommndCompleted(true);
							break;
							}
					}
				}
			} else {
				// A null command means nothing was heard, so an apology is shown and the command
				// is ended.
				CommandController.getController().show("Parden! I could not hear you!");
				msg.setCommndCompleted(true);
				break;
			}

		case YesOrNo:
			if (message.getCommand() != null) {
				
				// In this step the command is the SMS body; it is stored through Convert.convert
				// and echoed with the recipient list. In that list the brackets become spaces, so
				// [Ann, Bob] shows as " Ann, Bob ".
				CommandController.getController().getsInfo().setSmsBody(Convert.convert(message.getCommand()));

				msg.setMsgString("Do you want to send sms to " +
						MessageRecognizer.name.toString().replace("[", " ").replace("]", " ")
						+ " with body as "+CommandController.getController().getsInfo().
						getSmsBody());
			}
			msg.setStatus("YesOrNo");
			msg.setAction("SendSMS");
			msg.setCommndCompleted(false);
			break;
		case Done:
			// Sends using everything gathered in sInfo, then marks the command complete.
			new SMSExecutor().onCommandCall(CommandController.getController().getsInfo(),"SendSMS");
			msg.setCommndCompleted(true);
			break;
		case addsmscontact:
			msg.setStatus("Yes");
			msg.setAction("SendSMS");
			msg.setCommndCompleted(false);
			break;
		case add:
			msg.setMsgString("Do you wish to add another number? If yes, please provide the number or else say no");
			msg.setStatus("Yes");
			msg.setAction("SendSMS");
			msg.setCommndCompleted(false);
			break;
		case addornot:
			msg.setStatus("addornot");
			msg.setAction("SendSMS");
			msg.setCommndCompleted(false);
			break;

		}
		return msg;
	}
}
