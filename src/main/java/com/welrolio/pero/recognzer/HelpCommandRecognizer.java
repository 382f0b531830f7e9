/*
 * Answers a help request by picking a text from the Help.properties asset, which is loaded anew on
 * each call through the VoiceCommandReceiver context. Keyword groups are tested in a fixed order
 * and the first match wins. The chosen text is returned with action Help, and anything unmatched
 * gets a generic hint.
 */
package com.welrolio.pero.recognzer;

import android.content.res.AssetManager;

import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class defines to
 * recognize the response of help while user
 * want some help on particular command.
 * 
 */

public class HelpCommandRecognizer extends Recogniger {

	@Override
	public Message<String, String> extractNewVoiceCommand(String reqStr)
			throws InterruptedException {

		Message<String, String> message = new Message<String, String>();
		Properties properties = new Properties();
		AssetManager assetManager = VoiceCommandReceiver.vcommand
				.getBaseContext().getAssets();
		// If opening or loading the asset fails, the trace is printed and properties stays empty,
		// so every getProperty below returns null as the message text.
		try {
			InputStream inputStream = assetManager.open("Help.properties");
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This group must come before the plain "call" test, because "missed calls" also contains
		// "call"; "help on missed calls" thus gets the CallLogs entry.
		if (reqStr.contains("call logs") || reqStr.contains("dialled numbers")
				|| reqStr.contains("dialled calls") || reqStr.contains("received calls")
				|| reqStr.contains("received numbers") || reqStr.contains("missed calls")) {

			message.setMsgString(properties.getProperty("CallLogs"));
			message.setAction("Help");
			return message;
		}
		// Substring matches mean any utterance containing "call" or "dial" stops here, even if
		// later keywords such as "contact" also appear.
		if (reqStr.contains("call") || reqStr.contains("dial")) {
			message.setMsgString(properties.getProperty("Call"));
			message.setAction("Help");
			return message;
		}
		if (reqStr.contains("message") || reqStr.contains("sms") || reqStr.contains("text")) {
			message.setMsgString(properties.getProperty("Message"));
			message
					.setAction("Help");
			return message;
		}
		if (reqStr.contains("mail") || reqStr.contains("email")) {
			message.setMsgString(properties.getProperty("Mail"));
			message
					.setAction("Help");
			return message;
		}
		if (reqStr.contains("contact") || reqStr.contains("name")) {
			message.setMsgString(properties.getProperty("Contact"));
			message
					.setAction("Help");
			return message;
		}
		if (reqStr.contains("calculator")) {
			message.setMsgString(properties.getProperty("Calculator"));
			message.setAction("Help");
			return message;
		}
		if (reqStr.contains("alarm")) {
			message.setMsgString(properties.getProperty("Alarm"));
			message
					.setAction("Help");
			return message;
		}
		// Both words are required, so "open calculator" does not match here, and it has already
		// been caught by the earlier calculator test.
		if (reqStr.contains("open") && reqStr.contains("app")) {
			message.setMsgString(properties.getProperty("OpesApps"));
			message
					.setAction("Help");
			return message;
		}

		if (reqStr.contains("calendar")) {
			message.setMsgString(properties.getProperty("Calender"));
			message
					.setAction("Help");
			return message;
		}

		if (reqStr.contains("weather") || reqStr.contains("temperature")) {
			message.setMsgString(properties.getProperty("Weather"));
			message
					.setAction("Help");
			return message;
		}
		// No keyword matched, so a fixed prompt is returned in place of a property.
		message.setAction("Help");
		message.setMsgString("Please say help followed by your command");

		return message;
	}
}
