package com.welrolio.pero.services;

import android.content.Context;

import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the current-weather JSON of a city from the weather service. The service's address is
 * the setting "weather_url"; the city name is appended to it.
 */
public class WeatherHttpClient {

	private static final String WEATHER_URL = "weather_url";
	private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/weather?q=";

	/**
	 * Returns the service's answer, also when it reports an error (e.g. city not found), or null
	 * when the service could not be reached.
	 */
	public String getWeatherData(String location) {
		String baseUrl = VoiceCommandReceiver.vcommand.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(WEATHER_URL, BASE_URL);
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = (HttpURLConnection) (new URL(baseUrl + URLEncoder.encode(location.trim(), "UTF-8"))).openConnection();
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.connect();

			if (con.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
				is = con.getInputStream();
			}
			else {
				is = con.getErrorStream();
			}
			StringBuffer buffer = new StringBuffer();
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				buffer.append(line).append("\r\n");
			}
			return buffer.toString();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (is != null) {
					is.close();
				}
			}
			catch (IOException e) {
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}
}
