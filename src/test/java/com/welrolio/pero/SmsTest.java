/*
 * Exercises sending, reading, replying to, forwarding and deleting text messages by talking to a
 * Device. Each test checks both the reply lines and the "sms to" lines in the log. The default
 * data set holds three unread messages, read newest first: two from Ann and one from 9876599999.
 * sms-one.txt and sms-read.txt load other sets. Sending is multi-turn: recipients first, then "no"
 * to end the list, then the body, then yes or no. A test must feed each answer in that order. The
 * sent helper scans the whole log, so it counts texts sent at any earlier step.
 */
package com.welrolio.pero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolio.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	/**
	 * This suffix follows every message read out, after a blank line, and names the answers
	 * accepted next.
	 */
	private static final String ASK = "\n\nDo you want me to read the next sms or reply or forward or delete or cancel";
	/**
	 * This line carries the "pero: " prefix itself, while PARCEL gets the prefix where it is used.
	 */
	private static final String NEWEST = "pero: Message : 1\nFrom : Ann\nBody : Call me when you are free" + ASK;
	/**
	 * This sender is not a contact, so the number appears digit by digit, with a trailing space
	 * before the newline.
	 */
	private static final String PARCEL = "Message : 2\nFrom : 9 8 7 6 5 9 9 9 9 9 \nBody : Your parcel arrives tomorrow" + ASK;

	/** The SMS lines of everything logged so far. */
	private static List<String> sent(Device phone) {
		List<String> lines = new ArrayList<String>();
		for (String line : phone.all().split("\n"))
			if (line.startsWith("sms to "))
				lines.add(line);
		return lines;
	}

	/**
	 * After the recipient, "no" ends the recipient list and the body is asked for. The
	 * confirmation echoes the name as typed, padded with double spaces. Answering yes both logs
	 * the text to Ann's stored number and reports success, and exactly one text may be logged.
	 */
	@Test
	public void sendToAContact() throws Exception {
		Device phone = Device.start();
		phone.say("send sms to ann");
		assertEquals(Arrays.asList("pero: Enter SMS body"), phone.say("no"));
		assertEquals(Arrays.asList("pero: Do you want to send sms to  ann  with body as see you soon"),
				phone.say("see you soon"));
		assertTrue(phone.say("yes").containsAll(Arrays.asList("sms to 9876512345: see you soon",
				"pero: SMS sent successfully")));
		assertEquals(1, sent(phone).size());
	}

	/**
	 * Each number said before "no" becomes a recipient. A single yes sends the same body to both,
	 * giving two logged texts.
	 */
	@Test
	public void sendToSeveralNumbers() throws Exception {
		Device phone = Device.start();
		phone.say("send sms to 98765 43210");
		phone.say("98765 11111");
		phone.say("no");
		phone.say("hello");
		phone.say("yes");
		assertEquals(2, sent(phone).size());
		assertTrue(sent(phone).containsAll(Arrays.asList("sms to 9876543210: hello", "sms to 9876511111: hello")));
	}

	/**
	 * The name noah contains the word "no", yet it must be taken as a second recipient, resolved
	 * from sms-one.txt to 9876500044, rather than as the answer that ends the list.
	 */
	@Test
	public void aFurtherRecipientWhoseNameHoldsNo() throws Exception {
		Device phone = Device.start("sms-one.txt");
		phone.say("send sms to ann");
		phone.say("noah");
		phone.say("no");
		phone.say("hi");
		phone.say("yes");
		assertEquals(2, sent(phone).size());
		assertTrue(sent(phone).containsAll(Arrays.asList("sms to 9876512345: hi", "sms to 9876500044: hi")));
	}

	/**
	 * When the name matches several contacts, the number typed next picks one, and only that
	 * number receives the text.
	 */
	@Test
	public void severalContactsOfTheNameAskForTheNumber() throws Exception {
		Device phone = Device.start();
		assertTrue(phone.say("send sms to bob")
				.contains("pero: There are Multiple contact with name bob please enter the Number or Cancel"));
		phone.say("98765 00022");
		phone.say("no");
		phone.say("hi bob");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876500022: hi bob"), sent(phone));
	}

	/**
	 * The contact tom begins with "to", which must not be confused with the "to" in "send sms to".
	 */
	@Test
	public void sendToANameHoldingTo() throws Exception {
		Device phone = Device.start("sms-one.txt");
		phone.say("send sms to tom");
		phone.say("no");
		phone.say("hi tom");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876500033: hi tom"), sent(phone));
	}

	/**
	 * Unlike calling, an unknown name ends the command at once, so the next phrase is handled as a
	 * fresh command.
	 */
	@Test
	public void unknownNameEndsTheCommand() throws Exception {
		Device phone = Device.start();
		assertTrue(phone.say("send sms to zed").contains("pero: zed not found in your contact list"));
		assertEquals(Arrays.asList("pero: Hi!! How May I help you ?"), phone.say("hello"));
	}

	/**
	 * Answering no at the confirmation cancels, and nothing reaches the log.
	 */
	@Test
	public void noAtTheConfirmationSendsNothing() throws Exception {
		Device phone = Device.start();
		phone.say("send sms to ann");
		phone.say("no");
		phone.say("see you soon");
		assertEquals(Arrays.asList("pero: Sending SMS cancelled"), phone.say("no"));
		assertTrue(sent(phone).isEmpty());
	}

	/**
	 * A "no" followed by other words still counts as no, both when sending a new text and when
	 * forwarding one that was read.
	 */
	@Test
	public void noWithSendAtTheConfirmationSendsNothing() throws Exception {
		Device phone = Device.start();
		phone.say("send sms to ann");
		phone.say("no");
		phone.say("see you soon");
		assertEquals(Arrays.asList("pero: Sending SMS cancelled"), phone.say("no don't send"));
		phone.say("read messages");
		phone.say("forward");
		phone.say("ann");
		assertEquals(Arrays.asList("pero: Sending SMS cancelled"), phone.say("no don't send it"));
		assertTrue(sent(phone).isEmpty());
	}

	/**
	 * Unread messages are numbered from 1 as they are read. Saying next after the last one reports
	 * that no more remain.
	 */
	@Test
	public void readTheUnreadNewestFirstUntilTheEnd() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Reading SMS", NEWEST), phone.say("read messages"));
		assertEquals(Arrays.asList("pero: Reading next SMS", "pero: " + PARCEL), phone.say("next"));
		assertEquals(Arrays.asList("pero: Reading next SMS",
				"pero: Message : 3\nFrom : Ann\nBody : Are we still meeting today?" + ASK), phone.say("next"));
		assertEquals(Arrays.asList("pero: Reading next SMS", "pero: There are no more unread sms"), phone.say("next"));
	}

	/**
	 * sms-read.txt holds only messages already read, so reading finds nothing to read out.
	 */
	@Test
	public void readSmsAreNotReadOut() throws Exception {
		Device phone = Device.start("sms-read.txt");
		assertEquals(Arrays.asList("pero: Reading SMS", "pero: There are no unread sms in your inbox"),
				phone.say("read messages"));
	}

	/**
	 * Cancel ends the reading session, so the next phrase is treated as a fresh command.
	 */
	@Test
	public void cancelStopsReading() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		assertEquals(Arrays.asList("pero: Reading SMS Cancelled"), phone.say("cancel"));
		assertEquals(Arrays.asList("pero: Hi!! How May I help you ?"), phone.say("hello"));
	}

	/**
	 * A reply goes to the sender of the message most recently read. The first session reads Ann's
	 * message, and the second, after next, reads the one from 9876599999. The confirmation shows
	 * the number, not the name.
	 */
	@Test
	public void replyGoesToTheSenderOfTheMessageRead() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		assertEquals(Arrays.asList("pero: Enter SMS body"), phone.say("reply"));
		assertTrue(phone.say("on my way").contains("pero: Do you want me to reply this sms to 9876512345 with body as on my way"));
		assertTrue(phone.say("yes").contains("pero: SMS sent successfully"));
		phone.say("read messages");
		phone.say("next");
		phone.say("reply");
		phone.say("running late");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876512345: on my way", "sms to 9876599999: running late"), sent(phone));
	}

	/**
	 * An answer that matches none of the offered choices keeps the message that was read, so a
	 * reply still goes to 9876599999.
	 */
	@Test
	public void replyAfterAnUnclearAnswerGoesToTheSenderRead() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		phone.say("next");
		phone.say("hmm");
		phone.say("reply");
		phone.say("on my way");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876599999: on my way"), sent(phone));
	}

	/**
	 * A forward target may be a contact, whose stored number is used, or a spoken number, which is
	 * used exactly as typed, space included.
	 */
	@Test
	public void forwardToAContactOrANumber() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		assertEquals(Arrays.asList("pero: To whom you want me to forward this sms"), phone.say("forward"));
		assertTrue(phone.say("ann").contains("pero: Do you want me to forward this sms to Ann with body as Call me when you are free"));
		phone.say("yes");
		phone.say("read messages");
		phone.say("next");
		phone.say("forward");
		phone.say("98765 43210");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876512345: Call me when you are free",
				"sms to 98765 43210: Your parcel arrives tomorrow"), sent(phone));
	}

	/**
	 * Forwarding after next sends the second message's body, not the first one's.
	 */
	@Test
	public void forwardAfterNextToAName() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		phone.say("next");
		phone.say("forward");
		phone.say("ann");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876512345: Your parcel arrives tomorrow"), sent(phone));
	}

	/**
	 * An unknown name does not end forwarding. The next name is tried and receives the second
	 * message's body.
	 */
	@Test
	public void forwardAfterNextToAnUnknownNameThenAName() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		phone.say("next");
		phone.say("forward");
		phone.say("zed");
		phone.say("ann");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876512345: Your parcel arrives tomorrow"), sent(phone));
	}

	/**
	 * Even after the only message in sms-one.txt is deleted, reply still targets its sender.
	 */
	@Test
	public void replyToTheOnlySmsAfterDeletingIt() throws Exception {
		Device phone = Device.start("sms-one.txt");
		phone.say("read messages");
		phone.say("delete");
		phone.say("reply");
		assertEquals(Arrays.asList("pero: Do you want me to reply this sms to 9876500033 with body as see you"), phone.say("see you"));
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876500033: see you"), sent(phone));
	}

	/**
	 * Even after the only message is deleted, forward still sends its body.
	 */
	@Test
	public void forwardTheOnlySmsAfterDeletingIt() throws Exception {
		Device phone = Device.start("sms-one.txt");
		phone.say("read messages");
		phone.say("delete");
		phone.say("forward");
		phone.say("ann");
		phone.say("yes");
		assertEquals(Arrays.asList("sms to 9876512345: Lunch at noon?"), sent(phone));
	}

	/**
	 * Delete removes the message just read and offers the usual choices again. In a new session,
	 * the second message is then Ann's later one rather than the parcel text.
	 */
	@Test
	public void deleteWhileReadingRemovesThatSms() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		phone.say("next");
		assertEquals(Arrays.asList("pero: Do you want me to read the next sms or reply or forward or delete or cancel"),
				phone.say("delete"));
		phone.say("cancel");
		phone.say("read messages");
		List<String> next = phone.say("next");
		assertFalse(String.join("\n", next).contains("parcel"));
		assertTrue(String.join("\n", next).contains("Are we still meeting today?"));
	}

	/**
	 * Extra words after delete or forward, such as "this message" or "this sms", are still
	 * accepted.
	 */
	@Test
	public void deleteAndForwardSaidWithMessageOrSms() throws Exception {
		Device phone = Device.start();
		phone.say("read messages");
		phone.say("next");
		assertEquals(Arrays.asList("pero: Do you want me to read the next sms or reply or forward or delete or cancel"),
				phone.say("delete this message"));
		assertEquals(Arrays.asList("pero: To whom you want me to forward this sms"), phone.say("forward this sms"));
	}

	/**
	 * Deleting by contact name asks for confirmation first. After yes, nothing from Ann remains,
	 * so the parcel text is the only unread message, and next finds no more.
	 */
	@Test
	public void deleteTheMessagesOfAContact() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: I found Ann. Do u want to delete sms of this contact?"),
				phone.say("delete messages of ann"));
		assertEquals(Arrays.asList("pero: Deleted!!"), phone.say("yes"));
		phone.say("read messages");
		assertEquals(Arrays.asList("pero: Reading next SMS", "pero: There are no more unread sms"), phone.say("next"));
		assertFalse(phone.all().contains("From : Ann"));
	}

	/**
	 * Answering no keeps every message, so reading still starts with Ann's newest one.
	 */
	@Test
	public void noKeepsTheMessagesOfTheContact() throws Exception {
		Device phone = Device.start();
		phone.say("delete messages of ann");
		assertEquals(Arrays.asList("pero: Delete SMS cancelled."), phone.say("no"));
		assertEquals(Arrays.asList("pero: Reading SMS", NEWEST), phone.say("read messages"));
	}

	/**
	 * The name tom must match the contact, not the "to" in the command. Afterwards sms-one.txt has
	 * no unread message left.
	 */
	@Test
	public void deleteTheMessagesOfANameHoldingTo() throws Exception {
		Device phone = Device.start("sms-one.txt");
		assertEquals(Arrays.asList("pero: I found Tom. Do u want to delete sms of this contact?"),
				phone.say("delete messages of tom"));
		phone.say("yes");
		assertEquals(Arrays.asList("pero: Reading SMS", "pero: There are no unread sms in your inbox"), phone.say("read messages"));
	}

	/**
	 * An unclear answer repeats the question, and the pending deletion waits until a yes.
	 */
	@Test
	public void unclearAnswerAsksAgainBeforeDeletingTheMessagesOfAContact() throws Exception {
		Device phone = Device.start();
		phone.say("delete messages of ann");
		assertEquals(Arrays.asList("pero: Please say yes or no!!", "pero: Do u want to delete sms of this contact?"), phone.say("maybe"));
		assertEquals(Arrays.asList("pero: Deleted!!"), phone.say("yes"));
	}

	/**
	 * A name shared by several contacts is refused at once, without asking for confirmation.
	 */
	@Test
	public void messagesOfANameSharedBySeveralContactsAreKept() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Sorry I Cant Delete. There are Multiple contact with name bob"),
				phone.say("delete messages of bob"));
	}

	/**
	 * A number given directly is confirmed without naming a contact. After yes, the parcel text
	 * from that number no longer appears when reading.
	 */
	@Test
	public void deleteTheMessagesOfANumber() throws Exception {
		Device phone = Device.start();
		assertEquals(Arrays.asList("pero: Do u want to delete sms of this contact?"),
				phone.say("delete messages of 98765 99999"));
		phone.say("yes");
		phone.say("read messages");
		phone.say("next");
		assertFalse(phone.all().contains("parcel"));
	}
}
