package com.welrolio.pero.services;

import android.telephony.SmsManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.SMSInfo;

/**
 * Sends the body of the SMS being read (getSmsBody) to the recipient chosen in the forward dialog
 * (getSmsPhoneNumber).
 */
public class ForwardSMSExecutor implements Constants {

	public void forward(SMSInfo sInfo, String action) throws InterruptedException {
		try {
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(sInfo.getSmsPhoneNumber(), null, sInfo.getSmsBody(), null, null);
			CommandController.getController().show(SENT_SMS);
		} catch (Exception e) {
			CommandController.getController().show(SENT_FAILED);
		}
	}
}
