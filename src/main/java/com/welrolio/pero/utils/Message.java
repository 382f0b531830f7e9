package com.welrolio.pero.utils;

/**
 * One step of a spoken command as it travels from a recogniser to the worker: the words it
 * carries, the action that picks its handler, the status that names the next step, the text to
 * say, and whether the dialog is over. K and V only tag the message; every field is a String.
 */
public class Message<K, V> {

	private String command;
	private String action;
	private String status;
	private String msgString;
	private boolean commndCompleted;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsgString() {
		return msgString;
	}

	public void setMsgString(String msgString) {
		this.msgString = msgString;
	}

	public boolean isCommndCompleted() {
		return commndCompleted;
	}

	public void setCommndCompleted(boolean commndCompleted) {
		this.commndCompleted = commndCompleted;
	}
}
