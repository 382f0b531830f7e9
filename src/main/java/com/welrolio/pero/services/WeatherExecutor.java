/*
 * Answers a weather request for a location: WeatherHttpClient fetches raw data, JSONWeatherParser
 * builds a Weather from it, and a reply is written into the message held by CommandController.
 * Each normal return leaves the message action set to CONTINUE.
 */
package com.welrolio.pero.services;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.Weather;

import org.json.JSONException;

public class WeatherExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(String location) {
		// If parsing fails, this empty Weather is kept, so the checks below read an empty object
		// instead of null.
		Weather weather = new Weather();
		String data = new WeatherHttpClient().getWeatherData(location);
		try {
			weather = JSONWeatherParser.getWeather(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			weather.location.setLocation(location);
			// Case and surrounding spaces are ignored, so a request of " Paris" matches a returned
			// city "paris".
			if (weather.location.getCity() != null) {
				// Only report when the returned city matches the requested location
				if ((weather.location.getLocation().toLowerCase().trim()).equalsIgnoreCase(weather.location.getCity().toLowerCase().trim())) {

					// The raw temperature minus 273.15 is rounded and shown with a C suffix:
					// 293.65 becomes 20.5, then 21.
					CommandController.getController()
							.getMsg()
							.setMsgString(
									"Weather report of " + weather.location.getCity() + "," + weather.location.getCountry() + " \n"
											+ weather.currentCondition.getCondition() + "(" + weather.currentCondition.getDescr() + ")" + "  \n"
											+ "Current temperature : " + Math.round((weather.temperature.getTemp() - 273.15)) + "C  \n" + "Humidity : "
											+ weather.currentCondition.getHumidity() + "%" + "  \n" + "Pressure : " + weather.currentCondition.getPressure() + " hPa"
											+ " \n" + "Wind speed : " + weather.wind.getSpeed() + " mps");

					CommandController.getController().getMsg().setAction(CONTINUE);
					return;
				}
				else {
					CommandController.getController().getMsg().setMsgString(INVALID_CITY + " " + location);
					CommandController.getController().getMsg().setAction(CONTINUE);
				}
			}
			else {
				CommandController.getController().getMsg().setMsgString(INVALID_CITY + " " + location);
				CommandController.getController().getMsg().setAction(CONTINUE);
			}

		}
		catch (Exception e) {
			// Any runtime failure, such as a null part of the parsed Weather, gets the same reply
			// as a city mismatch.
			CommandController.getController().getMsg().setMsgString(INVALID_CITY + " " + location);
			CommandController.getController().getMsg().setAction(CONTINUE);
		}
	}
}
