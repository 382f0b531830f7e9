/*
 * Defines the common base for command executors. It has five overloads of onCommandCall, each
 * empty here, so a caller can invoke any of them on any executor. Only the overloads a subclass
 * overrides do any work, and the others silently do nothing.
 */
package com.welrolio.pero.services;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.welrolio.pero.utils.ContactInfo;

import java.text.ParseException;

/**
 * Base class for command executors; each executor overrides the
 * empty handlers for the commands it handles
 */
public abstract class CommandExecutor 
{
	public void onCommandCall(Object req, String number) throws InterruptedException {}
	
	public void onCommandCall(String request) throws InterruptedException, RemoteException, OperationApplicationException {}
	
	/**
	 * Varargs, so it may be called with zero or more ContactInfo values.
	 */
	public void onCommandCall(String request, ContactInfo... cInfo) throws InterruptedException, RemoteException, OperationApplicationException{}
	
	public void onCommandCall(ContactInfo cInfo, String status) throws InterruptedException{}
	
	public void onCommandCall(String msg, String number) throws ParseException{}	

}
