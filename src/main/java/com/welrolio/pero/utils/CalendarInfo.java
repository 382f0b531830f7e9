package com.welrolio.pero.utils;

/**
 * One calendar answer: the weekday and date, the time, or the weekday of a given date.
 */
public class CalendarInfo {

	private String dayofweek;
	private String date;
	private String time;
	private String day;

	public String getDayofweek() {
		return dayofweek;
	}

	public void setDayofweek(String dayofweek) {
		this.dayofweek = dayofweek;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
