/*
 * Drives the voice assistant through phone scenarios by giving typed phrases to a Device and
 * comparing the reply lines each say call returns. In the expected lines, "pero:" marks the
 * assistant's answers, "started:" an intent being launched and "sms to" a text being sent. Phrases
 * that begin with "!" stand for phone events such as ringing and hanging up. Device.start with no
 * argument loads a default data set with contacts such as Ann and two Bobs, and a named file loads
 * another set. Every test begins with its own Device.start call.
 */
package com.welrolio.pero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;

import com.welrolio.peroPlus.VoiceCommandReceiver;
import com.welrolio.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Calls, saving a called number, incoming calls, emergency calls and call logs. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	/**
	 * This is the reply expected just before a call intent is launched, in every test that places
	 * a call.
	 */
	private static final String MAKING = "pero: Please wait.., Making Call!!!";
	/**
	 * This is the reply expected after a call with a number outside the contacts ends, whether the
	 * call was outgoing, incoming or an emergency call.
	 */
	private static final String OFFER = "pero: This number does not exist in your contact list. Shall I add this number?";

	/**
	 * The expected list keeps the order in which say returns lines, so assertEquals also checks
	 * their order.
	 */
	private static List<String> lines(String... lines) {
		return Arrays.asList(lines);
	}

	/**
	 * The spoken number is read back digit by digit with a trailing space, and the call intent
	 * gets the digits with the space removed, so "98765 43210" becomes tel:9876543210. After
	 * hang-up, the unknown number is offered for saving. Once it is saved as eve, a later "call
	 * eve" resolves by name.
	 */
	@Test
	public void callANumberThenSaveIt() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: Do you wish to call 9 8 7 6 5 4 3 2 1 0 "), phone.say("call 98765 43210"));
		assertEquals(lines(MAKING, "started: android.intent.action.CALL tel:9876543210"), phone.say("yes"));
		// Off-hook: phrases get no answer until the call ends.
		assertEquals(Collections.emptyList(), phone.say("hello"));
		assertEquals(lines(OFFER), phone.say("!hangup"));
		assertEquals(lines("pero: Please provide the name that you wish to save."), phone.say("yes"));
		assertEquals(lines("pero: Do you wish to save ? Name as eve Number as 9 8 7 6 5 4 3 2 1 0 "), phone.say("eve"));
		phone.say("yes");
		assertEquals(lines("pero: Do you wish to call eve"), phone.say("call eve"));
	}

	/**
	 * A contact name matches regardless of case ("ann" finds Ann). Ending a call to a saved
	 * contact gives a thank-you instead of the save offer.
	 */
	@Test
	public void callAContactAndHangUp() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: Do you wish to call Ann"), phone.say("call ann"));
		assertEquals(lines(MAKING, "started: android.intent.action.CALL tel:9876512345"), phone.say("yes"));
		assertEquals(lines("pero: Your call is completed! Thank you for using Pero!!"), phone.say("!hangup"));
	}

	/**
	 * With two contacts named Bob, each is listed with its number, and the user must answer with
	 * one number before the usual confirmation.
	 */
	@Test
	public void severalNumbersAskForTheOneToCall() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: Bob with number 9 8 7 6 5 0 0 0 1 1 ", "pero: Bob with number 9 8 7 6 5 0 0 0 2 2 ",
				"pero: I found multiple contacts with the same name. Please enter the phone number"), phone.say("call bob"));
		assertEquals(lines("pero: Do you wish to call 9 8 7 6 5 0 0 0 2 2 "), phone.say("98765 00022"));
		assertEquals(lines(MAKING, "started: android.intent.action.CALL tel:9876500022"), phone.say("yes"));
	}

	/**
	 * An unknown name keeps the call command open, so the next phrase is tried as another name.
	 * Only cancel ends the command, after which a greeting gets the ordinary reply.
	 */
	@Test
	public void unknownNameAsksAgainUntilCancelled() throws Exception {
		Device phone = Device.start();
		String unavailable = "pero: Contact unavailable. Please enter number or other contact name or cancel!!";
		assertEquals(lines(unavailable), phone.say("call zed"));
		assertEquals(lines(unavailable), phone.say("yolanda"));
		assertEquals(lines("pero: Calling cancelled"), phone.say("cancel"));
		assertEquals(lines("pero: Hi!! How May I help you ?"), phone.say("hello"));
	}

	/**
	 * Any answer other than yes or no re-asks. Answering no cancels, and the whole log must then
	 * hold no "started:" line.
	 */
	@Test
	public void confirmationWantsYesOrNo() throws Exception {
		Device phone = Device.start();
		phone.say("call ann");
		assertEquals(lines("pero: Please say yes or no!!"), phone.say("maybe"));
		assertEquals(lines("pero: Calling cancelled"), phone.say("no"));
		assertFalse(phone.all().contains("started:"));
	}

	/**
	 * Ringing from an unknown number silences the assistant, just as an outgoing call does. After
	 * hang-up the save offer appears, and no declines it.
	 */
	@Test
	public void incomingCallFromAnUnknownNumber() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: You are getting a call from 9 8 7 6 5 5 5 5 5 5 . Please continue your work later"),
				phone.say("!ring 9876555555"));
		assertEquals(Collections.emptyList(), phone.say("hello"));
		assertEquals(lines(OFFER), phone.say("!hangup"));
		assertEquals(lines("pero: Saving contact cancelled"), phone.say("no"));
	}

	/**
	 * Ringing from a saved number names the contact. Answering and hanging up produce no lines,
	 * and the assistant answers normally afterwards.
	 */
	@Test
	public void incomingCallFromAContact() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: You are getting a call from Ann. Please continue your work later"),
				phone.say("!ring 9876512345"));
		assertEquals(Collections.emptyList(), phone.say("!answer"));
		assertEquals(Collections.emptyList(), phone.say("!hangup"));
		assertEquals(lines("pero: Hi!! How May I help you ?"), phone.say("hello"));
	}

	/**
	 * A first ring-and-hang-up cycle runs before the user switches to vibrate. The assertion then
	 * checks that the second ring leaves the ringer out of normal mode.
	 */
	@Test
	public void aLaterCallLeavesTheRingerModeTheUserChose() throws Exception {
		Device phone = Device.start();
		AudioManager audio = (AudioManager) VoiceCommandReceiver.vcommand.getSystemService(Context.AUDIO_SERVICE);
		phone.say("!ring 9876512345");
		phone.say("!hangup");
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		phone.say("!ring 9876512345");
		assertNotEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	/**
	 * With phone-calls.txt, "call police" yields five lines: three texts to the emergency contacts
	 * in order, each naming a place on the Paris avenue, then the call to 100.
	 */
	@Test
	public void emergencyCallTextsTheEmergencyContactFirst() throws Exception {
		Device phone = Device.start("phone-calls.txt");
		List<String> out = phone.say("call police");
		assertEquals(5, out.size());
		// Each expected number is built from the index, so i = 0 gives 9876500001 and i = 2 gives
		// 9876500003.
		for (int i = 0; i < 3; i++) {
			String sms = out.get(i);
			assertTrue(sms, sms.startsWith("sms to 987650000" + (i + 1) + ": I'm in trouble. I'm in "));
			assertTrue(sms, sms.contains("Avenue Anatole France, Paris") && sms.endsWith(". Please help me."));
		}
		assertEquals(lines(MAKING, "started: android.intent.action.CALL tel:100"), out.subList(3, 5));
	}

	/**
	 * With no known location, the text leaves out the place and joins the two sentences without a
	 * space. This data set has two emergency contacts, and fire is dialled as 101.
	 */
	@Test
	public void emergencyContactWithoutAPlace() throws Exception {
		Device phone = Device.start("with-emergency.txt");
		assertEquals(lines("sms to 9876500001: I'm in trouble.Please help me.", "sms to 9876500002: I'm in trouble.Please help me.",
				MAKING, "started: android.intent.action.CALL tel:101"), phone.say("call fire"));
	}

	/**
	 * A GPS fix at default coordinates, set on the shadow location manager, still yields the text
	 * without a place.
	 */
	@Test
	public void emergencyContactWithAPositionButNoAddress() throws Exception {
		Device phone = Device.start("with-emergency.txt");
		shadowOf((LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
		assertEquals("sms to 9876500001: I'm in trouble.Please help me.", phone.say("call fire").get(0));
	}

	/**
	 * Without emergency contacts, no texts come before the call to 108. Since 108 is not a
	 * contact, hanging up brings the save offer.
	 */
	@Test
	public void emergencyCallWithoutEmergencyContact() throws Exception {
		Device phone = Device.start();
		assertEquals(lines(MAKING, "started: android.intent.action.CALL tel:108"), phone.say("call ambulance"));
		assertEquals(lines(OFFER), phone.say("!hangup"));
	}

	/**
	 * The full log lists each entry as its name (or Unknown User), the spaced digits and the call
	 * kind. Each filtered command lists only entries of its own kind, after its own pair of header
	 * lines.
	 */
	@Test
	public void callLogsByKind() throws Exception {
		Device phone = Device.start();
		assertEquals(lines("pero: Opening call logs", "pero: I can read only last three call logs",
				"pero: Unknown User 9 8 7 6 5 7 7 7 7 7 Missed call",
				"pero: Bob 9 8 7 6 5 0 0 0 1 1 Dialed number", "pero: Ann 9 8 7 6 5 1 2 3 4 5 Received call"),
				phone.say("show call logs"));
		assertEquals(lines("pero: Opening missed calls", "pero: I can read only last three Missed Calls",
				"pero: Unknown User 9 8 7 6 5 7 7 7 7 7 Missed call"), phone.say("missed calls"));
		assertEquals(lines("pero: Opening dialed numbers", "pero: I can read only last three Dialled Numbers",
				"pero: Bob 9 8 7 6 5 0 0 0 1 1 Dialed number"), phone.say("dialled numbers"));
		assertEquals(lines("pero: Opening received calls", "pero: I can read only last three Received Calls",
				"pero: Ann 9 8 7 6 5 1 2 3 4 5 Received call"), phone.say("received calls"));
	}

	/**
	 * subList(2, ...) skips the two header lines, so only the three entries read out are compared.
	 */
	@Test
	public void onlyTheThreeNewestCallsAreRead() throws Exception {
		Device phone = Device.start("phone-calls.txt");
		List<String> out = phone.say("show call logs");
		assertEquals(lines("pero: Ann 9 8 7 6 5 1 2 3 4 5 Missed call", "pero: Unknown User 9 8 7 6 5 7 7 7 7 7 Missed call",
				"pero: Unknown User 9 8 7 6 5 0 0 0 1 1 Dialed number"), out.subList(2, out.size()));
	}

	/**
	 * Even with no calls, the opening and the three-entry limit are announced before the empty-log
	 * line.
	 */
	@Test
	public void emptyCallLog() throws Exception {
		Device phone = Device.start("with-emergency.txt");
		assertEquals(lines("pero: Opening missed calls", "pero: I can read only last three Missed Calls",
				"pero: Call Log is empty."), phone.say("missed calls"));
	}
}
