/*
 * Reads the device call log through the content resolver, newest first. It can return all entries
 * or only missed, dialed or received calls. Each row becomes a CallLogsInfo with a type label, a
 * contact name and a formatted number. Each search runs one query and hands the cursor to
 * extractCallLog, which builds the list. The number argument only decides whether a spoken notice
 * is given first; it does not filter the query. Names are looked up through the controller's
 * shared ContactDetails.
 */
package com.welrolio.pero.services;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.CallLogsInfo;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;

public class CallLogsDetails 
{
	/**
	 * Results build up in this field across calls on the same instance, so each search appends to
	 * what earlier searches returned.
	 */
	private List<CallLogsInfo> callLogList = new ArrayList<CallLogsInfo>();

	/** 
	 * reads Call log history
	 */
	public List<CallLogsInfo> searchCallLogs(String number) throws InterruptedException
	{		
		Cursor cur;

		if(number!=null)
		{
			// Sorting by date descending puts the most recent calls first.
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	

			// No projection and no selection, so every column of every call type is returned.
			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().
					query(callUri, null,null,null, strOrder);
			// The notice is only spoken; the returned list is not cut to three rows here.
			CommandController.getController().show("I can read only last three call logs");
		}		
		else
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	
			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(callUri, null, null, null, strOrder);
		}
		return extractCallLog(cur);
	}


	/**
	 * Reads Missed call logs
	 */
	public List<CallLogsInfo> searchMissedCallLogs(String number) throws InterruptedException
	{
		Cursor cur;

		// The projection keeps name, number and type, which covers the two columns extractCallLog
		// reads.
		String [] projection = {android.provider.CallLog.Calls.CACHED_NAME, 
				android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.TYPE};

		// Limits the rows to missed calls, with or without the spoken notice.
		String where = android.provider.CallLog.Calls.TYPE + "=" + android.provider.CallLog.Calls.MISSED_TYPE;
		
		if(number!=null)
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	

			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().
					query(callUri,projection,where,null, strOrder);
			CommandController.getController().show("I can read only last three Missed Calls");
		}		
		else
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	
			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(callUri, projection, where, null, strOrder);
		}
		return extractCallLog(cur);
	}



	/**
	 * Reads Dialed numbers
	 */
	public List<CallLogsInfo> searchDialedCallLogs(String number) throws InterruptedException
	{
		Cursor cur;

		String [] projection = {android.provider.CallLog.Calls.CACHED_NAME, 
				android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.TYPE};

		// Limits the rows to outgoing calls, with or without the spoken notice.
		String where = android.provider.CallLog.Calls.TYPE + "=" + android.provider.CallLog.Calls.OUTGOING_TYPE;

		if(number!=null)
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	

			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().
					query(callUri,projection,where,null, strOrder);
			CommandController.getController().show("I can read only last three Dialled Numbers");

		}		
		else
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	
			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(callUri, projection, where, null, strOrder);
		}


		return extractCallLog(cur);
	}
	
	/**
	 * Reads Received Calls
	 */
	public List<CallLogsInfo> searchReceivedCallLogs(String number) throws InterruptedException
	{
		Cursor cur;

		String [] projection = {android.provider.CallLog.Calls.CACHED_NAME, 
				android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.TYPE};

		// Limits the rows to incoming calls, with or without the spoken notice.
		String where = android.provider.CallLog.Calls.TYPE + "=" + android.provider.CallLog.Calls.INCOMING_TYPE;
		if(number!=null)
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	

			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().
					query(callUri, projection, where, null,strOrder);
			CommandController.getController().show("I can read only last three Received Calls");
		}
		
		else
		{
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			Uri callUri = Uri.parse("content://call_log/calls");	
			cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(callUri, projection, where, null, strOrder);
		}

		return extractCallLog(cur);
	}


	/**
	 * Turns each cursor row into a CallLogsInfo appended to the shared list. If the cursor has no
	 * rows, it speaks "Call Log is empty.", sets the controller's completion flag and returns the
	 * list as it stands, which is empty on a fresh instance.
	 */
	private List<CallLogsInfo> extractCallLog(Cursor cur) throws InterruptedException
	{
		if (cur.getCount() > 0) 
		{
			while (cur.moveToNext()) 
			{		                      

				CallLogsInfo logsInfo = new CallLogsInfo();

				String number = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER)); 
				String type = cur.getString(cur.getColumnIndex(CallLog.Calls.TYPE));

				// The type column holds the call-type code as text. Codes 1, 2 and 3 match the
				// platform's incoming, outgoing and missed constants; any other code becomes
				// "Default".
				switch (type) {
				case "1":
					type = "Received call";
					break;

				case "2":
					type = "Dialed number";
					break;

				case "3":
					type = "Missed call";
					break;

				default:
					type = "Default";
					break;
				}

				String callName;
				// Numbers not found among the contacts are named "Unknown User" without a further
				// lookup.
				if(!CommandController.getController().getcDetails().isContactAvailable(number))
				{
					callName = "Unknown User";					
				}
				else
				{
					List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
					try 
					{
						cInfoList = CommandController.getController().getcDetails().getSMSContact(number);
					} catch (Exception e) 
					{				
						e.printStackTrace();
					} 
					// A failed lookup leaves the list empty, which also falls back to "Unknown
					// User".
					callName = cInfoList.isEmpty() ? "Unknown User" : cInfoList.get(0).getUserName();
				}		
				logsInfo.setName(callName);		
				String num = Convert.splitString(number);
				logsInfo.setNumber(num);				
				logsInfo.setType(type);
				
				callLogList.add(logsInfo);
			}
		} 
		else
		{
			CommandController.getController().show("Call Log is empty.");
			CommandController.getController().setComCompleted(true);
		}
		// The cursor is closed on both the empty and the non-empty path before returning.
		cur.close();
		return callLogList;
	}
}
