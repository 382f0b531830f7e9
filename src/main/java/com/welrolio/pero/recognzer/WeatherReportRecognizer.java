/*
 * Takes the city name out of a single spoken weather request. extractPartialVoiceCommand returns
 * null, so there is no follow-up step. A match gives action Weather_Report and status Done, with
 * the city in the command. A keyword with no city after it gives Invalid, and a request without
 * "weather" or "temperature" gives Continue; neither of these replies sets a status.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class WeatherReportRecognizer extends Recogniger {

	@Override
	public Message<String, String> extractNewVoiceCommand(String rqstString) {
		Message<String, String> message;
			// The keyword that is checked first decides the split, in the order "of", "in", then
			// "at", each as a whole word. The city is the last piece, with its leading space, e.g.
			// "weather of paris" gives " paris".
			if(rqstString.contains("weather") || rqstString.contains("weather report") || rqstString.contains("temperature")) {
				if(rqstString.matches(".*\\bof\\b.*")) {
					String[] str=rqstString.split("\\bof\\b");
					message=new Message<>();
					// split drops trailing empty strings, so "weather of" yields one piece and
					// ends as Invalid.
					if(str.length>1) {
						message.setCommand(str[str.length-1]);
						message.setAction("Weather_Report");
						message.setStatus("Done");
						message.setMsgString("");
					}else {
						message.setCommand(null);
						message.setAction("Invalid");
						message.setMsgString("Invalid command!! Please say WEATHER OF followed by city name");
					}
					return message;
				}
				else if(rqstString.matches(".*\\bin\\b.*")) {
					String[] str=rqstString.split("\\bin\\b");
					message=new Message<>();
					if(str.length>1) {
						message.setCommand(str[str.length-1]);
						message.setAction("Weather_Report");
						message.setStatus("Done");
						message.setMsgString("");
					}else {
						message.setCommand(null);
						message.setAction("Invalid");
						message.setMsgString("Invalid command!! Please say WEATHER OF followed by city name");
					}
					return message;
				}
				else if(rqstString.contains("at") || rqstString.contains("@")) {
					// "weather at london" becomes " at london", then " @ london", giving the
					// pieces " " and " london". "temperature paris" has no whole-word "at", so it
					// stays one piece and ends as Invalid.
					String[] str=rqstString.replace("weather", "").replaceAll("\\bat\\b", "@").split("@");
					message=new Message<>();
					if(str.length>1) {
						message.setCommand(str[str.length-1]);
						message.setAction("Weather_Report");
						message.setStatus("Done");
						message.setMsgString("");
					}else {
						message.setCommand(null);
						message.setAction("Invalid");
						message.setMsgString("Invalid command!! Please say WEATHER OF followed by city name");
					}
					return message;
				}
			}
			// Reached only when neither "weather" nor "temperature" appears in the request.
			message=new Message<>();
			message.setAction("Continue");
			message.setMsgString("Invalid command!! Please say WEATHER OF followed by city name");
			return message;
	}

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg) {
		return null;
	}
	
	
}
