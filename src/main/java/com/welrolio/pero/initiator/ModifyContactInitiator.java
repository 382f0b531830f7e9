/*
 * Runs a dialogue over several calls that changes a stored contact's phone number and email, one
 * step per call. Each call maps the incoming status to a step, shows prompts through the
 * CommandController singleton, and returns a message whose status names the next step and whose
 * completed flag ends the dialogue. State between calls lives in that controller: the list of name
 * matches, the chosen contact, and a two-slot commands array holding the new number in slot 0 and
 * the new email in slot 1. A contact must be chosen in GetNumber or ReplaceNumber before GetEmail
 * reads it, and Done passes the chosen contact and the collected values to ModifyContactExecutor.
 */
package com.welrolio.pero.initiator;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.ModifyContactExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every value that must survive from one call to the next is kept in
 * CommandController, so any instance gives the same result.
 */
public class ModifyContactInitiator {
	/**
	 * Constant names double as the status strings that callers send and that this code returns, so
	 * renaming one breaks the exchange.
	 */
	enum ModifyContact {
		GetName,Yes,Done,MultipleId,GetNumber,ReplaceNumber,GetEmail,YesOrNo
	}
	
	/**
	 * Builds a fresh reply message on each call; callers read its status and action to know which
	 * step to send next, and its completed flag to know when to stop.
	 */
	public Message<String, String> modifyContactInit(Message<?, ?> input) throws InterruptedException, RemoteException, OperationApplicationException{
		// valueOf is case-sensitive and throws IllegalArgumentException for any status that is not
		// exactly one of the constant names.
		ModifyContact gCmd = ModifyContact.valueOf(input.getStatus());
        Message<String, String> msg = new Message<String, String>();
        switch(gCmd){
        // No lookup happens here; the step is returned with the caller's action and the dialogue
        // stays open.
        case GetName:
			 msg.setStatus("GetName");
			 msg.setAction(input.getAction());
			 msg.setCommndCompleted(false);
          break;
        case GetNumber: 
        	 // In this step the command text is the contact name to search for.
        	 String reqString=input.getCommand().trim();
			 List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
			// if the exact name is not available, fall back to a matching name
			 if(!CommandController.getController().getcDetails().isContactAvailable(reqString.toLowerCase().trim())){
				 // The lookup is lowercased and trimmed on both calls; a null result means no
				 // candidate name, and the dialogue ends with status Continue.
				 String matchStr = CommandController.getController().getcDetails().getAvailableName(reqString.toLowerCase().trim());
				 if(matchStr==null){
					 CommandController.getController().show(reqString + " " + "unavailable!!");
					 msg.setAction("Continue");
					 msg.setStatus("Continue");
					 msg.setCommndCompleted(true);
					 break;
				 }else{
					 reqString = matchStr;
				 }
			}
			// Any exception from the lookup ends the dialogue with the same Continue reply instead
			// of propagating to the caller.
			try{
				cInfoList = CommandController.getController().getcDetails().getModifyContact(reqString.toLowerCase().trim());
			}catch (Exception e) {
				 CommandController.getController().show("Contact unavailable!!!");
				 msg.setAction("Continue");
				 msg.setStatus("Continue");
				 msg.setCommndCompleted(true);
				 break;
			}
			 if(cInfoList!=null && cInfoList.size()>0){
				// With several matches the list is kept in the controller, and the order in which
				// they are shown is the order the ordinal words in ReplaceNumber index into.
				if(cInfoList.size()>1){
				 CommandController.getController().show("I found multiple contact with same name");
				 //Store the cInfoList object in commandController
				 CommandController.getController().setcInfoList(cInfoList);
				 for(ContactInfo cInfo : cInfoList){
					 CommandController.getController().show(cInfo.getUserName() + " " + " with number" + " " + Convert.splitString(cInfo.getMobileNumber()) + " with mail-id " + cInfo.getEmail());
				 }
				 CommandController.getController().show(" which number do you wish to modify?");
				 //To retrieve again the same cInfoList object from multiple Id Contact code here
				 CommandController.getController().setcInfoList(cInfoList);
				 msg.setAction("ModifyContact");
				 msg.setStatus("MultipleId");
				 msg.setCommndCompleted(false);
				 break;
				}
				else{
					 ContactInfo cInfo = cInfoList.get(0);
					 // Both fields are compared against placeholder texts, ignoring case; a
					 // contact holding both placeholders has nothing to replace, so the dialogue
					 // stops.
					 if(cInfo.getMobileNumber().trim().equalsIgnoreCase("no number found") && cInfo.getEmail().trim().equalsIgnoreCase("no mail-id found")){
						 msg.setAction("Continue");
						 msg.setStatus("Continue");
						 CommandController.getController().show("No data in this contact. Modification cancelled.");
						 msg.setCommndCompleted(true);
						 break;
					 }
					 
					 CommandController.getController().show("I found " + cInfo.getUserName().trim() + " with number " + Convert.splitString(cInfo.getMobileNumber().trim()) +" with mail id " + cInfo.getEmail() + " do you wish to replace the number? If yes, enter phone number.");
					 // A single match becomes the chosen contact at once, skipping the ordinal
					 // choice that several matches need.
					 CommandController.getController().setcInfo(cInfo);
					 msg.setAction("ModifyContact");
					 msg.setStatus("GetNumber");
					 msg.setCommndCompleted(false);
					 break;
				}
			 }else{
				 CommandController.getController().show("Contact unavailable.");
				 msg.setAction("Continue");
				 msg.setStatus("Continue");
				 msg.setCommndCompleted(true);
				 break;
			 }
        // The reply names which listed contact to edit. Substring tests run in a fixed order,
        // second through tenth and then first, and the first test that matches wins: "12" contains
        // "2" and picks the second contact, while "the 3rd" picks index 2.
        case ReplaceNumber:
        	String option = input.getCommand().trim();
        	CommandController.getController().show("You entered: "+option);		
			if (option.contains("second") || option.contains("2nd") || option.contains("2") || option.contains("two")) {
				// Ordinal n maps to list index n minus 1, so "second" selects index 1.
				ContactInfo cInfo = CommandController.getController().getcInfoList().get(1);
				CommandController.getController().setcInfo(cInfo);
				msg.setStatus("ReplaceNumber");
				msg.setAction(input.getAction());
				CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
				msg.setCommndCompleted(false);
				break;
			}
			if(option.contains("3rd") || option.contains("third") || option.contains("3")|| option.contains("three")){
				// The guard 2 < size needs at least three matches; with three matches, "fourth"
				// fails 3 < 3 below and gets the MultipleId reply, so the user picks again.
				if(2<CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(2);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					// On a position past the end, the reply carries its text in the message string
					// instead of showing it, and the status returns to MultipleId.
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("fourth") || option.contains("4th") || option.contains("four") || option.contains("4")){
				if(3<CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(3);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					msg.setAction(input.getAction());
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("fifth") || option.contains("5th") || option.contains("5") || option.contains("five")){
				if(4 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(4);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("sixth") || option.contains("6th") || option.contains("6") || option.contains("six")){
				if(5 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(5);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("seven") || option.contains("7th") || option.contains("7") || option.contains("seventh")){
				if(6 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(6);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("eight") || option.contains("8th") || option.contains("8") || option.contains("eighth")){
				if(7 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(7);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("nine") || option.contains("9") || option.contains("9th") || option.contains("ninth")){
				if(8 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(8);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			if(option.contains("ten") || option.contains("10") || option.contains("10th") || option.contains("tenth")){
				if(9 < CommandController.getController().getcInfoList().size()){
					ContactInfo cInfo = CommandController.getController().getcInfoList().get(9);
					CommandController.getController().setcInfo(cInfo);
					msg.setStatus("ReplaceNumber");
					CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
				}else{
					msg.setAction("ModifyContact");
					msg.setStatus("MultipleId");
					msg.setMsgString("No number exists.. Enter proper command!!");
					break;
				}
			}
			// "first" is tested last, and a bare "one" or "1" does not match it; only "first",
			// "1st", "number one" or "number 1" do.
			if(option.contains("first") || option.contains("1st") || option.contains("number one") || option.contains("number 1")){
				ContactInfo cInfo = CommandController.getController().getcInfoList().get(0);
				CommandController.getController().setcInfo(cInfo);
				msg.setStatus("ReplaceNumber");
				msg.setAction(input.getAction());
				CommandController.getController().show("Do you wish to modify the number?If yes, please provide the number.");
				msg.setCommndCompleted(false);
				break;
			}else{
				// Text that matches no ordinal keeps the dialogue at MultipleId with an error
				// message.
				msg.setStatus("MultipleId");
				msg.setAction(input.getAction());
				msg.setMsgString("Invalid Input. Please enter proper option");
				msg.setCommndCompleted(false);
				break;
			}
       // Here the command is the new phone number, or null when the user gave none.
       case GetEmail :
       	if(input.getCommand() != null){
	       	boolean isNumber=false;
        	// Spaces are removed before the digit test, and one leading "+" is allowed. For
        	// example, "+91 98" becomes "9198" and counts as a number. A command that is empty
        	// after this fails, though {0} would match the empty string.
        	String command = input.getCommand().trim().replaceAll(" ", "");
        	if(command!= null && command.length() > 0 && command.matches("^[0-9]{"+ command.length()+"}")){
        		isNumber=true;
        	}else if(command!=null && command.startsWith("+") && command.length()>1){
        		command = command.substring(1, command.length());
        		if(command.matches("^[0-9]{"+ command.length()+"}")){
        			isNumber=true;
        		}
        	}
	       	if(isNumber){
	       		// When the chosen contact has no email, the email question is skipped: the
	       		// placeholder fills the email slot and the status jumps to Yes for confirmation.
	       		if(CommandController.getController().getcInfo().getEmail().equalsIgnoreCase("no mail-id found")){
			       	   // The raw command is stored and shown, spaces included, not the stripped
			       	   // digit string that passed the test.
			       	   CommandController.getController().setCommands(input.getCommand(),"no mail-id found");
			           CommandController.getController().show("Number: "+Convert.splitString(input.getCommand())+" Shall I replace this details with existing one? Please say yes or no");
			           msg.setStatus("Yes");
			           msg.setAction(input.getAction());
			           msg.setCommndCompleted(false);
			           break;
		       	   }
			       msg.setStatus("GetEmail");
			       msg.setAction(input.getAction());
			       // Only the number is stored here; the email arrives as the command of the Yes
			       // step.
			       CommandController.getController().setCommands(input.getCommand());
			       CommandController.getController().show("Do you wish to modify email? If yes, please provide the email ID.");
				   msg.setCommndCompleted(false);
				   break;
	       	   }else{
		    	   // Non-numeric input sends the dialogue back to ReplaceNumber so the number can
		    	   // be entered again.
		    	   msg.setStatus("ReplaceNumber");
		           msg.setAction(input.getAction());
		           CommandController.getController().show("Invalid Number. Please enter numerical value");
		           msg.setCommndCompleted(false);
		           break;
	       	   }
       	}else{
       		 // With no new number and no existing email there is nothing left to change, so the
       		 // dialogue ends.
       		 if(CommandController.getController().getcInfo().getEmail().equalsIgnoreCase("no mail-id found")){
	    		     msg.setMsgString("You are not entered any data for modification. Modification cancelled");
	    		     msg.setCommndCompleted(true);
	    		     break;
    		 }
    		 msg.setStatus("GetEmail");
    	     msg.setAction(input.getAction());
    	     // The null command is stored as the number, which the Yes step reads as "no new
    	     // number".
    	     CommandController.getController().setCommands(input.getCommand());
    	     CommandController.getController().show("Do you wish to modify email? If yes, please provide the email ID.");
    	     msg.setCommndCompleted(false);
    	     break;
       	}
       	
	   // The command is now the new email, or null when the user gave none.
	   case Yes :
		   // Cancels only when neither a number nor an email was collected; if either one exists,
		   // the dialogue goes on to confirmation.
		   if(CommandController.getController().getCommands()[0]==null && input.getCommand()==null){
			   msg.setMsgString("You are not entered any data for modification. Modification cancelled");
			   msg.setCommndCompleted(true);
			   break;
		   }
		   if(CommandController.getController().getCommands()[0]!=null){
			   CommandController.getController().show("Number: "+Convert.splitString(CommandController.getController().getCommands()[0]));
		   }
		   if(input.getCommand()!=null){
			   CommandController.getController().show("Email id: "+input.getCommand().trim());
		   }
           CommandController.getController().show("Shall I replace this details with existing one? Please say yes or no");
           // Rewrites both slots, keeping the number from slot 0 and putting the email into slot
           // 1, the layout that Done reads.
           CommandController.getController().setCommands(CommandController.getController().getCommands()[0],input.getCommand());
           msg.setStatus("Yes");
           msg.setAction(input.getAction());
           msg.setCommndCompleted(false);
	     break;
	   // Copies the two slots into a new ContactInfo; either field may be null or the placeholder
	   // text, and the executor receives it together with the originally chosen contact.
	   case Done :
	       ContactInfo newInfo = new ContactInfo();
	       newInfo.setMobileNumber(CommandController.getController().getCommands()[0]);
		   newInfo.setEmail(CommandController.getController().getCommands()[1]);
		   new ModifyContactExecutor().onCommandCall(input.getAction(), CommandController.getController().getcInfo(), newInfo);
		   msg.setCommndCompleted(true);
	     break;
	   // Returned after an invalid choice so the same picking step repeats.
	   case MultipleId :
		    msg.setStatus("MultipleId");
		    msg.setAction(input.getAction());
		    msg.setCommndCompleted(false);
	     break;
	   // Maps to status Yes, so confirmation is asked again on the next call.
	   case YesOrNo :
		    msg.setStatus("Yes");
		    msg.setAction(input.getAction());
		    msg.setCommndCompleted(false);
	     break;
	   }
        // Statuses not handled above return an empty message with no status or action set.
        return msg;
	}
}
