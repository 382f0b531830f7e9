package com.welrolio.pero.services;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.welrolio.pero.utils.ContactInfo;

public class ModifyContactExecutor extends CommandExecutor {

	@Override
	public void onCommandCall(String action, ContactInfo... cInfo) throws InterruptedException, RemoteException, OperationApplicationException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
