package com.welrolio.pero.services;



public class EmergencyCall {

	public EmergencyCall(String request) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
