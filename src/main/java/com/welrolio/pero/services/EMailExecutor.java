/*
 * onCommandCall branches on the action. SEND_MAIL posts the compose call to the UI thread.
 * READ_MAIL checks for a Google account, announces the read and starts a helper thread. That
 * thread fetches mail with readMails, waits until the calling worker is blocked on its next
 * message, and only then puts the result into the controller's response queue, which drives the
 * next dialog step. readMails always returns a message: the read dialog on success, or a completed
 * CONTINUE message carrying a spoken error.
 */
package com.welrolio.pero.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.pero.utils.EmailInfo;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.search.FlagTerm;

/**
 * SendMail hands the composed mail to SendMailActivity, which sends it. ReadMail reads the first
 * five mails (or first five unread ones) of the phone's Google account over IMAP into compEmail
 * and then opens the ReadYesOrNo dialog that reads them one by one.
 */
public class EMailExecutor extends CommandExecutor implements Constants {

	/** The same mail scope SendMailActivity asks the token for. */
	private static final String	SCOPE		= "oauth2:https://mail.google.com/";
	/**
	 * Caps compEmail at five entries, however many mails the inbox or the search returns.
	 */
	private static final int	MAX_MAILS	= 5;
	private static final String	NO_ACCOUNT	= "No account available. Please add an account to the phone first.";

