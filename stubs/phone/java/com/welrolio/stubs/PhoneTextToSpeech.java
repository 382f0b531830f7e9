/*
 * Stand-in for the phone's speech engine, on top of Robolectric's: it keeps every engine the app
 * creates, so the host can start each one as a phone would, and writes all spoken text (the older
 * speak call ends in this one) to the device's log.
 */
package com.welrolio.stubs;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

@Implements(TextToSpeech.class)
public class PhoneTextToSpeech extends ShadowTextToSpeech {

	static final List<PhoneTextToSpeech> engines = new ArrayList<PhoneTextToSpeech>();

	@RealObject
	TextToSpeech real;
	boolean started;

	@Implementation
	@Override
	protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
			String packageName, boolean useFallback) {
		super.__constructor__(context, listener, engine, packageName, useFallback);
		synchronized (engines) {
			engines.add(this);
		}
	}

	@Implementation
	@Override
	protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
		// No audio is produced: the text goes to the device log and to Robolectric's shadow
		// record.
		Device.spoken(String.valueOf(text));
		return super.speak(text, queueMode, params, utteranceId);
	}
}
