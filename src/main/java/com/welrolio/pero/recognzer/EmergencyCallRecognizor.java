/*
 * Handles an emergency voice request by constructing an EmergencyCall with the trimmed request
 * text and, when an "Emergency" contact entry exists and a location provider is found, first
 * texting each number in it. When Android can give a last known location and reverse-geocode it,
 * the SMS includes the address. LocationManager and Geocoder are reached through the base context
 * of VoiceCommandReceiver.vcommand. On every path that returns, the message carries action and
 * status Continue.
 */
package com.welrolio.pero.recognzer;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.SmsManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.EmergencyCall;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmergencyCallRecognizor extends Recogniger {
	 protected LocationManager locationManager;
	 protected LocationListener locationListener;
	 /**
	  * This is kept on the instance and set only when geocoding returns a result, so a later call
	  * whose lookup fails still sends the address found before.
	  */
	 String address;
	 String provider;
	 
	public Message<String, String> extractNewVoiceCommand(String rqstString) throws InterruptedException  {

		Message<String, String> message = new Message<String, String>();
		// With no Emergency contact, no SMS is sent; only the EmergencyCall is created.
		if(!CommandController.getController().getcDetails().isContactAvailable("Emergency")){
			new EmergencyCall(rqstString.trim());
            message.setAction("Continue");
            message.setStatus("Continue");
		}
		
		else{
			List<String> cInfoList = CommandController.getController().getcDetails().getSearchEmergencyContact("Emergency");

		
			locationManager = (LocationManager) VoiceCommandReceiver.vcommand.
					getBaseContext().getSystemService(Context.LOCATION_SERVICE);
		    Criteria criteria = new Criteria();
		    // An empty Criteria with enabledOnly false may name a disabled provider; null or empty
		    // skips the SMS and goes straight to the call.
		    provider = locationManager.getBestProvider(criteria, false);
		    if(provider==null||provider.equals("")){
		    	new EmergencyCall(rqstString.trim());
                message.setAction("Continue");
                message.setStatus("Continue");
		    }else{
		    // This returns a cached fix without waiting for a new one, and null when none exists.
		    Location location = locationManager.getLastKnownLocation(provider);

		    if (location != null)
		    {
		        Geocoder geocoder = new Geocoder(VoiceCommandReceiver.vcommand.getBaseContext(), Locale.getDefault());

		        List<Address> addresses = new ArrayList<Address>();
		        // This asks for at most five matches; an IOException leaves the list empty, so no
		        // address is added.
		        try {
		            addresses = geocoder.getFromLocation(location.getLatitude(),
		                    location.getLongitude(), 5);
		        } catch (IOException e) {
		        
		        }
		        // If the reverse geocode returned an address
		        if (addresses != null && !addresses.isEmpty()) {
		            // Get the first address
		            Address returnedAddress = addresses.get(0);
		            StringBuilder strReturnedAddress = new StringBuilder("Address:\n");
		            // getMaxAddressLineIndex is inclusive, hence <=; it is -1 when there are no
		            // lines, and then the loop doesn't run.
		            for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
		                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
		            }
		            address = strReturnedAddress.toString();
		        }
		              
		        // One SMS goes to each number, and all of them are sent before the EmergencyCall
		        // is created.
		        for(int i = 0;i<cInfoList.size();i++){
				      SmsManager sms = SmsManager.getDefault();
				      String text = address == null ? "I'm in trouble.Please help me." : "I'm in trouble. I'm in " + address+". Please help me.";
				      sms.sendTextMessage(cInfoList.get(i), null, text, null, null);
				}
		    	new EmergencyCall(rqstString.trim());
		        message.setAction("Continue");
		        message.setStatus("Continue");
		        return message;

		    }
		    else{
        	  // With no known location, each contact gets the plain help text without an address.
        	  for(int i = 0;i<cInfoList.size();i++){
		    	  SmsManager sms = SmsManager.getDefault();
		    	  String text = "I'm in trouble.Please help me.";
		    	  sms.sendTextMessage(cInfoList.get(i), null, text, null, null);
		      }
        	  new EmergencyCall(rqstString.trim());
              message.setAction("Continue");
              message.setStatus("Continue");
              return message;
		    }
		}

		
	  }
   
	    
		return message;
	}
}
