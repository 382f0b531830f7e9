package com.welrolio.pero.services;

import android.telephony.SmsManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.recognzer.MessageRecognizer;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.SMSInfo;

/**
 * Sends the body held in the SMS info to every number the SMS dialog collected in
 * MessageRecognizer.number, then says how it went.
 */
public class SMSExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(Object sInfo, String number) throws InterruptedException {
		String body = ((SMSInfo) sInfo).getSmsBody();
		try {
			SmsManager sms = SmsManager.getDefault();
			for (String phoneNumber : MessageRecognizer.number) {
				// Null sent and delivery intents mean no send or delivery status comes back.
				sms.sendTextMessage(phoneNumber, null, body, null, null);
			}
			CommandController.getController().show(SENT_SMS);
		} catch (Exception e) {
			CommandController.getController().show(SENT_FAILED);
		}
	}
}
