package com.welrolio.pero.services;

import android.os.AsyncTask;

import com.welrolio.peroPlus.SendMailActivity;

public abstract class AbstractSendMailTask extends AsyncTask<Void, Void, Void> {

	protected SendMailActivity mActivity;
	protected String mScope;
	protected String mEmail;
	protected int mRequestCode;

	AbstractSendMailTask(SendMailActivity activity, String email, String scope, int requestCode) {
		this.mActivity = activity;
		this.mScope = scope;
		this.mEmail = email;
		this.mRequestCode = requestCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
