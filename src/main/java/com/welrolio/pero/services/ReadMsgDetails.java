package com.welrolio.pero.services;

import android.database.Cursor;
import android.net.Uri;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.initiator.ReadMsgInitiator;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the unread SMS of the inbox, newest first, and turns each row into an SMSInfo with its
 * place in the list, the sender's name (or spaced number), the sender's number and the body.
 */
public class ReadMsgDetails {

	public List<SMSInfo> getMessageUnread(Message<?, ?> message) {
		List<SMSInfo> smsList = new ArrayList<SMSInfo>();
		Uri inboxUri = Uri.parse("content://sms/inbox");
		String strOrder = "date DESC";
		Cursor cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(inboxUri, null, "read = ?", new String[] { "0" }, strOrder);
		while (cur.moveToNext()) {
			SMSInfo smsInfo = new SMSInfo();
			String number = cur.getString(cur.getColumnIndex("address"));
			smsInfo.setMessage(Integer.toString(smsList.size() + 1));
			smsInfo.setContactNumber(number);
			smsInfo.setFrom(getSenderName(number));
			smsInfo.setBody(cur.getString(cur.getColumnIndex("body")));
			smsList.add(smsInfo);
		}
		cur.close();
		return smsList;
	}

	/**
	 * Known numbers take the name of the first contact matching them; unknown ones are spoken
	 * digit by digit.
	 */
	private String getSenderName(String number) {
		if (CommandController.getController().getcDetails().isContactAvailable(number)) {
			try {
				List<ContactInfo> cInfoList = CommandController.getController().getcDetails()
						.getSMSContact(number);
				if (cInfoList.size() > 0) {
					return cInfoList.get(0).getUserName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Convert.splitString(number);
	}

	/**
	 * Removes from the inbox the SMS read out last: the one before ReadMsgInitiator's count in its
	 * list. Only that one row goes, even when another SMS has the same sender and body.
	 */
	public static void delete() {
		SMSInfo smsInfo = ReadMsgInitiator.msgList.get(ReadMsgInitiator.count - 1);
		Cursor cur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.query(Uri.parse("content://sms/inbox"), new String[] { "_id" },
						"address = ? AND body = ?",
						new String[] { smsInfo.getContactNumber(), smsInfo.getBody() }, "date DESC");
		if (cur.moveToFirst()) {
			String id = cur.getString(cur.getColumnIndex("_id"));
			VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
					.delete(Uri.parse("content://sms/" + id), null, null);
		}
		cur.close();
	}
}
