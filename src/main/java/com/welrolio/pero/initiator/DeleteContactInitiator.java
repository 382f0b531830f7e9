/*
 * Takes the delete-contact dialog from a spoken name to the removal of one contact. A Yes step
 * resolves the name through the controller's contact details. A single match is stored with
 * setcInfo and announced, while several matches are stored with setcInfoList so the user can pick
 * one. The Done step then receives the chosen contact's id and deletes it through the content
 * resolver of VoiceCommandReceiver.vcommand. An unknown name or a failed lookup ends the dialog at
 * once with CONTINUE.
 */
package com.welrolio.pero.initiator;

import android.content.ContentUris;
import android.provider.ContactsContract;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;

public class DeleteContactInitiator implements Constants {
	/**
	 * Constant names must match the incoming status strings exactly, because valueOf throws on any
	 * other value. DeleteContactRecognizer knows GetName, Yes, Done and MultipleId only, so those
	 * are the statuses handed back to it.
	 */
	enum DeleteContact {
		GetName, Yes, YesOrNo, MultipleId, Done
	}

	/**
	 * Handles one turn of the delete-contact dialogue. Yes carries the spoken name: one match is
	 * kept in the controller and confirmed, several are listed for a choice by ordinal. Done
	 * carries the id of the contact to remove.
	 */
	public Message<String, String> deleteContactInit(Message<?, ?> message) throws InterruptedException {
		DeleteContact gCmd = DeleteContact.valueOf(message.getStatus());
		Message<String, String> msg = new Message<String, String>();
		switch (gCmd) {
		// GetName and MultipleId only echo their status and keep the incoming action, so the
		// recogniser repeats its prompt.
		case GetName:
			msg.setStatus(GET_NAME);
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case Yes:
			String reqString = message.getCommand().trim();
			List<ContactInfo> cInfoList = new ArrayList<ContactInfo>();
			// if the exact name is not available, fall back to a matching name
			if (!CommandController.getController().getcDetails().isContactAvailable(reqString.toLowerCase())) {
				String matchStr = CommandController.getController().getcDetails().getAvailableName(reqString.toLowerCase());
				// With no close name either, the name is announced as unavailable and the dialog
				// ends instead of asking again.
				if (matchStr == null) {
					CommandController.getController().show(reqString + " " + "unavailable!!");
					msg.setAction(CONTINUE);
					msg.setStatus(CONTINUE);
					msg.setCommndCompleted(true);
					break;
				} else {
					reqString = matchStr;
				}
			}
			try {
				cInfoList = CommandController.getController().getcDetails().getModifyContact(reqString.toLowerCase());
			} catch (Exception e) {
				// Any exception from getModifyContact is treated like an empty result, so the user
				// hears CONTACT_UNAVAILABLE and the dialog ends.
				cInfoList = null;
			}
			if (cInfoList == null || cInfoList.size() == 0) {
				CommandController.getController().show(CONTACT_UNAVAILABLE);
				msg.setAction(CONTINUE);
				msg.setStatus(CONTINUE);
				msg.setCommndCompleted(true);
				break;
			}
			// Several matches are all read out, and the list is kept in the controller so that an
			// ordinal answer such as "second" can be resolved against it.
			if (cInfoList.size() > 1) {
				CommandController.getController().show(CHECK_MULTIPLE_NAME);
				for (ContactInfo cInfo : cInfoList) {
					CommandController.getController().show(cInfo.getUserName() + " with number " + Convert.splitString(cInfo.getMobileNumber()));
				}
				CommandController.getController().show("Which contact do you wish to delete? Please say first, second and so on.");
				CommandController.getController().setcInfoList(cInfoList);
				// MULTIPLE_ID keeps the dialog open for that choice.
				msg.setAction(DELETE_CONTACT);
				msg.setStatus(MULTIPLE_ID);
				msg.setCommndCompleted(false);
				break;
			}
			ContactInfo cInfo = cInfoList.get(0);
			// The recogniser reads the id of the contact to delete back from the controller.
			CommandController.getController().setcInfo(cInfo);
			CommandController.getController().show(FOUND + " " + cInfo.getUserName().trim() + " with number " + Convert.splitString(cInfo.getMobileNumber().trim()) + ". " + DELETING_CONTACT);
			msg.setAction(DELETE_CONTACT);
			msg.setStatus(YES);
			msg.setCommndCompleted(false);
			break;
		// The recogniser asked for yes or no again; its confirmation step is Yes.
		case YesOrNo:
			msg.setStatus(YES);
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		case MultipleId:
			msg.setStatus(MULTIPLE_ID);
			msg.setAction(message.getAction());
			msg.setCommndCompleted(false);
			break;
		// The command must hold the contact's numeric id, which is appended to
		// Contacts.CONTENT_URI to address that single contact.
		case Done:
			// Removing the contact removes its raw contacts with their numbers and emails.
			int deleted = VoiceCommandReceiver.vcommand.getBaseContext().getContentResolver().delete(
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(message.getCommand().trim())),
					null, null);
			// delete returns the number of rows removed, so zero means no contact with that id was
			// found.
			if (deleted > 0) {
				CommandController.getController().show(DELETE_SUCCESSFUL);
			} else {
				CommandController.getController().show(CONTACT_UNAVAILABLE);
			}
			msg.setAction(CONTINUE);
			msg.setStatus(CONTINUE);
			msg.setCommndCompleted(true);
			break;
		}
		return msg;
	}
}
