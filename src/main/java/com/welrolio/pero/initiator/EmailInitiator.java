/*
 * Runs a spoken dialogue that gathers email recipients one reply at a time for the TO, CC and BCC
 * fields, then asks the user to confirm. Each call handles one request with status "GetMID" and
 * reads its command as one of four things: a cancel, a "no", a typed address or a contact name. It
 * returns a new Message whose status tells the caller what to prompt for next. The dialogue's
 * progress lives in the shared email info held by the CommandController singleton: the current
 * field name, the pending address list and the joined TO, CC and BCC strings. Calls must therefore
 * arrive in dialogue order, and a reply with commndCompleted true ends the dialogue.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.ArrayList;
import java.util.List;

public class EmailInitiator {

	/**
	 * The reply status is "ProvideMailID" when more input is wanted, "Confirmation" once all
	 * fields are done, or "Continue" when sending is cancelled.
	 */
	public Message<String, String> initiateEmail(Message<?, ?> request)
			throws InterruptedException {
		
		// Stays empty unless the contact lookup below fills it; if the lookup throws, the list
		// stays empty and the name is reported as not in the contact list.
		List<ContactInfo> contactInfoList = new ArrayList<ContactInfo>();

		{
			Message<String, String> msg = new Message<String, String>();

			if (request.getStatus().equals("GetMID")){

				if (request.getCommand() != null) {
					String command = Convert.convert(request.getCommand()
							.trim());
					// Cancel ends the dialogue from any field but leaves the pending address list
					// and the current field name as they are.
					if (command.equalsIgnoreCase("cancel")) {
						msg.setCommand(null);
						msg.setStatus("Continue");
						msg.setAction("Continue");
						msg.setMsgString("Sending Mail Canceled");
						msg.setCommndCompleted(true);
						return msg;
					} else if (command.equalsIgnoreCase("no")) {
						// "No" closes the current field and moves on: TO, then CC, then BCC, then confirmation
						if (CommandController.getController().geteInfo()
								.getEmailIDField().equals("TO"))
						{
						if (!CommandController.getController().geteInfo().eMailIDList.isEmpty()) 
						{
							String id = "";
							for (String address : CommandController.getController().geteInfo().eMailIDList) 
							{
								id += address+", ";
							}
							CommandController.getController().geteInfo().setEmailID_TO(id);
							CommandController.getController().geteInfo().eMailIDList.clear();
						}
								// TO is required: if it is still null or empty after the join, the
								// whole mail is cancelled instead of moving on to CC.
								if(CommandController.getController().geteInfo().getEmailID_TO()==null || CommandController.getController().geteInfo().getEmailID_TO().length()==0)
								{
									CommandController.getController().geteInfo().eMailIDList.clear();
									msg.setCommand(null);
									msg.setStatus("Continue");
									msg.setAction("Continue");
									msg.setMsgString("Sending Mail Canceled");
									msg.setCommndCompleted(true);
									return msg;
								}
								// Switching the field to CC means the next "no" closes CC instead
								// of TO.
								CommandController.getController().geteInfo().setEmailIDField("CC");
								msg.setStatus("ProvideMailID");
							    msg.setAction(request.getAction());
							    msg.setMsgString("Do you want to add any Mail ID in CC field? If Yes, provide the mail ID else Say No");
							    msg.setCommndCompleted(false);
								return msg;
						}else if (CommandController.getController().geteInfo()
								.getEmailIDField().equals("CC")){	
						if (!CommandController.getController().geteInfo().eMailIDList.isEmpty()) 
						{
							String id = "";
							for (String address : CommandController.getController().geteInfo().eMailIDList) 
							{
								id += address+", ";
							}
							CommandController.getController().geteInfo().setEmailID_CC(id);
							CommandController.getController().geteInfo().eMailIDList.clear();
						}
								// CC is optional, so an empty pending list moves on to BCC and
								// leaves CC unset.
								CommandController.getController().geteInfo().setEmailIDField("BCC");
					            msg.setStatus("ProvideMailID");
								msg.setAction(request.getAction());
								msg.setMsgString("Do you want to add any Mail ID in BCC field? If Yes, provide the mail ID else Say No");
								msg.setCommndCompleted(false);
								return msg;
						} else {
							if (!CommandController.getController().geteInfo().eMailIDList.isEmpty()) 
							{
								String id = "";
								for (String address : CommandController.getController().geteInfo().eMailIDList) 
								{
									id += address+", ";
								}
								CommandController.getController().geteInfo().setEmailID_BCC(id);
								CommandController.getController().geteInfo().eMailIDList.clear();
							}
							// The field is reset to TO before either outcome, so the next dialogue
							// starts from the first field.
							CommandController.getController().geteInfo().setEmailIDField("TO");
							// Sending is cancelled only when all three fields are null.
							if(CommandController.getController().geteInfo().getEmailID_TO()==null 
									&& CommandController.getController().geteInfo().getEmailID_CC()==null && CommandController.getController().geteInfo().getEmailID_BCC()==null)
							{
								CommandController.getController().geteInfo().eMailIDList.clear();
								msg.setCommand(null);
								msg.setStatus("Continue");
								msg.setAction("Continue");
								msg.setMsgString("Sending Mail Canceled");
								msg.setCommndCompleted(true);
								return msg;
							}
							String name = "";
								if(CommandController.getController().geteInfo().getEmailID_TO()!=null)
								{
									name = CommandController.getController().geteInfo().getEmailID_TO();
								}else
								{
									name += " With Empty To Field ";
								}
							
							if(CommandController.getController().geteInfo().getEmailID_CC()!=null)
							{
								name += " With CC: "+ CommandController.getController().geteInfo().getEmailID_CC();
							}else
							{
								name += " With Empty CC";
							}
							if(CommandController.getController().geteInfo().getEmailID_BCC()!=null)
								{
									name += " With BCC: "+ CommandController.getController().geteInfo().getEmailID_BCC();
								}else
								{
									name += " & With Empty BCC";
								}
								CommandController.getController().geteInfo().setEmailID(name);
								CommandController.getController().geteInfo().eMailIDList.clear();
								msg.setStatus("Confirmation");
								msg.setAction(request.getAction());
								msg.setMsgString("Do you want to send mail to "
												+ name + " ?");
								msg.setCommndCompleted(false);
								return msg;
	                          }
					} else if (command.contains("@")
							|| command.contains("at the rate")) {
						
						// Spaces are stripped and the address is lowercased before it is added to
						// the pending list; the same address given twice is added twice.
						String email = Convert.convert(command).replace(
								" ", "");
						
						CommandController.getController().geteInfo().eMailIDList
								.add(email.trim().toLowerCase());
						
						msg.setStatus("ProvideMailID");
						msg.setAction(request.getAction());
						msg.setMsgString("Do you want to add another Mail ID? If Yes, provide the mail ID else Say No");
						msg.setCommndCompleted(false);
						return msg;
					} else {
						// The name is tried exactly as given, then lowercased and trimmed; if both
						// miss, the name returned by getAvailableName replaces the command for the
						// lookup.
						if (!CommandController.getController().getcDetails()
								.isContactAvailable(command)
								&& !CommandController.getController()
										.getcDetails()
										.isContactAvailable(
												command.toLowerCase()
														.trim())) {

							String matchStr = CommandController
									.getController()
									.getcDetails()
									.getAvailableName(
											command.toLowerCase()
													.trim());
							// With no alternative name, the dialogue stays on the same field and
							// asks for an address.
							if (matchStr == null) {
								msg.setCommand(null);
								msg.setStatus("ProvideMailID");
								msg.setAction(request.getAction());
								msg.setMsgString(
										command
												+ " is not there in your contact list Please provide the Mail ID else Say No");
								msg.setCommndCompleted(false);
								return msg;
							} else {
								command = matchStr;
							}
						}
						try {

							contactInfoList = CommandController.getController()
									.getcDetails()
									.getEmailContact(command.toLowerCase().trim());
						} catch (Exception e) {
							CommandController.getController().show(" unavailable. Please enter number or other contact name");
						}

						if (contactInfoList != null
								&& contactInfoList.size() > 0) {

							// Several contacts with the same name are not resolved; the user is
							// asked for an address instead.
							if (contactInfoList.size() > 1) {
								msg.setMsgString("There are multiple contacts with the name "
										+ command + " Please provide the mail I.D else Say Cancel or No");
								msg.setStatus("ProvideMailID");
								msg.setAction(request.getAction());
								msg.setCommndCompleted(false);
								return msg;
							} else {
								
								ContactInfo cInfo = contactInfoList.get(0);
								// A contact's email is added exactly as stored, whereas typed
								// addresses are lowercased.
								if ((cInfo.getEmail()) != null) {
									CommandController.getController()
											.geteInfo().eMailIDList
											.add(cInfo.getEmail());
									msg.setStatus("ProvideMailID");
									msg.setAction(request.getAction());
									msg.setMsgString("Do you want to add another Mail ID? If Yes, provide the mail ID else Say No");
									msg.setCommndCompleted(false);
									return msg;
								} else {
									msg.setStatus("ProvideMailID");
									msg.setAction(request.getAction());
									msg.setMsgString("No Emaid ID Found in your contacts "
											+ command + " Please provide the Mail ID else Say No");
									msg.setCommndCompleted(false);
									return msg;
								}
							}
						} else {
							msg.setCommand(null);
							msg.setStatus("ProvideMailID");
							msg.setAction(request.getAction());
							msg.setMsgString(
									command
											+ " is not there in your contact list Please provide the Mail ID else Say No");
							msg.setCommndCompleted(false);
							return msg;
						}
					}
				}
			}

			else {

				msg.setMsgString("Parden! I could not hear you!");
			}

			// Reached for any status other than "GetMID", or when the command is null; the request
			// itself is cast and returned with empty message text.
			msg = (Message<String, String>) request;
			msg.setMsgString("");
			return msg;
		}

	}
}
