/*
 * Drives the weather, date and time, alarm, calculator and app-launch commands through a Device.
 * Each test checks the reply lines and the "started:" lines that record launched intents. Weather
 * answers come from the address held in the weather_url setting, and date answers are compared
 * against the test's own clock.
 */
package com.welrolio.pero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welrolio.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Weather, calendar, alarm, calculator and opening an app, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * The two %d slots take hour and minutes. SKIP_UI set to true asks the clock app to set the
	 * alarm without showing its screen.
	 */
	private static final String SET_ALARM = "started: android.intent.action.SET_ALARM {android.intent.extra.alarm.HOUR=%d, "
			+ "android.intent.extra.alarm.MINUTES=%d, android.intent.extra.alarm.SKIP_UI=true}";

	/**
	 * A report gives the city with its country code, the condition with its detail in brackets,
	 * then temperature, humidity, pressure and wind. "weather in" works the same as "weather of".
	 */
	@Test
	public void weatherOfACity() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Weather report of Paris,FR \nClouds(broken clouds)  \nCurrent temperature : 18C  \n"
				+ "Humidity : 68%  \nPressure : 1016 hPa \nWind speed : 4.1 mps"), phone.say("weather of paris"));
		assertTrue(phone.say("weather in london").get(0).startsWith("pero: Weather report of London,GB \nRain(light rain)  \n"
				+ "Current temperature : 16C"));
	}

	/**
	 * An unknown city, and a city asked after weather_url is changed in the settings preferences,
	 * both give the same not-found line, with two spaces before the city.
	 */
	@Test
	public void unknownCityOrNoServiceIsNotFound() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: I could not find the given location  atlantis"), phone.say("weather of atlantis"));
		assertEquals(Arrays.asList("pero: I could not find the given location  berlin"), phone.say("weather in berlin"));
		phone.app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("weather_url", "http://127.0.0.1:1/weather?q=").commit();
		assertEquals(Arrays.asList("pero: I could not find the given location  paris"), phone.say("weather of paris"));
	}

	/**
	 * The date line uses the EEEE dd MMMM yyyy pattern in the default locale, such as Friday 15
	 * August 2025. The time line is in 12-hour form with AM or PM.
	 */
	@Test
	public void todaysDateAndTime() throws Exception {
		Device phone = Device.start();
		Date now = new Date();
		assertEquals(Arrays.asList("pero: Today's Day and Date is " + new SimpleDateFormat("EEEE dd MMMM yyyy").format(now)),
				phone.say("what is today's date"));
		List<String> time = phone.say("what is the time now");
		assertEquals(1, time.size());
		assertTrue(time.get(0), time.get(0).matches("pero: Current Time is \\d\\d:\\d\\d [AP]M"));
	}

	/**
	 * The command first echoes the date with spaces removed, so "15th august 2025" becomes
	 * 15august2025, then gives the weekday. 29 February 2024 is accepted because 2024 is a leap
	 * year.
	 */
	@Test
	public void dayOfADate() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: The day on 15august2025", "pero: Friday"), phone.say("what is the day on 15th august 2025"));
		assertEquals("pero: Thursday", last(phone.say("what is the day on 29th february 2024")));
	}

	/**
	 * The 29th of February in a non-leap year and the 31st of April are valid day numbers that do
	 * not exist in that month. Day 40 is invalid, a slashed date has the wrong format, and a year
	 * given in words is invalid.
	 */
	@Test
	public void datesThatDoNotExist() throws Exception {
		Device phone = Device.start();
		assertEquals("pero: This date does not exist in this month", last(phone.say("what is the day on 29th february 2023")));
		assertEquals("pero: This date does not exist in this month", last(phone.say("what is the day on 31st april 2025")));
		assertEquals(Arrays.asList("pero: Invalid Date!! Please enter correct date"), phone.say("what is the day on 40th march 2025"));
		assertEquals(Arrays.asList("pero: Please enter the date format in date month year"), phone.say("what is the day on 15/08/2025"));
		assertEquals(Arrays.asList("pero: Invalid Date!! Please enter correct date"), phone.say("what is the day on 29th february next year"));
	}

	/**
	 * An hour and minutes given as separate numbers set the alarm and launch the intent with those
	 * values.
	 */
	@Test
	public void setAlarm() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Alarm is set for 6:30", String.format(SET_ALARM, 6, 30)), phone.say("set alarm at 6 30"));
	}

	/**
	 * "pm" adds 12 to the hour, so 6:05 pm gives 18 and 5. "zero zero" is read as 00, and the
	 * three digits 630 are split into 6 and 30.
	 */
	@Test
	public void alarmTimesAsSpoken() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Alarm is set for 18:05", String.format(SET_ALARM, 18, 5)), phone.say("set alarm at 6:05 pm"));
		assertEquals(Arrays.asList("pero: Alarm is set for 7:00", String.format(SET_ALARM, 7, 0)), phone.say("set alarm at 7 zero zero"));
		assertEquals(Arrays.asList("pero: Alarm is set for 6:30", String.format(SET_ALARM, 6, 30)), phone.say("set alarm at 630"));
	}

	/**
	 * A command with no time, or with hour 25, gives an error and launches no intent.
	 */
	@Test
	public void alarmWithoutAValidTime() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Invalid command!! Please say SET ALARM AT followed by hour and minutes"),
				phone.say("set alarm please"));
		assertEquals(Arrays.asList("pero: Invalid time!! Please say SET ALARM AT followed by hour and minutes"),
				phone.say("set alarm at 25 30"));
		assertTrue(!phone.all().contains("started:"));
	}

	/**
	 * Operands are shown as typed. A whole result prints without a fraction (42), and any other
	 * result prints with one (2.5).
	 */
	@Test
	public void calculator() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: 12 + 30 = 42"), phone.say("12 plus 30"));
		assertEquals(Arrays.asList("pero: 6 * 7 = 42"), phone.say("6 multiplied by 7"));
		assertEquals(Arrays.asList("pero: 10 / 4 = 2.5"), phone.say("10 divided by 4"));
		assertEquals(Arrays.asList("pero: 9 - 12 = -3"), phone.say("9 minus 12"));
	}

	/**
	 * Multiplication is done before addition: 2 + 3 * 4 - 1 is 2 + 12 - 1 = 13. A leading minus
	 * negates the first operand, giving -2 * 3 = -6.
	 */
	@Test
	public void multiplicationBeforeAddition() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: 2 + 3 * 4 - 1 = 13"), phone.say("2 plus 3 multiplied by 4 minus 1"));
		assertEquals(Arrays.asList("pero: - 2 * 3 = -6"), phone.say("minus 2 multiplied by 3"));
	}

	/**
	 * A missing operand, numbers given in words and division by zero all give the same
	 * invalid-command line.
	 */
	@Test
	public void calculationThatCannotBeDone() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Invalid Command!! please say valid command"), phone.say("12 plus"));
		assertEquals(Arrays.asList("pero: Invalid Command!! please say valid command"), phone.say("five plus six"));
		assertEquals(Arrays.asList("pero: Invalid Command!! please say valid command"), phone.say("7 divided by 0"));
	}

	/**
	 * Both "open X" and "open app X" launch the app's main activity, and the reply names the app
	 * capitalised.
	 */
	@Test
	public void openAnApp() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Opening Calculator", "started: android.intent.action.MAIN com.example.calculator"),
				phone.say("open calculator"));
		assertEquals(Arrays.asList("pero: Opening Maps", "started: android.intent.action.MAIN com.example.maps"),
				phone.say("open app maps"));
	}

	/**
	 * A name that matches no installed app is reported back exactly as it was said.
	 */
	@Test
	public void openAnAppThatIsNotInstalled() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Sorry! chess app is not installed on this phone"), phone.say("open chess"));
	}

	/**
	 * This helper returns the final reply line, for replies whose earlier lines echo the input. It
	 * throws on an empty list.
	 */
	private static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}
}
