/*
 * The host: it plays the phone around the app inside Robolectric. It registers the stand-ins,
 * loads the phone's data from a seed file, launches VoiceCommandReceiver, hands it what the user
 * says and the phone's events, starts its speech engines and the activities it asks for, and
 * keeps a log of what the app speaks, shows, starts and sends.
 */
package com.welrolio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.peroPlus.SendMailActivity;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class Device {

	private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static final List<String> shown = new ArrayList<String>();
	private static final List<String> said = new ArrayList<String>();
	private static Device current;

	/** The seed lines of kinds the host itself does not load, for the stand-ins that do. */
	public final List<String[]> seed = new ArrayList<String[]>();
	public final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<VoiceCommandReceiver> receiver;
	private final List<ActivityController<SendMailActivity>> mailScreens = new ArrayList<ActivityController<SendMailActivity>>();
	private Set<Thread> hostThreads;
	private String callNumber = "";
	private boolean closed;

	static void log(String line) {
		log.add(line);
	}

	/** A text the app spoke; the same text also shown in this step is logged once. */
	static synchronized void spoken(String text) {
		if (text != null && !text.trim().isEmpty() && !shown.remove(text)) {
			said.add(text);
			log("pero: " + text);
		}
	}

	static synchronized void shown(String text) {
		if (text != null && !text.trim().isEmpty() && !said.remove(text)) {
			shown.add(text);
			log("pero: " + text);
		}
	}

	public static Device start() throws Exception {
		return start("phone.txt");
	}

	/** Sets the phone up with the data of the given seed resource and launches the app. */
	public static Device start(String seedResource) throws Exception {
		if (current != null)
			current.stopWorker();
		log.clear();
		shown.clear();
		said.clear();
		PhoneTextToSpeech.engines.clear();
		PhoneGeocoder.addressLine = null;
		Device device = new Device();
		current = device;
		device.setUp(seedResource);
		return device;
	}

	private void setUp(String seedResource) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
				Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.GET_ACCOUNTS, Manifest.permission.INTERNET);
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneProvider.class, "sms");
		Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		battery(80, false);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				Device.class.getClassLoader().getResourceAsStream(seedResource), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty() && !line.startsWith("#"))
				load(line.trim().split("\\|", -1));
		}
		in.close();
		for (Hook hook : hooks)
			hook.beforeLaunch(this);
		hostThreads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		receiver = Robolectric.buildActivity(VoiceCommandReceiver.class).setup();
		receiver.get().getmOut().addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown(s.toString());
			}
		});
		settle();
	}

	/** One line of the seed file: a kind, then its fields. */
	private void load(String[] f) {
		ContentResolver resolver = app.getContentResolver();
		long now = System.currentTimeMillis();
		switch (f[0]) {
		case "contact": {
			ContentValues raw = new ContentValues();
			raw.putNull("account_type");
			long id = Long.parseLong(resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw)
					.getLastPathSegment());
			data(id, PhoneProvider.NAME, f[1], null);
			for (String number : f[2].split(","))
				if (!number.trim().isEmpty())
					data(id, PhoneProvider.PHONE, number.trim(), "2");
			if (f.length > 3 && !f[3].isEmpty())
				data(id, PhoneProvider.EMAIL, f[3], "1");
			break;
		}
		case "sms": {
			ContentValues v = new ContentValues();
			v.put("address", f[1]);
			v.put("body", f[2]);
			v.put("date", now - 60000L * Long.parseLong(f[3]));
			v.put("read", f.length > 4 && f[4].equals("read") ? 1 : 0);
			resolver.insert(Uri.parse("content://sms/inbox"), v);
			break;
		}
		case "call": {
			ContentValues v = new ContentValues();
			v.put("number", f[1]);
			v.put("type", Arrays.asList("incoming", "outgoing", "missed").indexOf(f[2]) + 1);
			v.put("date", now - 60000L * Long.parseLong(f[3]));
			resolver.insert(Uri.parse("content://call_log/calls"), v);
			break;
		}
		case "location": {
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(f[1]));
			location.setLongitude(Double.parseDouble(f[2]));
			location.setTime(now);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
			PhoneGeocoder.addressLine = f[3];
			break;
		}
		case "app": {
			PackageInfo info = new PackageInfo();
			info.packageName = f[2];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = f[2];
			info.applicationInfo.name = f[1];
			info.applicationInfo.nonLocalizedLabel = f[1];
			shadowOf(app.getPackageManager()).installPackage(info);
			ComponentName main = new ComponentName(f[2], f[2] + ".MainActivity");
			ActivityInfo activity = new ActivityInfo();
			activity.packageName = f[2];
			activity.name = main.getClassName();
			activity.applicationInfo = info.applicationInfo;
			activity.nonLocalizedLabel = f[1];
			activity.exported = true;
			shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			try {
				shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			break;
		}
		case "account":
			shadowOf(AccountManager.get(app)).addAccount(new Account(f[1], "com.google"));
			seed.add(f);
			break;
		case "battery":
			battery(Integer.parseInt(f[1]), f.length > 2 && f[2].equals("charging"));
			break;
		case "setting":
			app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(f[1], f[2]).commit();
			break;
		default:
			seed.add(f);
		}
	}

	private void data(long rawId, String mimetype, String value, String type) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", rawId);
		v.put("mimetype", mimetype);
		v.put("data1", value);
		v.put("data2", type);
		app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), v);
	}

	private void battery(int level, boolean charging) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		intent.putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
				: BatteryManager.BATTERY_STATUS_DISCHARGING);
		app.sendStickyBroadcast(intent);
	}

	/** What the user says (alternatives split by " | "), or a phone event starting with "!". */
	public List<String> say(String line) throws Exception {
		int mark = log.size();
		synchronized (Device.class) {
			shown.clear();
			said.clear();
		}
		line = line.trim();
		if (closed || line.isEmpty())
			return new ArrayList<String>();
		if (line.startsWith("!")) {
			event(line.substring(1).trim().split("\\s+"));
		} else {
			Bundle results = new Bundle();
			ArrayList<String> alternatives = new ArrayList<String>();
			for (String alternative : line.split("\\s*\\|\\s*"))
				alternatives.add(alternative);
			results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, alternatives);
			shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
		}
		settle();
		synchronized (log) {
			return new ArrayList<String>(log.subList(mark, log.size()));
		}
	}

	private void event(String[] e) {
		TelephonyManager tm = CommandController.getController().getTelephonyManager();
		switch (e[0]) {
		case "ring":
			callNumber = e[1];
			shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, callNumber);
			break;
		case "answer":
			shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, callNumber);
			break;
		case "hangup":
			shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, callNumber);
			break;
		case "battery":
			battery(Integer.parseInt(e[1]), e.length > 2 && e[2].equals("charging"));
			break;
		default:
			log("unknown phone event: " + e[0]);
		}
	}

	/** Everything logged since the phone was set up. */
	public String all() {
		synchronized (log) {
			return String.join("\n", log);
		}
	}

	/** Runs the phone's side until the app waits for the user. */
	private void settle() throws Exception {
		int quiet = 0;
		for (int round = 0; round < 3000 && quiet < 3; round++) {
			waitForApp();
			boolean acted = false;
			for (PhoneTextToSpeech engine : new ArrayList<PhoneTextToSpeech>(PhoneTextToSpeech.engines)) {
				if (!engine.started) {
					engine.started = true;
					engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
					acted = true;
				}
			}
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				acted = true;
			}
			acted |= started();
			for (ActivityController<SendMailActivity> screen : new ArrayList<ActivityController<SendMailActivity>>(mailScreens)) {
				if (screen.get().isFinishing()) {
					// As on a phone: the voice screen comes back before the closed screen stops.
					screen.pause();
					if (!closed)
						receiver.restart().resume();
					screen.stop().destroy();
					mailScreens.remove(screen);
					acted = true;
				}
			}
			if (!closed && receiver.get().isFinishing()) {
				closed = true;
				receiver.pause().stop().destroy();
				acted = true;
			}
			if (acted) {
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(20);
			}
		}
	}

	/** Logs the activities the app started; places the calls, runs the mail screen. */
	private boolean started() throws InterruptedException {
		if (shadowOf(app).peekNextStartedActivity() != null) {
			// A worker still running the pass that started it may not have posted its reply yet:
			// the texts of that pass come first.
			waitForApp();
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Intent> intents = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			intents.add(0, i);
		for (Intent intent : intents) {
			String what = intent.getAction() != null ? intent.getAction()
					: intent.getComponent() != null ? intent.getComponent().getShortClassName() : "";
			String detail = "";
			if (intent.getData() != null) {
				detail = intent.getData().toString();
			} else if (intent.getExtras() != null) {
				List<String> pairs = new ArrayList<String>();
				for (String key : new TreeSet<String>(intent.getExtras().keySet()))
					pairs.add(key + "=" + intent.getExtras().get(key));
				detail = "{" + String.join(", ", pairs) + "}";
			} else if (intent.getComponent() != null && intent.getAction() != null) {
				detail = intent.getComponent().getPackageName();
			}
			log("started: " + what + " " + detail);
			if (Intent.ACTION_CALL.equals(intent.getAction())) {
				callNumber = intent.getData().getSchemeSpecificPart();
				shadowOf(CommandController.getController().getTelephonyManager())
						.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, callNumber);
			}
			if (intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(SendMailActivity.class.getName())) {
				// The mail screen covers the voice screen, which pauses and stops until it closes.
				receiver.pause();
				mailScreens.add(Robolectric.buildActivity(SendMailActivity.class, intent).setup());
				receiver.stop();
			}
		}
		return !intents.isEmpty();
	}

	/** Waits until every thread the app started is parked, waiting for work or for the phone. */
	private void waitForApp() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (hostThreads.contains(t) || t == Thread.currentThread() || !t.isAlive())
					continue;
				String name = t.getName();
				if (!(name.startsWith("pool-") || name.startsWith("AsyncTask") || name.startsWith("Thread-")))
					continue;
				Thread.State state = t.getState();
				StackTraceElement[] stack = t.getStackTrace();
				boolean sleeping = state == Thread.State.TIMED_WAITING && stack.length > 0
						&& stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep");
				if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED || state == Thread.State.NEW || sleeping) {
					busy = true;
					break;
				}
			}
			if (!busy)
				return;
			Thread.sleep(10);
		}
	}

	/** Ends the worker of the previous run, so the next app starts with a fresh controller. */
	private void stopWorker() throws Exception {
		for (Hook hook : hooks)
			hook.stop(this);
		Field field = CommandController.class.getDeclaredField("cController");
		field.setAccessible(true);
		CommandController controller = (CommandController) field.get(null);
		if (controller == null)
			return;
		controller.setAppRunning(false);
		Field pool = CommandController.class.getDeclaredField("executor");
		pool.setAccessible(true);
		ExecutorService executor = (ExecutorService) pool.get(controller);
		executor.shutdownNow();
		executor.awaitTermination(5, TimeUnit.SECONDS);
		field.set(null, null);
	}

	/** A stand-in service that the host starts with the phone and stops with it. */
	public interface Hook {
		void beforeLaunch(Device device) throws Exception;

		void stop(Device device) throws Exception;
	}

	/** The stand-in services the host runs; add one here. */
	static final List<Hook> hooks = new ArrayList<Hook>();
	static {
		hooks.add(WeatherServer.HOOK);
		hooks.add(MailServer.server);
	}

	/** Ends the stand-in services; the start calls it before it exits. */
	public void stop() throws Exception {
		stopWorker();
	}
}
