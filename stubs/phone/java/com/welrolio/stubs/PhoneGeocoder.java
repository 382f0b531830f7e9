/*
 * Stand-in for the phone's geocoding service: it answers every position with the address that the
 * device's data gives.
 */
package com.welrolio.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PhoneGeocoder {

	static String addressLine;

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> list = new ArrayList<Address>();
		if (addressLine != null) {
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, addressLine);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			list.add(address);
		}
		return list;
	}
}
