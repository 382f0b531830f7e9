package com.welrolio.pero.services;

import com.welrolio.pero.utils.CalendarInfo;

import java.text.ParseException;
import java.util.List;

public class CalendarDetails {

	public List<CalendarInfo> displayDate() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<CalendarInfo> displayTime() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<CalendarInfo> displayDay(String date) throws ParseException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
