/*
 * Looks up device contacts through the Contacts provider, using the receiver activity's content
 * resolver for every query. Existence checks and name matching each run a single query. The list
 * lookups all go through getContacts, which builds one ContactInfo per filter-query row and
 * fetches the first phone number or first email as the lookup type requires. The public getters
 * then flatten those entries into one ContactInfo per number or email. They throw an Exception
 * with the message contact_not_found when the filter query returned no rows.
 * getSearchEmergencyContact instead collects every number of every matching contact.
 */
package com.welrolio.pero.services;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;

public class ContactDetails 
{
	public ContactDetails() {}

	/**
	 * Returns true when the provider's filter query yields at least one row for the encoded text.
	 * Callers pass both names and phone numbers.
	 */
	public boolean isContactAvailable(String reqStr)
	{
		Uri lkup = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(reqStr));
		Cursor idCursor = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(lkup, null, null, null, null);

		if(idCursor.getCount() > 0)
		{
			idCursor.close();
			return true;
		}
		idCursor.close();
		return false;		
	}	

	public boolean isContactAvailableName(String reqStr)
	{
		// Unlike isContactAvailable, the selection also requires the display name to equal the
		// trimmed text exactly.
		Uri lkup = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(reqStr.trim()));
		Cursor idCursor = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(lkup, null, ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{reqStr.trim()}, null);

		if(idCursor.getCount() > 0)
		{					
			idCursor.close();
			return true;			
		}		
		idCursor.close();
		return false;		
	}

	/**
	 * Scans all contacts in provider order and returns the first display name that
	 * Convert.matchCommands accepts against reqStr, or null when none does.
	 */
	public String getAvailableName(String reqStr)
	{
		String name;
		Cursor idCursor = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		if(idCursor.getCount() > 0)
		{
			while (idCursor.moveToNext()) 
			{				
				name = idCursor.getString(idCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); 					

				if(Convert.matchCommands(reqStr,name))
				{
					idCursor.close();
					return name;					
				}								
			} 
		}	
		idCursor.close();
		return null;		
	}

	public List<ContactInfo> getPhoneContact(String contactName) throws Exception 
	{
		// Each number of each contact becomes its own entry carrying name, number and id; contacts
		// without a number list add nothing.
		List<ContactInfo> cInfoList = getContacts(contactName, "phone");
		List<ContactInfo> cInfoPhoneList = new ArrayList<ContactInfo>();
		if(cInfoList != null && cInfoList.size() > 0)
		{
			for(ContactInfo cInfo : cInfoList)
			{
				if(cInfo.getNumberList() != null && cInfo.getNumberList().size() > 0)
				{										
					for(String number : cInfo.getNumberList())
					{
						ContactInfo conInfo = new ContactInfo();
						conInfo.setUserName(cInfo.getUserName());
						conInfo.setMobileNumber(number);	
						conInfo.setId(cInfo.getId());
						cInfoPhoneList.add(conInfo);
					}					
				}
			}
		}else
		{
			// Thrown only when the filter query returned no rows. Matches that yield no numbers
			// give an empty list instead.
			throw new Exception("contact_not_found");
		}
		return cInfoPhoneList;
	}

	public List<ContactInfo> getEmailContact(String contactName) throws Exception 
	{
		List<ContactInfo> cInfoList = getContacts(contactName, "email");
		List<ContactInfo> cInfoEmailList = new ArrayList<ContactInfo>();
		if(cInfoList != null && cInfoList.size() > 0)
		{
			for(ContactInfo cInfo : cInfoList)
			{
				// Rows that failed the name check in getContacts had no user name set and are
				// skipped here.
				if(cInfo.getUserName() != null)
				{
					if(cInfo.getEmailList() != null && cInfo.getEmailList().size() > 0)
					{
						for(String email : cInfo.getEmailList())
						{
							ContactInfo conInfo = new ContactInfo();
							conInfo.setUserName(cInfo.getUserName());
							conInfo.setEmail(email);
							cInfoEmailList.add(conInfo);
						}					
					}
					else
					{
						// A named contact without an email still gets one entry, with a null
						// email.
						ContactInfo conInfo = new ContactInfo();
						conInfo.setUserName(cInfo.getUserName());
						conInfo.setEmail(null);
						cInfoEmailList.add(conInfo);
					}					
				}
			}
		}
		else
		{
			throw new Exception("contact_not_found");
		}
		return cInfoEmailList;
	}

	/**
	 * Builds one entry per named contact holding its number and email, with placeholder text where
	 * either is missing.
	 */
	public List<ContactInfo> getModifyContact(String contactName) throws Exception 
	{
		List<ContactInfo> cInfoList = getContacts(contactName, "modify");
		List<ContactInfo> cInfoPhoneList = new ArrayList<ContactInfo>();
		if(cInfoList != null && cInfoList.size() > 0)
		{
			for(ContactInfo cInfo : cInfoList)
			{
				ContactInfo conInfo = new ContactInfo();
				if(cInfo.getUserName() != null)
				{
					if(cInfo.getNumberList() != null && cInfo.getNumberList().size() > 0)
					{
						// getPhoneList returns at most one number, so this loop leaves that single
						// number set.
						for(String number : cInfo.getNumberList())
						{							
							conInfo.setMobileNumber(number);							
						}
					}
					else
					{
						conInfo.setMobileNumber("no number found");
					}					
					if(cInfo.getEmailList() != null && cInfo.getEmailList().size() > 0)
					{
						for(String mailId : cInfo.getEmailList())
						{							
							conInfo.setEmail(mailId);							
						}
					}
					else
					{
						conInfo.setEmail("no mail-id found");
					}
					conInfo.setUserName(cInfo.getUserName());
					conInfo.setId(cInfo.getId());
					cInfoPhoneList.add(conInfo);
				}
			}
		}
		else
		{
			throw new Exception("contact_not_found");
		}
		return cInfoPhoneList;
	}

	/**
	 * Because getContacts skips the name check for the sms type, every row of the filter query
	 * contributes its numbers. These entries carry name and number but no id.
	 */
	public List<ContactInfo> getSMSContact(String contactName) throws Exception 
	{
		List<ContactInfo> cInfoList = getContacts(contactName, "sms");
		List<ContactInfo> cInfoPhoneList = new ArrayList<ContactInfo>();
		if(cInfoList != null && cInfoList.size() > 0)
		{
			for(ContactInfo cInfo : cInfoList)
			{
				if(cInfo.getNumberList() != null && cInfo.getNumberList().size() > 0)
				{										
					for(String number : cInfo.getNumberList())
					{
						ContactInfo conInfo = new ContactInfo();
						conInfo.setUserName(cInfo.getUserName());
						conInfo.setMobileNumber(number);					
						cInfoPhoneList.add(conInfo);
					}					
				}
			}
		}
		else
		{
			throw new Exception("contact_not_found");
		}
		return cInfoPhoneList;
	}

	private List<ContactInfo> getContacts(String contactName, String type) throws InterruptedException
	{
		List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
		ContactInfo cInfo;

		// Uses the same filter URI as isContactAvailable, but the trimmed name is appended as
		// given rather than passed through Uri.encode.
		Uri filterUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, 
				contactName.trim());
		Cursor idCursor = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(filterUri, null, null, null, null);

		if(idCursor.getCount() > 0)
		{
			while (idCursor.moveToNext()) 
			{
				cInfo = new ContactInfo();					
				String displayName = idCursor.getString(idCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); 	

				// Only the display name is lower-cased, so the check passes only when contactName
				// is lower case and contained in it. For example, "ann" passes for "Joanne Smith"
				// but "Ann" does not. The sms type accepts every row regardless.
				if(displayName.toLowerCase().contains(contactName) || type.equalsIgnoreCase("sms"))
				{
					cInfo.setUserName(displayName);						
					String id = idCursor.getString(idCursor.getColumnIndex(
							ContactsContract.Contacts._ID));
					cInfo.setId(id);

					if(type.equals("phone"))
					{
						cInfo.setNumberList(getPhoneList(idCursor, id));
					}
					else if(type.equals("modify"))
					{
						cInfo.setNumberList(getPhoneList(idCursor, id));	

						// get email id list
						cInfo.setEmailList(getEmailList(idCursor, id));
					}
					else if(type.equals("email"))
					{
						//get email id list
						cInfo.setEmailList(getEmailList(idCursor, id));
					}
					else if(type.equals("sms"))
					{
						//get phone number
						cInfo.setNumberList(getPhoneList(idCursor, id));
					}
				}
				// Every row is added, including rows that failed the check and so have no name, id
				// or lists set here.
				cInfoList.add(cInfo);
			} 
		}
		idCursor.close();
		return cInfoList;
	}

	private List<String> getPhoneList(Cursor idCursor, String id)
	{
		List<String> numList = null;
		// get the contact's first phone number
		if (Integer.parseInt(idCursor.getString(idCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
		{
			numList = new ArrayList<String>();
			Cursor pCur = VoiceCommandReceiver.vcommand.getBaseContext()
					.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
							null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = ?", new String[]{id}, null);
			while (pCur.moveToNext()) 
			{ 	
				String phoneNumber = pCur.getString(pCur.getColumnIndex(
						ContactsContract.CommonDataKinds.Phone.NUMBER)); 
				numList.add(phoneNumber);         
				break;
			}
			pCur.close();                                   
		}
		return numList;
	}

	private List<String> getEmailList(Cursor idCursor, String id)
	{
		List<String> emailList;
		// get the contact's first email

		emailList = new ArrayList<String>();
		Cursor emailCur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null); 

		// A contact with no email yields an empty list, not null.
		while (emailCur.moveToNext()) 
		{
			String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			emailList.add(email);
			break;
		}
		emailCur.close();

		return emailList;
	}

	/**
	 * Unlike getPhoneList, this collects every number of each contact, and it applies no name
	 * check. It returns an empty list when the filter query finds no rows.
	 */
	public List<String> getSearchEmergencyContact(String contactName)
	{
		List<String> numberList = new ArrayList<String>();

		ContactInfo cInfo;

		Uri filterUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, 
				contactName.trim());
		Cursor idCursor = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(filterUri, null, null, null, null);

		if(idCursor.getCount() > 0)
		{
			while (idCursor.moveToNext()) 
			{
				cInfo = new ContactInfo();				
				String id = idCursor.getString(idCursor.getColumnIndex(
						ContactsContract.Contacts._ID));

				if (Integer.parseInt(idCursor.getString(
						idCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
				{
					List<String> numList = new ArrayList<String>();
					Cursor pCur = VoiceCommandReceiver.vcommand.getBaseContext()
							.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
									null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[]{id}, null);
					while (pCur.moveToNext()) 
					{ 	
						String phoneNumber = pCur.getString(pCur.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER)); 
						numList.add(phoneNumber);							
					}						
					cInfo.setNumberList(numList);
					pCur.close();
				}								

				// A match without a phone number has no list and adds nothing
				if(cInfo.getNumberList() != null)
				{
					numberList.addAll(cInfo.getNumberList());
				}
			}
		}
		idCursor.close();

		return numberList;
	}
}
