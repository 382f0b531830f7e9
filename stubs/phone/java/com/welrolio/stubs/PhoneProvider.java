/*
 * Stand-in for the phone's own contacts, SMS and call-log providers, which Robolectric does not
 * have. One SQLite database per registered authority, laid out like the Android providers
 * (raw contacts with their data rows, the sms table, the calls table), so that the app's queries,
 * filters, inserts, batches, updates and deletes really run against stored rows.
 */
package com.welrolio.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneProvider extends ContentProvider {

	static final String NAME = "vnd.android.cursor.item/name";
	static final String PHONE = "vnd.android.cursor.item/phone_v2";
	static final String EMAIL = "vnd.android.cursor.item/email_v2";

	private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_FILTER = 3, RAW = 4, RAW_ID = 5,
			DATA = 6, DATA_ID = 7, PHONES = 8, EMAILS = 9, SMS = 10, SMS_ID = 11, SMS_INBOX = 12,
			SMS_SENT = 13, CALLS = 14, CALL_ID = 15, LOOKUP = 16;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String c = "com.android.contacts";
		MATCHER.addURI(c, "contacts", CONTACTS);
		MATCHER.addURI(c, "contacts/#", CONTACT_ID);
		MATCHER.addURI(c, "contacts/filter", CONTACT_FILTER);
		MATCHER.addURI(c, "contacts/filter/*", CONTACT_FILTER);
		MATCHER.addURI(c, "contacts/lookup/*", LOOKUP);
		MATCHER.addURI(c, "contacts/lookup/*/#", LOOKUP);
		MATCHER.addURI(c, "raw_contacts", RAW);
		MATCHER.addURI(c, "raw_contacts/#", RAW_ID);
		MATCHER.addURI(c, "data", DATA);
		MATCHER.addURI(c, "data/#", DATA_ID);
		MATCHER.addURI(c, "data/phones", PHONES);
		MATCHER.addURI(c, "data/emails", EMAILS);
		MATCHER.addURI("sms", null, SMS);
		MATCHER.addURI("sms", "#", SMS_ID);
		MATCHER.addURI("sms", "inbox", SMS_INBOX);
		MATCHER.addURI("sms", "inbox/#", SMS_ID);
		MATCHER.addURI("sms", "sent", SMS_SENT);
		MATCHER.addURI("sms", "sent/#", SMS_ID);
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("call_log", "calls/#", CALL_ID);
	}

	private static final String DIGITS = "replace(replace(replace(replace(replace(data1,' ',''),'-',''),'+',''),'(',''),')','')";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT,"
						+ " account_name TEXT, deleted INTEGER DEFAULT 0)");
				StringBuilder cols = new StringBuilder();
				for (int i = 1; i <= 15; i++)
					cols.append(", data").append(i).append(" TEXT");
				db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
						+ " mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0" + cols + ")");
				db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, CAST(r._id AS TEXT) AS lookup,"
						+ " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '" + NAME
						+ "' ORDER BY n._id LIMIT 1) AS display_name,"
						+ " EXISTS(SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHONE
						+ "') AS has_phone_number FROM raw_contacts r WHERE r.deleted = 0");
				db.execSQL("CREATE VIEW view_data AS SELECT d.*, d.raw_contact_id AS contact_id, c.display_name AS display_name,"
						+ " c.has_phone_number AS has_phone_number, c.lookup AS lookup FROM data d JOIN contacts c ON c._id = d.raw_contact_id");
				db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
						+ " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
						+ " status INTEGER DEFAULT -1, type INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
						+ " duration INTEGER DEFAULT 0, type INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, new INTEGER DEFAULT 1)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Where a uri's rows live and which of them it names: table, selection, its arguments. */
	private static class Target {
		String table;
		String where;
		List<String> args = new ArrayList<String>();

		Target(String table, String where, String... args) {
			this.table = table;
			this.where = where;
			this.args.addAll(Arrays.asList(args));
		}

		String selection(String selection) {
			if (selection == null || selection.trim().isEmpty())
				return where;
			return where == null ? selection : "(" + where + ") AND (" + selection + ")";
		}

		String[] args(String[] selectionArgs) {
			List<String> all = new ArrayList<String>(args);
			if (selectionArgs != null)
				all.addAll(Arrays.asList(selectionArgs));
			return all.toArray(new String[0]);
		}
	}

	private Target target(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return new Target("contacts", null);
		case CONTACT_ID:
			return new Target("contacts", "_id = ?", uri.getLastPathSegment());
		case LOOKUP:
			return new Target("contacts", "lookup = ?", uri.getPathSegments().get(2));
		case CONTACT_FILTER: {
			String filter = uri.getPathSegments().size() > 2 ? uri.getLastPathSegment().trim() : "";
			String digits = filter.replaceAll("[^0-9]", "");
			// Like the phone's filter: a word of the name starting with the text, or, for a text
			// that is a number, a stored number holding its digits.
			if (!digits.isEmpty() && filter.matches("[0-9+()\\- ]+"))
				return new Target("contacts", "_id IN (SELECT raw_contact_id FROM data WHERE mimetype = '" + PHONE
						+ "' AND " + DIGITS + " LIKE ?)", "%" + digits + "%");
			return new Target("contacts", "display_name LIKE ? OR display_name LIKE ?", filter + "%", "% " + filter + "%");
		}
		case RAW:
			return new Target("raw_contacts", null);
		case RAW_ID:
			return new Target("raw_contacts", "_id = ?", uri.getLastPathSegment());
		case DATA:
			return new Target("view_data", null);
		case DATA_ID:
			return new Target("view_data", "_id = ?", uri.getLastPathSegment());
		case PHONES:
			return new Target("view_data", "mimetype = ?", PHONE);
		case EMAILS:
			return new Target("view_data", "mimetype = ?", EMAIL);
		case SMS:
			return new Target("sms", null);
		case SMS_ID:
			return new Target("sms", "_id = ?", uri.getLastPathSegment());
		case SMS_INBOX:
			return new Target("sms", "type = 1");
		case SMS_SENT:
			return new Target("sms", "type = 2");
		case CALLS:
			return new Target("calls", null);
		case CALL_ID:
			return new Target("calls", "_id = ?", uri.getLastPathSegment());
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Target t = target(uri);
		if (sortOrder == null && (t.table.equals("sms") || t.table.equals("calls")))
			sortOrder = "date DESC";
		return helper.getReadableDatabase().query(t.table, projection, t.selection(selection),
				t.args(selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		String table;
		values = new ContentValues(values);
		switch (match) {
		case RAW:
		case CONTACTS:
			table = "raw_contacts";
			break;
		case DATA:
			table = "data";
			break;
		case SMS:
		case SMS_INBOX:
		case SMS_SENT:
			table = "sms";
			if (!values.containsKey("type"))
				values.put("type", match == SMS_SENT ? 2 : 1);
			if (!values.containsKey("date"))
				values.put("date", System.currentTimeMillis());
			break;
		case CALLS:
			table = "calls";
			if (!values.containsKey("date"))
				values.put("date", System.currentTimeMillis());
			break;
		default:
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		long id = helper.getWritableDatabase().insertOrThrow(table, null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri);
		String table = base(t.table);
		String sel = t.selection(selection);
		return helper.getWritableDatabase().update(table, values,
				table.equals(t.table) ? sel : "_id IN (SELECT _id FROM " + t.table + (sel == null ? "" : " WHERE " + sel) + ")",
				t.args(selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sel = t.selection(selection);
		String[] args = t.args(selectionArgs);
		String table = base(t.table);
		String ids = "SELECT _id FROM " + t.table + (sel == null ? "" : " WHERE " + sel);
		if (table.equals("raw_contacts")) {
			// A contact goes with all its data rows.
			db.delete("data", "raw_contact_id IN (" + ids + ")", args);
		}
		return db.delete(table, table.equals(t.table) ? sel : "_id IN (" + ids + ")", args);
	}

	/** The stored table behind a view. */
	private static String base(String table) {
		if (table.equals("contacts"))
			return "raw_contacts";
		if (table.equals("view_data"))
			return "data";
		return table;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
