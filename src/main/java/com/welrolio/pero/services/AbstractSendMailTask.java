/*
 * Runs on a background thread. doInBackground asks the subclass for a token, and only a non-null
 * token leads to building and sending the message and then showing the sent notice. Failures from
 * I/O or messaging all become one spoken failure notice. Auth failures go through handleException,
 * which either lets the activity recover or reports that sign-in failed. The activity is both the
 * source of every address, subject and body field and the place every outcome is shown.
 */
package com.welrolio.pero.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.welrolio.pero.utils.Constants;
import com.welrolio.peroPlus.SendMailActivity;

import java.io.IOException;
import java.util.Properties;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends the mail shown in SendMailActivity as the chosen Google account: gets the account's
 * OAuth token, sends over SMTP with it (XOAUTH2) to the activity's TO, CC and BCC, and shows the
 * outcome in the activity, which then closes. How the token is fetched is up to the subclass.
 */
public abstract class AbstractSendMailTask extends AsyncTask<Void, Void, Void> {

	/**
	 * mActivity supplies the addresses, subject, body and preferences and receives every status
	 * message; mRequestCode is the code the consent screen's result returns with.
	 */
	protected SendMailActivity mActivity;
	protected String mScope;
	protected String mEmail;
	protected int mRequestCode;

	/**
	 * scope is the OAuth scope the token is requested for; email is both the sender address and
	 * the SMTP login.
	 */
	AbstractSendMailTask(SendMailActivity activity, String email, String scope, int requestCode) {
		this.mActivity = activity;
		this.mScope = scope;
		this.mEmail = email;
		this.mRequestCode = requestCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String token = fetchToken();
			// No token: the error was already handed to the activity.
			if (token != null) {
				sendMail(token);
				mActivity.show(Constants.MAIL_SENT_VOICE);
			}
		} catch (IOException e) {
			mActivity.show(" Sending mail failed, please try again later!! ");
		} catch (MessagingException e) {
			mActivity.show(" Sending mail failed, please try again later!! ");
		}
		return null;
	}

	/**
	 * Returns the OAuth token for mEmail and mScope, or null once the error has been handed to
	 * the activity.
	 */
	protected abstract String fetchToken() throws IOException;

	/**
	 * The user can mend a recoverable error: Play services problems get their error dialog, and
	 * a missing consent starts the consent screen, whose result comes back to the activity.
	 */
	protected void handleException(GoogleAuthException e) {
		if (e instanceof GooglePlayServicesAvailabilityException) {
			mActivity.showErrorDialog(((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode());
		} else if (e instanceof UserRecoverableAuthException) {
			mActivity.startActivityForResult(((UserRecoverableAuthException) e).getIntent(), mRequestCode);
		} else {
			mActivity.show(" Could not sign in to " + mEmail + ", please try again later!! ");
		}
	}

	private void sendMail(String token) throws MessagingException {
		// The host and port come from the private "settings" preferences, defaulting to
		// smtp.gmail.com and 587.
		SharedPreferences settings = mActivity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Properties props = new Properties();
		props.put("mail.smtp.auth", "true");
		// With XOAUTH2 the token passed to connect as the password is sent as the OAuth bearer,
		// and STARTTLS encrypts the connection before authentication.
		props.put("mail.smtp.auth.mechanisms", "XOAUTH2");
		props.put("mail.smtp.starttls.enable", "true");
		Session session = Session.getInstance(props);

		MimeMessage mail = new MimeMessage(session);
		mail.setFrom(new InternetAddress(mEmail));
		// InternetAddress.parse accepts a comma-separated list, so TO, CC and BCC may each hold
		// several addresses.
		mail.setRecipients(RecipientType.TO, InternetAddress.parse(mActivity.getTO()));
		mail.setRecipients(RecipientType.CC, InternetAddress.parse(mActivity.getCC()));
		mail.setRecipients(RecipientType.BCC, InternetAddress.parse(mActivity.getBCC()));
		mail.setSubject(mActivity.getEmailSubject());
		mail.setText(mActivity.getEmailBody());

		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(settings.getString("mail_smtp_host", "smtp.gmail.com"),
					Integer.parseInt(settings.getString("mail_smtp_port", "587")), mEmail, token);
			// getAllRecipients gathers TO, CC and BCC together as the delivery list.
			transport.sendMessage(mail, mail.getAllRecipients());
		} finally {
			transport.close();
		}
	}
}
