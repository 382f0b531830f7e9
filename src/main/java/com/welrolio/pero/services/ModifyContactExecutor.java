package com.welrolio.pero.services;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Constants;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;

/**
 * Replaces the number and the email of an existing contact. The first ContactInfo is the contact
 * as it was found (its id, its first number and first email, or the placeholders), the second
 * holds the new number and email; a missing or placeholder value leaves that field as it is.
 */
public class ModifyContactExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(String action, ContactInfo... cInfo) throws InterruptedException, RemoteException, OperationApplicationException {
		ContactInfo oldInfo = cInfo[0];
		ContactInfo newInfo = cInfo[1];
		String id = oldInfo.getId().trim();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		replace(ops, id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, oldInfo.getMobileNumber(), newInfo.getMobileNumber());
		replace(ops, id, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA,
				ContactsContract.CommonDataKinds.Email.TYPE_HOME, oldInfo.getEmail(), newInfo.getEmail());

		VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
				.applyBatch(ContactsContract.AUTHORITY, ops);
		CommandController.getController().show(MODIFY_SUCCESSFUL);
	}

	/**
	 * Puts the new value of one kind (number or email) in place of the old one, or adds it when the
	 * contact had none; no new value leaves the old one.
	 */
	private void replace(ArrayList<ContentProviderOperation> ops, String id, String mimetype, String column, int type,
			String oldValue, String newValue) {
		if (!isGiven(newValue)) {
			return;
		}
		if (isGiven(oldValue)) {
			ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
					.withSelection(ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? AND "
							+ column + " = ?", new String[] { id, mimetype, oldValue })
					.withValue(column, newValue.trim())
					.build());
		} else {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID, getRawContactId(id))
					.withValue(ContactsContract.Data.MIMETYPE, mimetype)
					.withValue(column, newValue.trim())
					.withValue(ContactsContract.Data.DATA2, type)
					.build());
		}
	}

	/**
	 * New rows belong to a raw contact: the one holding the contact's first data row (its name) takes them.
	 */
	private String getRawContactId(String contactId) {
		String rawId = null;
		Cursor rawCur = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.Data.RAW_CONTACT_ID },
				ContactsContract.Data.CONTACT_ID + " = ?", new String[] { contactId }, null);
		if (rawCur.moveToNext()) {
			rawId = rawCur.getString(0);
		}
		rawCur.close();
		return rawId;
	}

	/**
	 * "no number found" and "no mail-id found" stand for a field the contact does not have or the
	 * user did not give.
	 */
	private boolean isGiven(String value) {
		return value != null && !value.trim().equals("") && !value.trim().equalsIgnoreCase("no number found")
				&& !value.trim().equalsIgnoreCase("no mail-id found");
	}
}
