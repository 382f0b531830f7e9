/*
 * Saves a new contact over a short dialogue. YesOrNo keeps the spoken number as index 0 of the
 * controller's command array, and GetName only advances the prompt. Yes pairs the given name with
 * that number in a ContactInfo held by the controller and asks for confirmation. Done then passes
 * that contact to SaveContactExecutor with the incoming action. Every step but Done sets the
 * returned status to its own name.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.SaveContactExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

public class SaveNumberInitiator {
	enum SaveNumber {
		YesOrNo,GetName,Yes,Done
	}
	public final Message<String, String> sveNumberInit(Message<?, ?> input)
			throws InterruptedException {
		SaveNumber gCmd = SaveNumber.valueOf(input.getStatus());
		Message<String, String> msg = new Message<String, String>();
		switch(gCmd)
		{
		case YesOrNo:
		{
			if (input.getCommand() != null) 
				
				{
				CommandController.getController().setCommands(input.getCommand());
				}
			msg.setStatus("YesOrNo");
			msg.setAction(input.getAction());
			msg.setCommndCompleted(false);
			break;
		}
		case GetName:
		{
			msg.setStatus("GetName");
			msg.setAction(input.getAction());
			msg.setCommndCompleted(false);
			break;
		}
		case Yes:
		{
			msg.setStatus("Yes");
			msg.setCommndCompleted(false);
			msg.setAction(input.getAction());
			// With a null name, no ContactInfo is built and the returned message carries no
			// prompt.
			if(input.getCommand()!=null){
			msg.setMsgString("Do you wish to save ? "+"Name as "+input.getCommand()+
					" Number as "+Convert.splitString(CommandController.getController().getCommands()[0].trim()));
			ContactInfo cInfo= new ContactInfo();
			cInfo.setUserName(input.getCommand().trim());
			cInfo.setMobileNumber(CommandController.getController().getCommands()[0].trim());
			CommandController.getController().setcInfo(cInfo);}
			break;
		}
		case Done:
		{
			new SaveContactExecutor().onCommandCall(input.getAction(),CommandController.getController().getcInfo());
			msg.setCommndCompleted(true);
			break;
		}
		
		}
		return msg;
	}
}
