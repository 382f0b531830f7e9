package com.welrolio.pero.services;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Constants;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;

/**
 * Inserts a new contact in one batch: the raw contact, its name, its mobile, home and work numbers
 * and its email. The first ContactInfo gives the name and mobile number; the last one gives the
 * other details (for a single ContactInfo that is the same one).
 */
public class SaveContactExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(String action, ContactInfo... cInfo) throws InterruptedException {
		ContactInfo details = cInfo[cInfo.length - 1];
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, cInfo[0].getUserName().trim())
				.build());
		addNumber(ops, cInfo[0].getMobileNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		addNumber(ops, details.getHomeNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
		addNumber(ops, details.getWorkNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		if (isGiven(details.getEmail())) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Email.DATA, details.getEmail().trim())
					.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
					.build());
		}

		try {
			VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
			CommandController.getController().show(SAVE_SUCCESS);
		} catch (RemoteException e) {
			CommandController.getController().show(CANCEL_SAVING);
		} catch (OperationApplicationException e) {
			CommandController.getController().show(CANCEL_SAVING);
		}
	}

	private void addNumber(ArrayList<ContentProviderOperation> ops, String number, int type) {
		if (isGiven(number)) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.trim())
					.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
					.build());
		}
	}

	/**
	 * The dialogs fill skipped fields with "no number found" or "no mail-id found"; those, like
	 * missing fields, are not stored.
	 */
	private boolean isGiven(String value) {
		return value != null && !value.trim().equals("") && !value.trim().equalsIgnoreCase("no number found")
				&& !value.trim().equalsIgnoreCase("no mail-id found");
	}
}
