/*
 * Parses the hour and minutes from the spoken request, checks them against a 24-hour clock, and
 * starts the system set-alarm activity with its UI skipped. Success and both invalid cases all end
 * by writing the controller's message string with action CONTINUE.
 */
package com.welrolio.pero.services;

import android.content.Intent;
import android.provider.AlarmClock;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sets an alarm from the time spoken in the command: the first number is the hour and the digits
 * after it the minutes ("set alarm at 6 30", "set alarm at 6:30", "set alarm at 7 0 0"); a lone
 * "630" is read as 6:30. "pm" moves an hour before 12 to the afternoon.
 */
public class AlarmExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(String request) {
		Matcher matcher = Pattern.compile("\\d+").matcher(request);
		String hourStr = null;
		StringBuffer minuteStr = new StringBuffer();
		// Every digit run after the first is concatenated, so "7 0 0" gives hour 7 and minutes
		// "00", and "6 30" gives 6 and 30.
		while (matcher.find()) {
			if (hourStr == null) {
				hourStr = matcher.group();
			}
			else {
				minuteStr.append(matcher.group());
			}
		}
		if (hourStr == null) {
			CommandController.getController().getMsg().setMsgString("Invalid command!! Please say SET ALARM AT followed by hour and minutes");
			CommandController.getController().getMsg().setAction(CONTINUE);
			return;
		}
		int hour;
		int minutes;
		// A single run of more than two digits is split as hhmm: 630 gives 6 and 30, and 1145
		// gives 11 and 45.
		if (minuteStr.length() == 0 && hourStr.length() > 2) {
			hour = Integer.parseInt(hourStr) / 100;
			minutes = Integer.parseInt(hourStr) % 100;
		}
		else {
			hour = Integer.parseInt(hourStr);
			minutes = minuteStr.length() == 0 ? 0 : Integer.parseInt(minuteStr.toString());
		}
		// pm adds twelve only below 12, so "12 pm" stays 12 and "6 pm" becomes 18.
		if (request.toLowerCase().contains("pm") && hour < 12) {
			hour = hour + 12;
		}
		// The check runs after the pm shift, so "25" or "6 75" is refused; negative values cannot
		// occur because minus signs are never matched.
		if (hour > 23 || minutes > 59) {
			CommandController.getController().getMsg().setMsgString("Invalid time!! Please say SET ALARM AT followed by hour and minutes");
			CommandController.getController().getMsg().setAction(CONTINUE);
			return;
		}

		Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
		alarmIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
		alarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, minutes);
		alarmIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
		VoiceCommandReceiver.vcommand.startActivity(alarmIntent);

		CommandController.getController().getMsg().setMsgString("Alarm is set for " + hour + ":" + String.format("%02d", minutes));
		CommandController.getController().getMsg().setAction(CONTINUE);
	}
}
