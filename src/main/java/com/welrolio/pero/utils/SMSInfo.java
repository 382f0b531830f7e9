package com.welrolio.pero.utils;

import java.util.List;
import java.util.Set;

/**
 * Plain holder for SMS lookups. No field is initialised here, so every getter returns null until
 * its setter has been called.
 */
public class SMSInfo {

	/**
	 *  SMS Objects for to Read the message from to various 
	 *  Thread of services throughtout application 
	 *    
	 */
	private String smsName;
	private String smsPhoneNumber;
	private String smsBody;
	private List<String> msgSMS;
	private List<String> smsPhoneNumberList;
	private String from;
	private String body;
	private String message;

	/**
	 *  These getters & setters hold the phone number and name of the contact  
	 */

	public String getSmsPhoneNumber() {
		return smsPhoneNumber;
	}

	public void setSmsPhoneNumber(String smsPhoneNumber) {
		this.smsPhoneNumber = smsPhoneNumber;
	}

	public String getSmsName() {
		return smsName;
	}

	public void setSmsName(String smsName) {
		this.smsName = smsName;
	}

	/**
	 *  This getter & setter return SMS body Text from 
	 *  a given contact name 
	 */
	public String getSmsBody() {
		return smsBody;
	}

	public void setSmsBody(String smsBody) {
		this.smsBody = smsBody;
	}

	/**
	 *  This getter & setter return the list of message body 
	 *  from given contact matching the name
	 */

	public List<String> getMsgSMS() {
		return msgSMS;
	}

	/**
	 * The caller's list is stored as is, so later changes the caller makes to that list show
	 * through getMsgSMS().
	 */
	public void setMsgSMS(List<String> msgSMS) {
		this.msgSMS = msgSMS;
	}

	/**
	 *  This getter & setter return a list of phone number 
	 *  who matching in given contact input
	 */
	public List<String> getSmsPhoneNumberList() {
		return smsPhoneNumberList;
	}

	public void setSmsPhoneNumberList(List<String> smsPhoneNumberList) {
		this.smsPhoneNumberList = smsPhoneNumberList;
	}

	/**
	 *  This getter & setter return sender details  
	 */
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 *  This getter & setter return sms body 
	 */

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 *  This getter & setter return message from a string 
	 *  as sms and used term message base usage.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 *  This getter & setter return a List of numbers 
	 */

	private List<String> smsNumber;

	public List<String> getSmsNumber() {
		return smsNumber;
	}

	public void setSmsNumber(List<String> smsNumber) {
		this.smsNumber = smsNumber;
	}
	
	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	/**
	 *  This getter & setter return a set of numbers
	 */
	
	public Set<String> getNumberList() {
		return numberList;
	}

	/**
	 * numberList is a Set, so a number added twice is kept only once. The List fields keep
	 * duplicates.
	 */
	public void setNumberList(Set<String> numberList) {
		this.numberList = numberList;
	}

	private String contactNumber;

	private Set<String> numberList;
	/**
	 * The number of the sender of the SMS read out last, which a reply goes to.
	 */
	private String senderNumber;
	private String msgBody;

	public String getSenderNumber() {
		return senderNumber;
	}

	public void setSenderNumber(String senderNumber) {
		this.senderNumber = senderNumber;
	}

	/**
	 *  For extracting Message body its counter value
	 *  To handle its sequence how much message present
	 */

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
}
