package com.welrolio.pero.services;

import android.telephony.SmsManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.SMSInfo;

/**
 * Sends the reply body (getBody) to the sender of the SMS being read (getSmsPhoneNumber).
 */
public class ReplySMSExecutor implements Constants {

	public void reply(SMSInfo sInfo, String action) throws InterruptedException {
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(sInfo.getSmsPhoneNumber(), null, sInfo.getBody(), null, null);
			CommandController.getController().show(SENT_SMS);
		} catch (Exception e) {
			CommandController.getController().show(SENT_FAILED);
		}
	}
}
