/*
 * Turns spoken text into Message objects that drive a multi-turn mail dialog.
 * extractNewVoiceCommand opens a send or read flow, and extractPartialVoiceCommand moves it
 * forward by one reply at a time. The status of each returned message names the next step, and
 * that message comes back with the next reply, so its status must be a MailCommands name by the
 * time it reaches the switch. Both methods share the EmailInfo held by the CommandController
 * singleton: the new-command path replaces it, and later steps fill in subject and body or read
 * its mail list and counter.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.EMailExecutor;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.EmailInfo;
import com.welrolio.pero.utils.Message;

import java.util.List;

public class EmailMsgRecognizer extends Recogniger {
	/**
	 * These names must match status strings exactly, because extractPartialVoiceCommand maps a
	 * status back to a step with valueOf; renaming a constant changes which statuses are accepted.
	 */
	enum MailCommands {
		GetEMSUB,
		Confirmation,
		ProvideMailID,
		GetEMBD, 
		YesOrNo,
		ReadYesOrNo

	};	

	/**
	 * The tests are plain substring checks run in order, so text holding both "mail to" and "read"
	 * starts a send; anything matching neither asks the user to repeat.
	 */
	public Message<String, String> extractNewVoiceCommand(String reqStr) {
		Message<String, String> message;


        if (reqStr.contains("mail to")) {
           
            // Splits on every word "to", and the last piece becomes the recipient. "send mail to
            // john" gives ["send mail ", " john"], so the command is " john" with its leading
            // space. "send mail to" gives ["send mail "] because trailing empty strings are
            // dropped, so it is rejected below.
            String[] parts = reqStr.split("\\bto\\b");
            message = new Message<String, String>();
            if (parts.length <= 1) {
                message.setCommand(null);
                message.setAction("Invalid");
                message.setMsgString("Invalid Command, Please say SEND MAIL TO followed by the CONTACT NAME or MAIL-ID");
            }
            else {
            	// A fresh EmailInfo keeps fields from an earlier mail from carrying over. The
            	// returned status GetMID is not a MailCommands name, so valueOf in
            	// extractPartialVoiceCommand would reject it as it stands.
            	CommandController.getController().seteInfo(new EmailInfo());
            	CommandController.getController().geteInfo().setEmailIDField("TO");
                message.setCommand(parts[parts.length - 1]);
                message.setAction("SendMail");
                message.setStatus("GetMID");

            }
        }
	   else if(reqStr.contains("read") || reqStr.contains("view") || reqStr.contains("show")) {
    	    CommandController.getController().seteInfo(new EmailInfo());
    		// Only the phrases "unread mail" or "incoming mail" pick UnReadMail; every other read,
    		// view or show request gets ReadMail.
    		if (reqStr.contains("unread mail") || reqStr.contains("incoming mail")) 
    			CommandController.getController().geteInfo().setStatus("UnReadMail");
    		else
    			CommandController.getController().geteInfo().setStatus("ReadMail");
            message = new Message<String, String>();
            message.setCommand(null);
            message.setAction("ReadMail");
            message.setStatus("GetEmail");
		}
		else {
			message = new Message<String, String>();
			message.setAction("Continue");
			message.setMsgString("Parden! I could not hear you!");
		}		


		return message;
	}
	

	
	/**
	 * Runs the step named by msg's status. Most steps read only rqstString.get(0), so an empty
	 * list throws IndexOutOfBoundsException there. The result is a new message, except on the
	 * retry paths, which change and return msg itself; commndCompleted true marks the end of the
	 * flow.
	 */
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg) {
        Message<String, String> message = new Message<String, String>();
        String temp;
  
        // msg's status must be exactly one MailCommands name. valueOf throws
        // IllegalArgumentException for any other text and NullPointerException for null.
        MailCommands gCmd = MailCommands.valueOf(msg.getStatus());        
        switch(gCmd) {
        case GetEMSUB:
        	// "cancel" must be the whole first reply, in any case; any other reply goes through
        	// Convert.convert and becomes the subject.
        	if(rqstString.get(0).equalsIgnoreCase("cancel")){
        		message.setStatus("Continue");
        		message.setAction("Continue");
        		message.setMsgString("Sending mail Canceled");
        		message.setCommndCompleted(true);
        		break;
        	}
     
        	temp = rqstString.get(0);
			temp = Convert.convert(temp);
			CommandController.getController().geteInfo().setEmailSubject(temp);

        	message.setStatus("GetEMBD");
        	message.setAction(msg.getAction());
        	message.setCommndCompleted(false);
        	message.setMsgString("What is the Body?");

        	break;
        
        case Confirmation:
       
    		// The first word that matches decides, and yes is tested before no within each word.
    		// The checks are substring tests, so ["maybe", "ok"] continues to the subject while
    		// "know" counts as no.
    		for(String word : rqstString) {
    			if(word.contains("yes") || word.contains("ok")) {
        	        message.setStatus("GetEMSUB");
        	        message.setAction(msg.getAction());
        	        message.setMsgString("What is the Subject?");
        	        message.setCommndCompleted(false);
        	        return message;
        		}
        		else if(word.contains("no") || word.contains("cancel")){
        			message.setStatus("Continue");
        			message.setAction("Continue");
        			message.setMsgString("Sending mail canceled");
            		message.setCommndCompleted(true); 
            		return message; 
            	}	
        	}		
    		// When no word matched, the caller's msg keeps status Confirmation, so the same
    		// question is asked again.
    		message = msg;
  		    message.setMsgString("Please say yes or no");
  		break;
        case ProvideMailID:
        	// The reply goes back out with status GetMID, the same shape that
        	// extractNewVoiceCommand gives a spoken recipient.
        	message.setCommand(rqstString.get(0));
        	message.setAction("SendMail");
        	message.setStatus("GetMID");
        	message.setCommndCompleted(false);
        	break;
        case GetEMBD:
        	if(rqstString.get(0).equalsIgnoreCase("cancel")){
        		message.setStatus("Continue");
        		message.setAction("Continue");
        		message.setMsgString("Sending mail Canceled");
        		message.setCommndCompleted(true);
        		break;
        	}
        	
        	// skip, blank and ignore are compared after trim and in any case, and they store a
        	// single space; the test on temp.equals(" ") below depends on that exact value to
        	// choose the blank-body wording.
        	StringBuffer strBuffer = new StringBuffer();
        	strBuffer.append(rqstString.get(0));
        	if (strBuffer.toString().trim().equalsIgnoreCase("skip") 
        			||strBuffer.toString().trim().equalsIgnoreCase("blank")
        			|| strBuffer.toString().trim().equalsIgnoreCase("ignore") )
        		 temp = " ";
        	else
        		temp = Convert.convert(rqstString.get(0));
			
			CommandController.getController().geteInfo().setEmailBody(temp);
			if(temp.equals(" ")) {
                // The contact name is shown only when one is set; otherwise the prompt names just
                // the email ID.
                if (CommandController.getController().geteInfo().getEmailName() != null)
                        message.setMsgString("Do you want to send the mail to " +
                        		CommandController.getController().geteInfo().getEmailName() + " \n  with email id " +
                        		CommandController.getController().geteInfo().getEmailID() + " \n  Subject as " +
                        		CommandController.getController().geteInfo().getEmailSubject() + " \n  with blank body" +" \n ");
                else
                 message.setMsgString("Do you want to send the mail to " +  CommandController.getController().geteInfo().getEmailID() + " \n  Subject as " +
                            CommandController.getController().geteInfo().getEmailSubject() + " \n  with blank body" +" \n ");         	
        	
			} else {
                if (CommandController.getController().geteInfo().getEmailName() != null)
                  message.setMsgString("Do you want to send the mail to " +  CommandController.getController().geteInfo().getEmailName() + " \n  with email id " +
                            CommandController.getController().geteInfo().getEmailID() + " \n  Subject as " + CommandController.getController().geteInfo().getEmailSubject() + " \n body as " +
                            CommandController.getController().geteInfo().getEmailBody() +" \n ");
                else
                    message.setMsgString("Do you want to send the mail to " +  CommandController.getController().geteInfo().getEmailID() + " \n  Subject as " +
                            CommandController.getController().geteInfo().getEmailSubject() + " \n body as " + CommandController.getController().geteInfo().getEmailBody() + " \n ");           


			}
        	
        	message.setStatus("YesOrNo");
        	message.setAction(msg.getAction());
        	message.setCommndCompleted(false);        	
    		break;

        case YesOrNo:
    		// This is the same word scan as Confirmation, but a yes hands the shared EmailInfo to
    		// EMailExecutor with "SendMail", and no message text is set on that path.
    		for(String word : rqstString) {
    			if(word.contains("yes") || word.contains("ok")) {
    		        EMailExecutor emailExecutor = new EMailExecutor();
    		        emailExecutor.onCommandCall(CommandController.getController().geteInfo(), "SendMail");
 					message.setStatus("Continue");
 			        message.setAction("Continue");
 			        message.setCommndCompleted(true);
        	        return message;
        		}
        		else if(word.contains("no") || word.contains("cancel")){
        			message.setStatus("Continue");
        			message.setAction("Continue");
        			message.setMsgString("Sending mail canceled");
            		message.setCommndCompleted(true); 
            		return message; 
            	}	
        	}		
    		message = msg;
  		    message.setMsgString("Please say yes or no");
  		break;
  		
  		
        case ReadYesOrNo:
	        // Unlike the other yes/no steps, this one compares the whole first reply, so "yes
	        // please" gets the retry prompt.
	        if((!rqstString.get(0).equalsIgnoreCase("yes")) && (!rqstString.get(0).equalsIgnoreCase("ok"))) {			
    			if((!rqstString.get(0).equalsIgnoreCase("no")) && (!rqstString.get(0).equalsIgnoreCase("cancel"))){
    			   message = msg;
    			   message.setMsgString("Please say yes or no");
    			   break;
    			}
    			else{
				     message.setStatus("Continue");
					 message.setAction("Continue");
					 message.setCommndCompleted(true);
				     message.setMsgString("Reading mail canceled");
					 return message;
    			}	
        	}		
     	    // compEmail and emailCount act as a cursor: each yes returns the mail at emailCount,
     	    // then increments it. With three mails and a count of 0, three yes replies read
     	    // indexes 0, 1 and 2, and a fourth finds 3 equal to the size.
     	    List<String> email = CommandController.getController().geteInfo().compEmail;
     	    if (email != null) {
            	if(CommandController.getController().geteInfo().emailCount < email.size()) {
            		message.setStatus("ReadYesOrNo");
                	message.setAction(msg.getAction());  
                	message.setCommndCompleted(false);  
                	message.setMsgString(email.get(CommandController.getController().geteInfo().emailCount) + "Do you want me to read the next mail?");
                	CommandController.getController().geteInfo().emailCount++;		
                	break;
            	}
              // Once the list is used up, a size below five means there is nothing more; five or
              // more gives the five-mail limit message, even when all five were read.
              if (email.size() < 5) {
              	message.setStatus("Continue");
              	message.setAction("Continue");
              	message.setCommndCompleted(true);
              	message.setMsgString("There are no more mails");
              }	else {
              	message.setStatus("Continue");
              	message.setAction("Continue");
              	message.setCommndCompleted(true);
              	message.setMsgString("I am sorry, I can read only first five mails");          	
              }
     	    } else {
     		   message.setStatus("Continue");
               message.setAction("Continue");
               message.setCommndCompleted(true);
             	message.setMsgString("There are no new mails in your inbox");             
     	    }       		
     	    break;
     	    
        	default:
                message.setAction("Continue");
                message.setMsgString("Invalid Input.. I am unable to process your command!!");
                message.setStatus("Continue");
                message.setCommndCompleted(true);
                break;        	                                                  
        }
        return message;
	}

}
