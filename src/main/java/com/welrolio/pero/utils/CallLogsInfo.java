package com.welrolio.pero.utils;

/**
 * One call-log entry as it is read out: the caller's name, the spaced number and the call type.
 */
public class CallLogsInfo {

	private String name;
	private String number;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
