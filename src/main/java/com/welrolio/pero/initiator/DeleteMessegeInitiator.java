/*
 * Between the two turns, the contact's number is kept in the controller's sInfo. The reply's
 * status deletemsgcontact and action deletemsg tell the recogniser which step comes next. Only the
 * deletemsgcontact step touches the SMS store, through deleteSms, which collects matching ids from
 * one query and then deletes each one by its URI. An unknown, missing or ambiguous contact ends
 * the dialog with Continue and a spoken explanation.
 */
package com.welrolio.pero.initiator;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every SMS of one contact in two turns: Delete finds the contact's number and asks to
 * confirm, deletemsgcontact (after a yes) deletes the SMS whose address is that number.
 */
public class DeleteMessegeInitiator {
	/**
	 * deletemsgcontact keeps its lower-case spelling because it is also the literal status string
	 * this class sends back, and valueOf must match it exactly.
	 */
	enum DeleteMessage {
		Delete, deletemsgcontact
	}

	public Message<String, String> deletemsgInit(Message<?, ?> message) throws InterruptedException {
		// valueOf throws IllegalArgumentException for any status that is not a DeleteMessage name.
		DeleteMessage gCmd = DeleteMessage.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		switch (gCmd) {
		case Delete:
			// The recogniser has already removed the spaces, so a spoken number arrives as digits.
			String contact = message.getCommand().trim();
			// Only the first character is tested, so any command starting with a digit or '+' is
			// stored as the number without a contact lookup; an empty command makes charAt(0)
			// throw.
			if (Character.isDigit(contact.charAt(0)) || contact.startsWith("+")) {
				CommandController.getController().getsInfo().setSmsPhoneNumber(contact);
				msg.setMsgString("Do u want to delete sms of this contact?");
				msg.setStatus("deletemsgcontact");
				msg.setAction("deletemsg");
				msg.setCommndCompleted(false);
				break;
			}
			// With no exact contact, the closest available name replaces the spoken one.
			if (!CommandController.getController().getcDetails().isContactAvailable(contact)) {
				String matchStr = CommandController.getController().getcDetails()
						.getAvailableName(contact.toLowerCase().trim());
				if (matchStr == null) {
					msg.setMsgString(contact + " not found in your contact list");
					msg.setStatus("Continue");
					msg.setAction("Continue");
					msg.setCommndCompleted(true);
					break;
				}
				contact = matchStr;
			}
			List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
			// A failing lookup is only logged and leaves the empty list, which is then reported as
			// not found.
			try {
				cInfoList = CommandController.getController().getcDetails()
						.getPhoneContact(contact.toLowerCase().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cInfoList == null || cInfoList.size() == 0) {
				msg.setMsgString(contact + " not found in your contact list");
				msg.setStatus("Continue");
				msg.setAction("Continue");
				msg.setCommndCompleted(true);
				break;
			}
			// The confirmation step takes a single number, so a name shared by several contacts
			// cannot be deleted by name.
			if (cInfoList.size() > 1) {
				msg.setMsgString("Sorry I Cant Delete. There are Multiple contact with name " + contact);
				msg.setStatus("Continue");
				msg.setAction("Continue");
				msg.setCommndCompleted(true);
				break;
			}
			ContactInfo cInfo = cInfoList.get(0);
			// sInfo keeps the name and number across turns, while the deletemsgcontact step
			// deletes by the number carried in its own command.
			CommandController.getController().getsInfo().setSmsName(cInfo.getUserName());
			CommandController.getController().getsInfo().setSmsPhoneNumber(cInfo.getMobileNumber());
			msg.setMsgString("I found " + cInfo.getUserName().trim()
					+ ". Do u want to delete sms of this contact?");
			msg.setStatus("deletemsgcontact");
			msg.setAction("deletemsg");
			msg.setCommndCompleted(false);
			break;

		case deletemsgcontact:
			// deleteSms returns nothing, so the same reply follows whether no messages or many
			// were removed.
			deleteSms(message.getCommand());
			msg.setMsgString("Deleted!!");
			msg.setStatus("Continue");
			msg.setAction("Continue");
			msg.setCommndCompleted(true);
			break;
		}
		return msg;
	}

	/**
	 * Removes every SMS, of any folder, whose address is the given number. Numbers are compared
	 * loosely, so "98765 43210" also matches "+919876543210".
	 */
	private void deleteSms(String number) {
		ContentResolver resolver = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver();
		// The query has no selection and reads only _id and address, so every SMS is scanned and
		// the matching happens here in Java.
		Cursor cur = resolver.query(Uri.parse("content://sms"), new String[] { "_id", "address" },
				null, null, null);
		// The ids are collected first and deleted only after the cursor is closed, so rows are
		// never removed while the cursor is still being read.
		List<String> ids = new ArrayList<String>();
		while (cur.moveToNext()) {
			String address = cur.getString(cur.getColumnIndex("address"));
			// A null address is skipped before the comparison.
			if (address != null && PhoneNumberUtils.compare(address, number)) {
				ids.add(cur.getString(cur.getColumnIndex("_id")));
			}
		}
		cur.close();
		for (String id : ids) {
			resolver.delete(Uri.parse("content://sms/" + id), null, null);
		}
	}
}
