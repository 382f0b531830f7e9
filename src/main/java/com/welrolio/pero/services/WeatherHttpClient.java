package com.welrolio.pero.services;



public class WeatherHttpClient {

	public String getWeatherData(String location) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
