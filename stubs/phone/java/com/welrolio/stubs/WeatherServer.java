/*
 * Serves canned current-weather answers from a bundled JSON file over loopback HTTP. Before the
 * app launches, the hook writes the server's address into the app's settings so that the app's
 * requests reach it. stop shuts the server down.
 */
package com.welrolio.stubs;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the public current-weather web service: a small HTTP server on loopback that
 * answers GET ...?q=<city> with the current-weather JSON its data file holds for that city (matched
 * by name or by "name,country", any case), and 404 {"cod":"404","message":"city not found"}
 * otherwise. The data file is a JSON array of such answers (stubs/data/weather.json by default).
 */
public class WeatherServer {

	/** Starts the server with the phone and points the app's "weather_url" setting at it. */
	static final Device.Hook HOOK = new Device.Hook() {
		private WeatherServer running;

		public void beforeLaunch(Device device) throws Exception {
			running = start("weather.json");
			device.app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("weather_url", running.url()).commit();
		}

		public void stop(Device device) {
			if (running != null)
				running.stop();
			running = null;
		}
	};

	private final HttpServer server;
	private final JSONArray cities;

	private WeatherServer(JSONArray cities) throws IOException {
		this.cities = cities;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on a free loopback port with the cities of the given classpath resource. */
	public static WeatherServer start(String resource) throws IOException, JSONException {
		try (InputStream in = WeatherServer.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("no weather data " + resource);
			}
			return new WeatherServer(new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
	}

	/** The value for the app's "weather_url" setting: the city name is appended to it. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather?q=";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String city = null;
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			// Only q is read: other query parameters and the request path change nothing here.
			for (String param : query.split("&")) {
				if (param.startsWith("q=")) {
					city = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8).trim().toLowerCase();
				}
			}
		}
		String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
		int code = 404;
		try {
			for (int i = 0; city != null && i < cities.length(); i++) {
				JSONObject c = cities.getJSONObject(i);
				String name = c.getString("name").toLowerCase();
				String country = c.getJSONObject("sys").getString("country").toLowerCase();
				if (city.equals(name) || city.equals(name + "," + country)) {
					body = c.toString();
					code = 200;
					break;
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
