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

	/**
	 * Help.properties is loaded from assets on every call through VoiceCommandReceiver.vcommand.
	 * If loading fails it is only printed, the properties stay empty, and every topic reply
	 * carries a null message.
	 */
	@Override
	public Message<String, String> extractNewVoiceCommand(String s)
			throws InterruptedException {

		Message<String, String> m = new Message<String, String>();
		Properties properties = new Properties();
		AssetManager assetManager = VoiceCommandReceiver.vcommand
				.getBaseContext().getAssets();
		try {
			InputStream inputStream = assetManager.open("Help.properties");
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Call-log phrases must be tested before the bare "call"/"dial" test, which would
		// otherwise catch "missed calls". The first matching topic wins.
		if (s.contains("call logs") || s.contains("dialled numbers")
				|| s.contains("dialled calls") || s.contains("received calls")
				|| s.contains("received numbers") || s.contains("missed calls")) {

			// Property keys, including OpesApps and Calender, must match the file's keys exactly
			// or getProperty returns null.
			m.setMsgString(properties.getProperty("CallLogs"));
			m.setAction("Help");
			return m;
		}
		if (s.contains("call") || s.contains("dial")) {
			m.setMsgString(properties.getProperty("Call"));
			m.setAction("Help");
			return m;
		}
		if (s.contains("message") || s.contains("sms") || s.contains("text")) {
			m.setMsgString(properties.getProperty("Message"));
			m
					.setAction("Help");
			return m;
		}
		if (s.contains("mail") || s.contains("email")) {
			m.setMsgString(properties.getProperty("Mail"));
			m
					.setAction("Help");
			return m;
		}
		if (s.contains("contact") || s.contains("name")) {
			m.setMsgString(properties.getProperty("Contact"));
			m
					.setAction("Help");
			return m;
		}
		if (s.contains("calculator")) {
			m.setMsgString(properties.getProperty("Calculator"));
			m.setAction("Help");
			return m;
		}
		if (s.contains("alarm")) {
			m.setMsgString(properties.getProperty("Alarm"));
			m
					.setAction("Help");
			return m;
		}
		// Both words are required, so "open" alone falls through to the default reply.
		if (s.contains("open") && s.contains("app")) {
			m.setMsgString(properties.getProperty("OpesApps"));
			m
					.setAction("Help");
			return m;
		}

		if (s.contains("calendar")) {
			m.setMsgString(properties.getProperty("Calender"));
			m
					.setAction("Help");
			return m;
		}

		if (s.contains("weather") || s.contains("temperature")) {
			m.setMsgString(properties.getProperty("Weather"));
			m
					.setAction("Help");
			return m;
		}
		m.setAction("Help");
		m.setMsgString("Please say help followed by your command");

		return m;
	}
}
