package com.welrolio.pero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welrolio.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adding, modifying and deleting contacts by voice, against the seed's Ann and two Bobs. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	private Device phone;

	/** Every contact with this name, each as its numbers ("mobile 98...") and emails, in order. */
	private List<List<String>> contacts(String name) {
		List<List<String>> found = new ArrayList<List<String>>();
		Cursor c = phone.app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
				ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] { name }, ContactsContract.Contacts._ID);
		while (c.moveToNext()) {
			List<String> rows = new ArrayList<String>();
			Cursor d = phone.app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " IN (?, ?)",
					new String[] { c.getString(c.getColumnIndex(ContactsContract.Contacts._ID)), Phone.CONTENT_ITEM_TYPE,
							Email.CONTENT_ITEM_TYPE }, ContactsContract.Data._ID);
			while (d.moveToNext()) {
				String value = d.getString(d.getColumnIndex(ContactsContract.Data.DATA1));
				if (Email.CONTENT_ITEM_TYPE.equals(d.getString(d.getColumnIndex(ContactsContract.Data.MIMETYPE))))
					rows.add("email " + value);
				else
					rows.add(Arrays.asList("", "home", "mobile", "work").get(d.getInt(d.getColumnIndex(Phone.TYPE))) + " " + value);
			}
			d.close();
			found.add(rows);
		}
		c.close();
		return found;
	}

	private List<String> talk(String... lines) throws Exception {
		List<String> out = new ArrayList<String>();
		for (String line : lines)
			out.addAll(phone.say(line));
		return out;
	}

	@Test
	public void addContactWithOtherDetails() throws Exception {
		phone = Device.start();
		List<String> out = talk("save contact as carl", "98765 43210", "yes", "98765 11111", "no",
				"carl at the rate example dot com", "yes");
		assertEquals("pero: Contact added successfully", out.get(out.size() - 1));
		// The skipped work number is not stored.
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876543210", "home 9876511111", "email carl@example.com")),
				contacts("carl"));
	}

	@Test
	public void addContactAnsweredUnclearAtTheEnd() throws Exception {
		phone = Device.start();
		talk("save contact as carl", "98765 43210", "yes", "no", "no", "carl at the rate example dot com");
		assertEquals("pero: Please say yes or no!!", talk("maybe").get(0));
		talk("yes");
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876543210", "email carl@example.com")), contacts("carl"));
	}

	@Test
	public void addContactWithMobileOnly() throws Exception {
		phone = Device.start();
		talk("save contact as dan", "98765 22222");
		assertEquals(Arrays.asList("pero: I'm adding number to the contactlist", "pero: Contact added successfully"), talk("no"));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876522222")), contacts("dan"));
	}

	@Test
	public void addContactWhoseNameHoldsAs() throws Exception {
		phone = Device.start();
		talk("save contact as jason", "98765 00055", "no");
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500055")), contacts("jason"));
	}

	@Test
	public void addContactWhoseNameAndEmailHoldNo() throws Exception {
		phone = Device.start();
		talk("save contact", "noah", "98765 00044", "yes", "no", "no", "nora at the rate example dot com", "yes");
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500044", "email nora@example.com")), contacts("noah"));
	}

	@Test
	public void existingNameIsOfferedForModifying() throws Exception {
		phone = Device.start();
		assertTrue(talk("save contact as ann").get(0).contains("ann is already exists in contact!!"));
		assertEquals(Arrays.asList("pero: I found Ann with number 9 8 7 6 5 1 2 3 4 5  with mail id ann@example.com"
				+ " do you wish to replace the number? If yes, enter phone number."), talk("yes"));
		assertEquals(0, contacts("ann").size());
	}

	@Test
	public void saveEmergencyContactsOnce() throws Exception {
		phone = Device.start();
		List<String> out = talk("save emergency contact", "98765 00001", "98765 00002", "98765 00003", "yes");
		assertEquals("pero: Contact added successfully", out.get(out.size() - 1));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500001", "home 9876500002", "work 9876500003")),
				contacts("Emergency"));
		assertEquals(Arrays.asList("pero: Emergency contact already exists. You can't save two emergency contacts."),
				talk("save emergency contact"));
	}

	@Test
	public void shortEmergencyNumberIsAskedAgain() throws Exception {
		phone = Device.start();
		talk("save emergency contact");
		assertEquals(Arrays.asList("pero: Please enter 10 digit numerical value."), talk("12345"));
		assertEquals(Arrays.asList("pero: Do you wish to add second emergency number? If yes, please provide second emergency number."),
				talk("98765 00001"));
		talk("no", "yes");
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500001")), contacts("Emergency"));
	}

	@Test
	public void emergencyCallPassesOverALikeNamedContactWithoutNumber() throws Exception {
		phone = Device.start("emergency-room.txt");
		assertTrue(talk("call police").containsAll(Arrays.asList("sms to 9876500001: I'm in trouble.Please help me.",
				"started: android.intent.action.CALL tel:100")));
	}

	@Test
	public void modifyNumberKeepsEmail() throws Exception {
		phone = Device.start();
		List<String> out = talk("modify contact ann", "98765 99999", "no", "yes");
		assertEquals("pero: Contact modified successfully. Thank you for using pero", out.get(out.size() - 1));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876599999", "email ann@example.com")), contacts("Ann"));
	}

	@Test
	public void modifyEmailSpokenInWords() throws Exception {
		phone = Device.start();
		talk("modify contact ann", "no", "nora at the rate example dot com", "yes");
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876512345", "email nora@example.com")), contacts("Ann"));
	}

	@Test
	public void modifyOneOfSeveralBobs() throws Exception {
		phone = Device.start();
		assertEquals(Arrays.asList("pero: I found multiple contact with same name",
				"pero: Bob  with number 9 8 7 6 5 0 0 0 1 1  with mail-id no mail-id found",
				"pero: Bob  with number 9 8 7 6 5 0 0 0 2 2  with mail-id no mail-id found",
				"pero:  which number do you wish to modify?"), talk("modify contact bob"));
		List<String> out = talk("second", "98765 88888", "yes");
		assertEquals("pero: Contact modified successfully. Thank you for using pero", out.get(out.size() - 1));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500011"), Arrays.asList("mobile 9876588888")), contacts("Bob"));
	}

	@Test
	public void modifyCancelled() throws Exception {
		phone = Device.start();
		talk("modify contact ann", "98765 99999");
		assertEquals(Arrays.asList("pero: Modifying contact cancelled"), talk("cancel"));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876512345", "email ann@example.com")), contacts("Ann"));
	}

	@Test
	public void deleteContact() throws Exception {
		phone = Device.start();
		assertEquals(Arrays.asList("pero: I found Ann with number 9 8 7 6 5 1 2 3 4 5 . Shall I delete this contact?"),
				talk("delete contact ann"));
		assertEquals(Arrays.asList("pero: Done", "pero: Contact deleted successfully. Thank you for using pero"), talk("yes"));
		assertEquals(0, contacts("Ann").size());
	}

	@Test
	public void deleteAnsweredNoOrUnclear() throws Exception {
		phone = Device.start();
		talk("delete contact ann");
		// An unclear answer asks again and the confirmation step stays open.
		assertEquals(Arrays.asList("pero: Please say yes or no!!"), talk("maybe"));
		assertEquals(Arrays.asList("pero: Deleting contact cancelled"), talk("no"));
		assertEquals(1, contacts("Ann").size());
	}

	@Test
	public void deleteOneOfSeveralBobs() throws Exception {
		phone = Device.start();
		assertEquals(Arrays.asList("pero: I found multiple contact with same name",
				"pero: Bob with number 9 8 7 6 5 0 0 0 1 1 ", "pero: Bob with number 9 8 7 6 5 0 0 0 2 2 ",
				"pero: Which contact do you wish to delete? Please say first, second and so on."), talk("delete contact bob"));
		assertEquals(Arrays.asList("pero: you entered: first", "pero: Done",
				"pero: Contact deleted successfully. Thank you for using pero"), talk("first"));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876500022")), contacts("Bob"));
	}

	@Test
	public void deleteAsksForTheNameOrAnswersUnknownName() throws Exception {
		phone = Device.start();
		assertEquals(Arrays.asList("pero: Please provide the user name that you wish to delete"), talk("delete contact"));
		assertEquals(Arrays.asList("pero: zed unavailable!!"), talk("zed"));
		assertEquals(Arrays.asList(Arrays.asList("mobile 9876512345", "email ann@example.com")), contacts("Ann"));
	}
}
