/*
 * Checks the start-up greeting and the general commands: greeting, phrases that are not
 * understood, help, exit, and battery notices driven by "!battery" events.
 */
package com.welrolio.pero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolio.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The emergency-contact hint appears only when the data set has no emergency contact.
	 * phone.all() returns the log as one newline-joined string.
	 */
	@Test
	public void startGreetsAndHintsAtEmergencyContacts() throws Exception {
		Device phone = Device.start();
		assertEquals("pero: Hi! Welcome to Pero!!\n"
				+ "pero: You can save 3 emergency numbers. Use this command: save emergency contact.", phone.all());
	}

	@Test
	public void noHintWhenAnEmergencyContactExists() throws Exception {
		Device phone = Device.start("with-emergency.txt");
		assertEquals("pero: Hi! Welcome to Pero!!", phone.all());
	}

	@Test
	public void greetingAndNotUnderstood() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Hi!! How May I help you ?"), phone.say("hello"));
		assertEquals(Arrays.asList("pero: Parden! I could not hear you!"), phone.say("blah"));
		// Single words other than a greeting are passed over for the next alternative.
		assertEquals(Arrays.asList("pero: Hi!! How May I help you ?"), phone.say("good | hello"));
	}

	/**
	 * The text after help selects a topic. An unknown topic gets the instructions on how to ask.
	 */
	@Test
	public void helpTellsTheTopicOrHowToAsk() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Say weather of followed by a city, for example weather of paris."),
				phone.say("help weather"));
		assertTrue(phone.say("help missed calls").get(0).startsWith("pero: Say show call logs"));
		assertEquals(Arrays.asList("pero: Please say help followed by your command"), phone.say("help me"));
	}

	/**
	 * After exit the assistant answers nothing, even to a greeting.
	 */
	@Test
	public void exitClosesTheScreen() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: See you soon!!"), phone.say("exit"));
		assertEquals(Collections.emptyList(), phone.say("hello"));
	}

	/**
	 * 25% gives nothing, 20% gives the low-battery notice, and a later 10% gives nothing more.
	 */
	@Test
	public void batteryIsAnnouncedOnce() throws Exception {
		Device phone = Device.start();
		assertEquals(Collections.emptyList(), phone.say("!battery 25"));
		assertEquals(Arrays.asList("pero: Battery level: 20% please feed me!!"), phone.say("!battery 20"));
		assertEquals(Collections.emptyList(), phone.say("!battery 10"));
	}

	/**
	 * While charging, no low-battery notice is given even at 20%, and 100% is announced without
	 * the plea.
	 */
	@Test
	public void fullBatteryWhileCharging() throws Exception {
		Device phone = Device.start();
		assertEquals(Collections.emptyList(), phone.say("!battery 20 charging"));
		assertEquals(Arrays.asList("pero: Battery level: 100%"), phone.say("!battery 100 charging"));
		assertFalse(phone.all().contains("feed me"));
	}
}
