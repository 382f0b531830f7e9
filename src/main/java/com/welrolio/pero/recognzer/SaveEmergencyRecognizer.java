/*
 * Drives a spoken dialogue that collects up to three emergency numbers, one per reply.
 * extractNewVoiceCommand opens the dialogue with status EnterEmergency only when the contact
 * details reached through CommandController report no "Emergency" contact. Otherwise it returns a
 * Continue reply. Each later reply goes to extractPartialVoiceCommand together with the previous
 * message, whose status names the current step. The steps run EnterEmergency,
 * SecondEmergencyNumber, ThirdEmergencyNumber, then Yes and finally Done, and the number heard at
 * each step travels in the reply's command.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.List;

public class SaveEmergencyRecognizer {
	
	/**
	 * The constant names must match the status strings set in this class exactly, because the
	 * status is turned back into a constant with valueOf.
	 */
	enum SaveEmergencyNum {
		EnterEmergency,SecondEmergencyNumber,ThirdEmergencyNumber,Yes;
	}
	
	public  Message<String, String> extractNewVoiceCommand(String reqStr) {
		CommandController cmdController = CommandController.getController();
		Message<String, String> msg;
		if(!cmdController.getcDetails().isContactAvailable("Emergency")) {
			msg=new Message<String,String>();
			msg.setCommand(null);
			msg.setAction("SaveEmergencyNumber");
			msg.setStatus("EnterEmergency");
			msg.setMsgString("You can save 3 emergency number. Please enter first emergency number.");
		}else {
			msg=new Message<String,String>();
			msg.setCommand(null);
			msg.setAction("Continue");
			msg.setStatus("Continue");
			msg.setMsgString("Emergency contact already exists. You can't save two emergency contacts.");
		}
		return msg;
	}
	
	public  Message<String, String> extractPartialVoiceCommand(List<String> req,Message<String, String> msg) {
		// A status such as "Continue" or "Done" is not a constant here and makes valueOf throw
		// IllegalArgumentException, so the caller must stop calling once the dialogue ends. Only
		// the first candidate in req is read, and an empty list throws IndexOutOfBoundsException.
		SaveEmergencyNum gCmd=SaveEmergencyNum.valueOf(msg.getStatus());
		Message<String, String> replymsg=new Message<>();
		switch(gCmd) {
		case EnterEmergency:
			if(req.get(0).trim().contains("cancel")) {
				replymsg.setStatus("Continue");
				replymsg.setAction("Continue");
				replymsg.setMsgString("Saving contact cancelled");
			}else {
				// spoken "to" is taken as the digit 2, words are joined into one number
				StringBuffer strb=new StringBuffer();
				// "to" is replaced as a substring anywhere, not as a whole word, and the spaces
				// are then dropped. For example, "9 8 to 1" becomes "9 8 2 1" and is joined to
				// "9821" before Convert.convert.
				String[] array=req.get(0).trim().replace("to", "2").trim().split(" ");
				for(int i=0;i<array.length;i++) {
					strb.append(array[i]);
				}
				String number =Convert.convert(strb.toString().trim());
				replymsg.setStatus("SecondEmergencyNumber");
				replymsg.setAction("SaveEmergencyNumber");
				replymsg.setCommand(number);
				replymsg.setMsgString("");
			}
			break;
		case SecondEmergencyNumber:
			// These are substring tests, so "no" alone already catches "nope". A skip moves to the
			// third step and clears the command on the incoming msg, not on the reply.
			if(req.get(0).trim().contains("no") || req.get(0).trim().contains("nope") || req.get(0).trim().contains("next") || req.get(0).trim().contains("skip") || req.get(0).trim().contains("ignore")) {
				msg.setCommand(null);
				replymsg.setStatus("ThirdEmergencyNumber");
				replymsg.setAction("SaveEmergencyNumber");
				replymsg.setMsgString("");
			}else {
				// Cancel is only tested once none of the skip words matched.
				if(req.get(0).trim().contains("cancel")) {
					replymsg.setStatus("Continue");
					replymsg.setAction("Continue");
					replymsg.setMsgString("Saving contact cancelled");
				}else {
					StringBuffer strb=new StringBuffer();
					String[] array=req.get(0).trim().replace("to", "2").trim().split(" ");
					for(int i=0;i<array.length;i++) {
						strb.append(array[i]);
					}
					String number =Convert.convert(strb.toString().trim());
					replymsg.setCommand(number);
					replymsg.setStatus("ThirdEmergencyNumber");
					replymsg.setAction("SaveEmergencyNumber");
					replymsg.setMsgString("");
				}
			}
			break;
		case ThirdEmergencyNumber:
			// A skip from the third step goes straight to the confirmation step and sets no
			// message text.
			if(req.get(0).trim().contains("no") || req.get(0).trim().contains("nope") || req.get(0).trim().contains("next") || req.get(0).trim().contains("skip") || req.get(0).trim().contains("ignore")) {
				msg.setCommand(null);
				replymsg.setStatus("Yes");
				replymsg.setAction("SaveEmergencyNumber");
			}else {
				if(req.get(0).trim().contains("cancel")) {
					replymsg.setStatus("Continue");
					replymsg.setAction("Continue");
					replymsg.setMsgString("Saving contact cancelled");
				}else {
					StringBuffer strb=new StringBuffer();
					String[] array=req.get(0).trim().replace("to", "2").trim().split(" ");
					for(int i=0;i<array.length;i++) {
						strb.append(array[i]);
					}
					String number =Convert.convert(strb.toString().trim());
					replymsg.setStatus("Yes");
					replymsg.setAction("SaveEmergencyNumber");
					replymsg.setCommand(number);
					replymsg.setMsgString("");
				}
			}
			break;
		case Yes:
			// Any answer that contains neither "no" nor "cancel" confirms; for example, "sure"
			// gives Done.
			if(req.get(0).trim().contains("no") || req.get(0).trim().contains("cancel")){
				replymsg.setStatus("Continue");
				replymsg.setAction("Continue");
				replymsg.setMsgString("Saving contact cancelled");
			}else {
				replymsg.setStatus("Done");
				replymsg.setAction("SaveEmergencyNumber");
				replymsg.setMsgString("");
			}
			break;
		default:
			break;
		}
		return replymsg;
	}
}
