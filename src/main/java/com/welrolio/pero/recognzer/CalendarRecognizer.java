/*
 * Classifies a spoken date or time question by keyword, in a fixed order: any "date", then any
 * "time", then a "what is the day on/of" phrase. The first two pass the whole text on with status
 * CurrentDate or CurrentTime. The third parses the words after the marker into a dotted date
 * through Convert.calendarConvert and checks it before returning status CurrentDay_FromDate.
 * Anything else gets action Continue and a request to repeat.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;

import java.util.List;

public class CalendarRecognizer extends Recogniger
{

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString)
	{

		// Since "date" and "time" are plain substring tests checked first, the day question is
		// reached only when its text holds neither.
		if (rqstString.contains("date") || rqstString.contains("current date"))
		{
			Message<String, String> message = new Message<>();
			message.setCommand(rqstString);
			message.setAction("Calendar");
			message.setStatus("CurrentDate");
			message.setMsgString(null);
			return message;

		} else if (rqstString.contains("current time") || rqstString.contains("time"))
		{
			Message<String, String> message = new Message<>();
			message.setCommand(rqstString);
			message.setAction("Calendar");
			message.setStatus("CurrentTime");
			message.setMsgString(null);
			return message;
		} else if (rqstString.contains("what is the day on") || rqstString.contains("what is the day of"))
		{
			Message<String, String> message = new Message<>();
			String[] cmdString = rqstString.split(" ");
			if (cmdString.length > 1)
			{
				// The last "on" or "of" wins, so the date starts after it. If that word ends the
				// request, nothing is appended and the empty-buffer branch asks for a valid
				// command.
				int ind = 0;
				for (int i = 0; i < cmdString.length; i++)
				{

					if (cmdString[i].equals("on") || cmdString[i].equals("of"))
					{
						ind = i;
					}
				}
				ind = ind + 1;
				StringBuffer strBuffer = new StringBuffer();
				for (int i = ind; i < cmdString.length; i++)
				{
					// Tokens after the marker are joined with dots. For example, "5th march"
					// becomes "5th.march.", then "5.march." once the suffixes after digits are
					// stripped.
					strBuffer.append(cmdString[i]).append(".");

				}
				if (strBuffer.length() != 0)
				{
					String dayStr = Convert.calendarConvert(strBuffer.toString().trim().replaceAll("(?<=\\d)(th|nd|st|rd)", ""));

					// The first date token must be a day number, with or without its suffix, and
					// fall in 1 to 31. A converted result shorter than 9 characters, or one whose
					// month or year is not a number, is also treated as invalid.
					if (cmdString[ind].matches("\\d+(th|nd|st|rd)?"))
					{
						// The regex above allows only digits with at most one suffix, but a digit
						// run too long for an int makes parseInt throw NumberFormatException.
						int day = Integer.parseInt(cmdString[ind].replace("th", "").replace("nd", "").replace("st", "").replace("rd", ""));
						if (day >= 1 && day <= 31 && dayStr.length() >= 9 && dayStr.matches("\\d+\\.\\d+\\.\\d+\\."))
						{
							message.setCommand(dayStr);
							message.setAction("Calendar");
							message.setStatus("CurrentDay_FromDate");
							// Suffixes and all dots are removed without adding spaces, so "5th
							// march" is spoken back as "The day on 5march".
							message.setMsgString("The day on " + strBuffer.toString().replaceAll("(?<=\\d)(th|nd|st|rd)", "").replace(".", "").trim());
							return message;

						} else
						{
							message.setAction("Continue");
							message.setStatus("Continue");
							message.setMsgString("Invalid Date!! Please enter correct date");
							message.setCommndCompleted(true);
							return message;
						}
					} else
					{
						message.setCommand(null);
						message.setAction("Continue");
						message.setMsgString("Please enter the date format in date month year");
						return message;
					}
				} else
				{
					message.setCommand(null);
					message.setAction("Continue");
					message.setMsgString("Invalid Command!! please say valid command");
					return message;
				}

			}

		}
		Message<String, String> message = new Message<>();
		message.setAction("Continue");
		message.setMsgString("Parden! I could not hear you!");
		return message;

	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
	{
		return null;
	}

}
