/*
 * The start: runs the app inside Robolectric with the host playing the phone, and talks to it
 * through standard input. An ordinary line is what the user says (alternatives split by " | "); a
 * line starting with "!" is a phone event: !ring <number>, !answer, !hangup, !battery <level>
 * [charging]. After each line it prints what the app spoke or showed, started and sent.
 * The seed file is the resource named by -Dseed (phone.txt, from stubs/data, by default).
 */
package com.welrolio.stubs;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = Device.start(System.getProperty("seed", "phone.txt"));
		System.out.println(device.all());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty())
				continue;
			System.out.println("you: " + line.trim());
			for (String out : device.say(line))
				System.out.println(out);
			System.out.flush();
		}
		device.stop();
	}
}
