package com.welrolio.pero.services;

import com.welrolio.pero.utils.Weather;

import org.json.JSONException;

public class JSONWeatherParser {

	public static Weather getWeather(String data) throws JSONException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