	@Override
	public void onCommandCall(Object eInfo, String action) {
		final EmailInfo info = (EmailInfo) eInfo;
		if (action.equals(SEND_MAIL)) {
			// The recipients stay in the controller's eInfo, where SendMailActivity reads them.
			VoiceCommandReceiver.vcommand.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The signature is appended straight after the body, with no separator added
					// here.
					VoiceCommandReceiver.vcommand.SendMail(info.getEmailID(), info.getEmailSubject(),
							info.getEmailBody() + info.getEmailSignature());
				}
			});
		} else if (action.equals(READ_MAIL)) {
			Account[] accounts = AccountManager.get(VoiceCommandReceiver.vcommand)
					.getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
			try {
				if (accounts.length == 0) {
					CommandController.getController().show(NO_ACCOUNT);
					return;
				}
				CommandController.getController().show(READ_MAIL_VOICE);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// Only the first Google account is used, and its name is also the IMAP login.
			final String account = accounts[0].name;
			// Called by the worker; the mails are fetched off its thread.
			final Thread worker = Thread.currentThread();
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message<String, String> message = readMails(info, account);
					// The controller's lock serves only as a monitor for the 5 ms timed wait, so
					// the loop polls without spinning.
					Object lock = CommandController.getController().getLock();
					try {
						// The worker clears its queue at the end of the pass that started the
						// read, so the dialog is put only once it waits for the next message.
						while (worker.isAlive() && !waitsForNextMessage(worker)) {
							synchronized (lock) {
								lock.wait(5);
							}
						}
						// If the worker has ended, the loop exits and the message is queued
						// anyway.
						CommandController.getController().getResQueue().put(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private Message<String, String> readMails(EmailInfo info, String account) {
		Message<String, String> message = new Message<String, String>();
		// These defaults describe the failure outcome; only a complete read switches them to
		// READ_YESORNO with READ_MAIL.
		message.setStatus(CONTINUE);
		message.setAction(CONTINUE);
		message.setCommndCompleted(true);

		SharedPreferences settings = VoiceCommandReceiver.vcommand.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// protocol defaults to imaps and also forms the property key, for example
		// mail.imaps.auth.mechanisms.
		String protocol = settings.getString("mail_imap_protocol", "imaps");

		Store store = null;
		try {
			// getToken blocks on the network, which is why readMails runs off the worker thread; a
			// recoverable consent problem also arrives as a GoogleAuthException.
			String token = GoogleAuthUtil.getToken(VoiceCommandReceiver.vcommand, account, SCOPE);
			Properties props = new Properties();
			props.put("mail." + protocol + ".auth.mechanisms", "XOAUTH2");
			store = Session.getInstance(props).getStore(protocol);
			// The host and port come from the settings preferences, defaulting to imap.gmail.com
			// and 993, and the token stands in the password position for XOAUTH2.
			store.connect(settings.getString("mail_imap_host", "imap.gmail.com"),
					Integer.parseInt(settings.getString("mail_imap_port", "993")), account, token);
			Folder inbox = store.getFolder("INBOX");
			// Read only, so reading a mail aloud leaves it unread.
			inbox.open(Folder.READ_ONLY);
			javax.mail.Message[] mails;
			if (UNREAD_MAIL.equals(info.getStatus())) {
				// A FlagTerm on SEEN with false selects only the mails without the seen flag.
				mails = inbox.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
			} else {
				mails = inbox.getMessages();
			}
			// Newest first, as the inbox lists them.
			List<String> compEmail = new ArrayList<String>();
			// The loop walks down from the last index and stops at five, so 12 mails give indexes
			// 11 down to 7.
			for (int i = mails.length - 1; i >= 0 && compEmail.size() < MAX_MAILS; i--) {
				compEmail.add(describe(mails[i]));
			}
			// close(false) expunges nothing.
			inbox.close(false);
			// No mail at all leaves compEmail null, which ReadYesOrNo answers with "no new mails".
			info.compEmail = compEmail.isEmpty() ? null : compEmail;
			message.setStatus(READ_YESORNO);
			message.setAction(READ_MAIL);
			message.setCommndCompleted(false);
		} catch (GoogleAuthException e) {
			message.setMsgString("Could not sign in to " + account + ". Reading mail canceled");
		} catch (IOException e) {
			message.setMsgString("Unable to read mails, please try again later!!");
		} catch (MessagingException e) {
			message.setMsgString("Unable to read mails, please try again later!!");
		} finally {
			// store stays null if getToken or getStore failed, so close is tried only on a store
			// that was created.
			if (store != null) {
				try {
					store.close();
				} catch (MessagingException e) {
					e.printStackTrace();
				}
			}
		}
		return message;
	}

	/** One mail as it is read out: sender, subject and body; ReadYesOrNo appends its question. */
	private String describe(javax.mail.Message mail) throws MessagingException, IOException {
		String from = "Unknown sender";
		Address[] senders = mail.getFrom();
		if (senders != null && senders.length > 0) {
			from = senders[0].toString();
			// For an InternetAddress the display name is preferred and the bare address is the
			// fallback; other Address types keep their toString form.
			if (senders[0] instanceof InternetAddress) {
				InternetAddress sender = (InternetAddress) senders[0];
				from = sender.getPersonal() != null ? sender.getPersonal() : sender.getAddress();
			}
		}
		String subject = mail.getSubject() != null ? mail.getSubject() : "";
		return "Mail from : " + from + " \n Subject : " + subject + " \n Body : " + textOf(mail).trim() + " \n ";
	}

	/** The plain text of a part: itself, or the first plain text found inside a multipart. */
	private String textOf(Part part) throws MessagingException, IOException {
		if (part.isMimeType("text/*")) {
			return part.getContent().toString();
		}
		// Parts are searched depth first and the first non-empty text wins, so an earlier part is
		// chosen over a later one.
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				String text = textOf(multipart.getBodyPart(i));
				if (text.length() > 0) {
					return text;
				}
			}
		}
		// Attachments and other types add nothing, so a mail with no text part is read with an
		// empty body.
		return "";
	}

	/** True while the worker waits in its queue's take() for the next message. */
	private static boolean waitsForNextMessage(Thread worker) {
		// The state is checked first, so the stack is sampled only for a thread waiting without a
		// timeout, which is the state take() parks in.
		if (worker.getState() != Thread.State.WAITING) {
			return false;
		}
		// A LinkedBlockingQueue.take frame counts wherever it appears in the worker's stack.
		for (StackTraceElement frame : worker.getStackTrace()) {
			if (frame.getClassName().equals(LinkedBlockingQueue.class.getName())
					&& frame.getMethodName().equals("take")) {
				return true;
			}
		}
		return false;
	}
}
