/*
 * Each method appends one CalendarInfo to the shared calendarList and returns the whole list, so
 * repeated calls on the same instance also return the earlier entries.
 */
package com.welrolio.pero.services;

import com.welrolio.pero.utils.CalendarInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the phone's clock for today's weekday and date or the current time, and finds the weekday
 * of a date given as day.month.year. (the form CalendarRecognizer builds, e.g. "15.08.2025.").
 */
public class CalendarDetails {

	private List<CalendarInfo> calendarList = new ArrayList<CalendarInfo>();

	public List<CalendarInfo> displayDate() {
		Date today = new Date();
		CalendarInfo calen = new CalendarInfo();
		// EEEE and MMMM use the default locale, so day and month names follow the phone's
		// language.
		calen.setDayofweek(new SimpleDateFormat("EEEE").format(today));
		calen.setDate(new SimpleDateFormat("dd MMMM yyyy").format(today));
		calendarList.add(calen);
		return calendarList;
	}

	public List<CalendarInfo> displayTime() {
		CalendarInfo calen = new CalendarInfo();
		// hh:mm a is a 12-hour clock with an AM/PM marker, for example 02:05 PM.
		calen.setTime(new SimpleDateFormat("hh:mm a").format(new Date()));
		calendarList.add(calen);
		return calendarList;
	}

	/**
	 * The date is read leniently: CalendarExecutor has already turned away the days a month
	 * lacks.
	 */
	public List<CalendarInfo> displayDay(String date) throws ParseException {
		// The trailing dot is part of the pattern, so "15.08.2025." parses; text the pattern
		// cannot read throws ParseException to the caller.
		Date day = new SimpleDateFormat("dd.MM.yyyy.").parse(date.trim());
		CalendarInfo calen = new CalendarInfo();
		calen.setDate(date.trim());
		calen.setDay(new SimpleDateFormat("EEEE").format(day));
		calendarList.add(calen);
		return calendarList;
	}
}
