/*
 * Stand-in for the phone's SMS radio, on top of Robolectric's: every text the app sends is written
 * to the device's log.
 */
package com.welrolio.stubs;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {

	@Implementation
	@Override
	protected void sendTextMessage(String destinationAddress, String scAddress, String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		// No text is actually sent: it is only logged and recorded by Robolectric's shadow.
		Device.log("sms to " + destinationAddress + ": " + text);
		super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
	}
}
