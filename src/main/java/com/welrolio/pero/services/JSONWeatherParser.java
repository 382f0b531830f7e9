package com.welrolio.pero.services;

import com.welrolio.pero.utils.Weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the weather service's current-weather JSON into a Weather. A field the answer lacks (as in
 * the service's "city not found" answer) throws JSONException.
 */
public class JSONWeatherParser {

	public static Weather getWeather(String data) throws JSONException {
		if (data == null) {
			throw new JSONException("No weather data");
		}
		Weather weather = new Weather();
		JSONObject jObj = new JSONObject(data);

		weather.location.setCity(jObj.getString("name"));
		JSONObject sysObj = jObj.getJSONObject("sys");
		weather.location.setCountry(sysObj.getString("country"));

		JSONArray jArr = jObj.getJSONArray("weather");
		JSONObject jsonWeather = jArr.getJSONObject(0);
		weather.currentCondition.setCondition(jsonWeather.getString("main"));
		weather.currentCondition.setDescr(jsonWeather.getString("description"));

		JSONObject mainObj = jObj.getJSONObject("main");
		weather.temperature.setTemp((float) mainObj.getDouble("temp"));
		weather.currentCondition.setHumidity(mainObj.getInt("humidity"));
		weather.currentCondition.setPressure(mainObj.getInt("pressure"));

		JSONObject windObj = jObj.getJSONObject("wind");
		weather.wind.setSpeed((float) windObj.getDouble("speed"));

		return weather;
	}
}
