/*
 * Collects up to three emergency phone numbers over successive calls and saves them as one contact
 * named "Emergency". The incoming status names the step, and each step validates the number it
 * receives. It stores that number in the controller's command array at index 0, 1 or 2, in order,
 * and prompts for the next one. On bad input a step returns the previous step's status, so the
 * same entry is asked for again. A null command in the ThirdEmergencyNumber or Yes step stops
 * collection early and shows the numbers so far for confirmation, and Done passes the built
 * ContactInfo to SaveContactExecutor.
 */
package com.welrolio.pero.initiator;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.SaveContactExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

public class SaveEmergencyNumberInitiator {
	enum SaveEmergencyNumber
	{
		EnterEmergency,SecondEmergencyNumber,ThirdEmergencyNumber,Yes,Done
	}
	public Message<String, String> sveNumberInit(Message<?, ?> input)throws InterruptedException
	{
		SaveEmergencyNumber gCmd = SaveEmergencyNumber.valueOf(input.getStatus());
		Message<String,String> msg = new Message<String, String>();
		// Set by whichever validation branch runs. It starts false on every call, so an input must
		// pass a check within that same call.
		boolean isNumber=false;
		switch(gCmd)
		{
			case EnterEmergency:
			{
				msg.setStatus("EnterEmergency");
				msg.setAction(input.getAction());
				msg.setCommndCompleted(false);
				break;
			}
			case SecondEmergencyNumber :
			{
				// This step receives the first number. Spaces are stripped before checking, so "12
				// 34 56 78 90" becomes "1234567890", ten digits, which passes.
				String number=input.getCommand().trim().replaceAll(" ", "");
				if((number != null && number.length() >= 10
						&& number.matches("^[0-9]{"+ (number.length()) + "}")))
				
				{
					isNumber=true;
				}
				
				else if (number != null
						&& number.startsWith("+") && number.length() >= 10 && number.length()>1)
		{
				// A leading "+" is allowed when the rest are all digits. The length check counts
				// the "+", so "+123456789", with only nine digits, passes.
				String cm=number.substring(1, number.length());
				if(cm.matches("^[0-9]{"+ (cm.length()) + "}")){
					
					isNumber=true;
				}
		
		}
				if(isNumber)
				{
				msg.setStatus("SecondEmergencyNumber");
				msg.setAction(input.getAction());
				// The command is stored as given, spaces included, rather than the stripped form
				// that was validated. It becomes index 0 of the command array and the mobile
				// number of a provisional Emergency contact.
				CommandController.getController().setCommands(input.getCommand());
				CommandController.getController().show("Do you wish to add second emergency number? If yes, please provide second emergency number.");
				ContactInfo cInfo=new ContactInfo();
				cInfo.setUserName("Emergency");
				cInfo.setMobileNumber(input.getCommand());
				CommandController.getController().setcInfo(cInfo);
				msg.setCommndCompleted(false);
				break;
				}
				else
				{
					// Returning EnterEmergency sends the next answer back through the
					// SecondEmergencyNumber check for another try.
					msg.setStatus("EnterEmergency");
					msg.setAction(input.getAction());
					CommandController.getController()
					.show("Please enter 10 digit numerical value.");
					msg.setCommndCompleted(false);
					break;
				}
				
				
			}
											
				case ThirdEmergencyNumber :
				{
					if(input.getCommand()!=null)
					{
						
					
					String number=input.getCommand().trim().replaceAll(" ", "");
					if((number != null && number.length() >= 10 && number.matches("^[0-9]{"+ (number.length()) + "}")))
					
					{
						isNumber=true;
					}
					
					else if (number != null
							&& number.length() >= 10 && number.startsWith("+") && number.length()>1)
					{
						String cm=number.substring(1, number.length());
						if(cm.matches("^[0-9]{"+ (cm.length()) + "}")){
							
							isNumber=true;
						}
						
					}
					
					if(isNumber)
					{
					msg.setStatus("ThirdEmergencyNumber");
					msg.setAction(input.getAction());
					// The first number is passed back in with the new one, so index 0 is kept and
					// index 1 gets the second number.
					CommandController.getController().setCommands(CommandController.getController().getCommands()[0],input.getCommand());
					CommandController.getController().show("Do you wish to add third emergency number?If yes, please provide third emergency number.");
					msg.setCommndCompleted(false);
					break;
					}
					else
					{
						msg.setStatus("SecondEmergencyNumber");
						msg.setAction(input.getAction());
						CommandController.getController()
						.show("Please enter 10 digit numerical value.");
						msg.setCommndCompleted(false);
						break;
					}
					}
					else{
						

						// No second number was given, so the first is shown alone for
						// confirmation. The contact built in the previous step, holding only the
						// mobile number, stays as the one to save.
						CommandController.getController().show("Do you wish to add?\n First number: "+
								Convert.splitString(CommandController.getController().getCommands()[0]));
								
								msg.setStatus("Yes");
								msg.setAction(input.getAction());
								msg.setCommndCompleted(false);
								break;
								
								}
										
				}
				
				
				case Yes :
				{
					if(input.getCommand() != null)
					{
						
					String number=input.getCommand().trim().replaceAll(" ", "");
					if((number != null && number.length() >= 10
							&& number.matches("^[0-9]{"+ (number.length()) + "}")))
					
					{
						isNumber=true;
					}
					
					else if (number != null
							&& number.length() >= 10 && number.startsWith("+") && number.length()>1 )
			{
					String cm=number.substring(1, number.length());
					if(cm.matches("^[0-9]{"+ (cm.length()) + "}")){
						
						isNumber=true;
					}
			
			}
					
					if(isNumber)
					{
					msg.setStatus("Yes");
					msg.setAction(input.getAction());
					// Rebuilds the array with all three numbers. The contact below then takes them
					// as mobile, home and work, in that order.
					CommandController.getController().setCommands(
							CommandController.getController().getCommands()[0], 
							CommandController.getController().getCommands()[1],
							input.getCommand());
					CommandController.getController().show("Do you wish to add?\n First number: "+
					Convert.splitString(CommandController.getController().getCommands()[0])+
					"\n Second number: "+Convert.splitString(CommandController.getController().getCommands()[1])+
					"\n Third number: "+Convert.splitString(CommandController.getController().getCommands()[2])
							);
					ContactInfo cInfo=new ContactInfo();
					cInfo.setUserName("Emergency");
					cInfo.setMobileNumber(CommandController.getController().getCommands()[0]);
					cInfo.setHomeNumber(CommandController.getController().getCommands()[1]);
					cInfo.setWorkNumber(CommandController.getController().getCommands()[2]);

					CommandController.getController().setcInfo(cInfo);
					msg.setCommndCompleted(false);
					break;
					}
					else{
						
						msg.setStatus("ThirdEmergencyNumber");
						msg.setAction(input.getAction());
						CommandController.getController()
						.show("Please enter 10 digit numerical value.");
						msg.setCommndCompleted(false);
						break;
					}
					}
					else{

					// Without a third number the contact gets only mobile and home, taken from
					// indexes 0 and 1.
					CommandController.getController().show("Do you wish to add?\n First number: "+
					Convert.splitString(CommandController.getController().getCommands()[0])+
					"\n Second number: "+Convert.splitString(CommandController.getController().getCommands()[1]));
					ContactInfo cInfo=new ContactInfo();
					cInfo.setUserName("Emergency");
					cInfo.setMobileNumber(CommandController.getController().getCommands()[0]);
					cInfo.setHomeNumber(CommandController.getController().getCommands()[1]);

					CommandController.getController().setcInfo(cInfo);
					
					msg.setStatus("Yes");
					msg.setAction(input.getAction());
					msg.setCommndCompleted(false);
					break;
					
					}
										
				}
				/*Case Done saves the stored emergency contact*/
			case Done:
			{
				// A second ContactInfo, copying only the home and work numbers of the stored
				// contact, is passed with it to the save call.
				ContactInfo cInfo=new ContactInfo();
				cInfo.setHomeNumber(CommandController.getController().getcInfo().getHomeNumber());
				cInfo.setWorkNumber(CommandController.getController().getcInfo().getWorkNumber());
											
				new SaveContactExecutor().onCommandCall("SaveContact",CommandController.getController().getcInfo(),cInfo);
				msg.setCommndCompleted(true);
				break;
			}
		}
		return msg;
	}
}
