/*
 * Handles calendar voice commands. The request's status picks one of three modes by enum name, and
 * the request's command carries the input. The answer is spoken through the shared controller
 * rather than returned. For today's date or the current time it asks CalendarDetails for a list
 * and speaks the first entry. For a weekday lookup it first rejects impossible day-month pairs,
 * then asks CalendarDetails for the day. The returned message only reports, through its completed
 * flag, whether anything was spoken.
 */
package com.welrolio.pero.services;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.CalendarInfo;
import com.welrolio.pero.utils.Message;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalendarExecutor extends CommandExecutor {

	/**
	 * The constant names must match the request status strings exactly, because they are looked up
	 * with valueOf.
	 */
	enum Calendar{
		CurrentDate,
		CurrentTime,
		CurrentDay_FromDate
	}


	public Message<String,String> calendarDate(Message<?,?> request) throws InterruptedException, ParseException
	{			
		// valueOf throws IllegalArgumentException for any status other than the three constant
		// names, and NullPointerException for null.
		Calendar gCmd = Calendar.valueOf(request.getStatus());
		Message<String,String>msg = new Message<String,String>();
		switch (gCmd) {
		case CurrentDate:
			List<CalendarInfo> calenInfo = new ArrayList<CalendarInfo>();

			// With a null command the list stays empty, so the loop is skipped and the message
			// returns with completion unset.
			if(request.getCommand()!=null)
			{
				calenInfo = new CalendarDetails().displayDate();
			}
			Iterator<CalendarInfo> iterator = calenInfo.iterator();
			// The break inside the loop means only the first entry is spoken.
			while(iterator.hasNext())
			{
				CalendarInfo calen = iterator.next();
				CommandController.getController().show("Today's Day and Date is "+calen.getDayofweek()+" "+calen.getDate());
				msg.setCommndCompleted(true);
				break;
			}
			break;
		case CurrentTime:
			List<CalendarInfo> caleInfo = new ArrayList<CalendarInfo>();

			if(request.getCommand()!=null)
			{
				caleInfo = new CalendarDetails().displayTime();
			}
			Iterator<CalendarInfo> iterator1 = caleInfo.iterator();
			while(iterator1.hasNext())
			{
				CalendarInfo cale = iterator1.next();
				CommandController.getController().show("Current Time is "+cale.getTime());
				msg.setCommndCompleted(true);
				break;
			}
			break;
		case CurrentDay_FromDate:

			if(request.getCommand()!=null)
			{
				int n;
				List<CalendarInfo> calendInfo;
				// The command is read as day.month.year. For "29.02.2023" the third field is 2023,
				// and 2023 % 4 = 3, so the date is rejected. For "29.02.2024" it is passed on to
				// the day lookup.
				if(request.getCommand().contains("29.02"))
				{
					n = Integer.parseInt(request.getCommand().trim().split("\\.")[2]);			
					if(n%4 != 0)
					{
						CommandController.getController().show("This date does not exist in this month");
						msg.setCommndCompleted(true);
						// This break leaves the whole switch, so the day lookup below never runs
						// for a rejected date.
						break;
					}
					else
					{
						calendInfo = new CalendarDetails().displayDay(request.getCommand());
					}
				}
				else if(request.getCommand().startsWith("31.02") || request.getCommand().startsWith("30.02") || request.getCommand().startsWith("31.04") ||request.getCommand().startsWith("31.06") ||request.getCommand().startsWith("31.09") || request.getCommand().startsWith("31.11"))
				{
					// Reached for day 30 or 31 in February and for day 31 in April, June,
					// September or November, matched only as a prefix of the command.
					CommandController.getController().show("This date does not exist in this month");
					msg.setCommndCompleted(true);
					break;
				}
				else
				{
					calendInfo = new CalendarDetails().displayDay(request.getCommand());
				}
				Iterator<CalendarInfo> iterator2 = calendInfo.iterator();
				while(iterator2.hasNext())
				{
					CalendarInfo calen = iterator2.next();
					CommandController.getController().show(calen.getDay());
					msg.setCommndCompleted(true);
					break;
				}
			}
			break;

		default:
			break;
		}
		return msg;
	}
}
