package com.welrolio.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.Flags;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Stand-in for the public Google mail servers: GreenMail's SMTP and IMAP on loopback (free
 * ports), started with the phone and stopped with it. The phone's Google account (seed line
 * account|address) is a user whose password is the token the sign-in stand-in gives it; the seed
 * lines mail|from|subject|body|unread or read go into its inbox in file order, the last the
 * newest. The app's mail settings are pointed here.
 */
public class MailServer implements Device.Hook {

	static final MailServer server = new MailServer();

	private GreenMail greenMail;

	/** The server of the running phone. */
	public static MailServer get() {
		return server;
	}

	@Override
	public void beforeLaunch(Device device) throws Exception {
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		GreenMailUser user = null;
		long date = System.currentTimeMillis() - 86_400_000L;
		for (String[] f : device.seed) {
			if (f[0].equals("account") && user == null) {
				user = greenMail.setUser(f[1], f[1], GoogleAuthUtil.getToken(device.app, f[1], "oauth2:https://mail.google.com/"));
			} else if (f[0].equals("mail") && user != null) {
				MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()));
				mail.setFrom(new InternetAddress(f[1]));
				mail.setRecipients(jakarta.mail.Message.RecipientType.TO, user.getEmail());
				mail.setSubject(f[2]);
				mail.setText(f[3]);
				date += 60_000L;
				mail.setSentDate(new Date(date));
				mail.saveChanges();
				Flags flags = new Flags();
				if (!f[4].equals("unread"))
					flags.add(Flags.Flag.SEEN);
				greenMail.getManagers().getImapHostManager().getInbox(user).appendMessage(mail, flags, new Date(date));
			}
		}
		SharedPreferences.Editor settings = device.app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		settings.putString("mail_smtp_host", "127.0.0.1")
				.putString("mail_smtp_port", Integer.toString(greenMail.getSmtp().getPort()))
				.putString("mail_imap_host", "127.0.0.1")
				.putString("mail_imap_port", Integer.toString(greenMail.getImap().getPort()))
				.putString("mail_imap_protocol", "imap")
				.commit();
	}

	/** The mails in the mailbox of the given address, oldest first; mails sent to it land there. */
	public List<MimeMessage> mailsTo(String address) {
		return greenMail.findReceivedMessages(u -> u.getEmail().equalsIgnoreCase(address), m -> true)
				.collect(Collectors.toList());
	}

	@Override
	public void stop(Device device) {
		if (greenMail != null)
			greenMail.stop();
		greenMail = null;
	}
}
