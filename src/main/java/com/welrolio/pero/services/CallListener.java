/*
 * Reacts to phone state changes to pause the voice assistant during a call and resume it
 * afterwards. On ringing it silences the ringer, announces the caller and marks the call as not
 * complete. It also prepares the shared message: a save-number prompt for unknown callers, a plain
 * continue for known ones. Off-hook only marks the call as active. When the line goes idle after a
 * call, it marks the call complete, queues the message for the controller and wakes threads
 * waiting on the controller lock. The same message object is handed to CallExecutor through
 * getMessage.
 */
package com.welrolio.pero.services;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public class CallListener extends PhoneStateListener
{

	public BlockingQueue<Message<?,?>> queue;

	/**
	 * Set on ringing or off-hook and checked on idle, so an idle event with no earlier call sends
	 * nothing; this class never sets it back to false.
	 */
	boolean isOnCall;
	/**
	 * Remembers whether the ringer was in normal mode before it is silenced, so it can be restored
	 * afterwards.
	 */
	boolean ringerWasNormal = false;
	private Message<String, String> message;
	static Ringtone ringtone;

	public CallListener(Message<String, String> message) 
	{

		this.message = message;
	}

	public Message<String, String> getMessage() 
	{
		return message;
	}

	/* (non-Javadoc)
	 * @see android.telephony.PhoneStateListener#onCallStateChanged(int, java.lang.String)
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) 
	{
		switch (state) 
		{
		case TelephonyManager.CALL_STATE_RINGING:
			// Uses the receiver activity's context, so that activity must exist when a call rings.
			AudioManager audiomanager = (AudioManager) VoiceCommandReceiver.vcommand.getBaseContext().getSystemService(Context.AUDIO_SERVICE);					
			int audioStatus = audiomanager.getRingerMode();			
			if(audioStatus == AudioManager.RINGER_MODE_NORMAL){																						
				ringerWasNormal=true;																						
			}
			else
			{
				ringerWasNormal=false;
			}							
			// The ringer is silenced before the announcement and restored below only if it was in
			// normal mode.
			audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);			 
			CommandController.getController().setCallComplete(false);
			if(!CommandController.getController().getcDetails().isContactAvailable(incomingNumber))
			{
				try 
				{
					CommandController.getController().show("You are getting a call from "+Convert.splitString(incomingNumber)+". Please continue your work later");
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				isOnCall = true;
				message.setStatus("YesOrNo");
				message.setAction("SaveNumber");
				message.setMsgString("This number does not exist in your contact list. Shall I add this number?");
				message.setCommand(incomingNumber);
				message.setCommndCompleted(false);			
			}
			else
			{												
				try 
				{
					List<ContactInfo> cInfoList = CommandController.getController().getcDetails().getSMSContact(incomingNumber);
					// Speaks the first matching contact's name. An empty list or a failed lookup
					// is caught and only logged, so nothing is announced.
					CommandController.getController().show("You are getting a call from "+cInfoList.get(0).getUserName().trim()+". Please continue your work later");
				} catch (Exception e) 
				{
					e.printStackTrace();
				}					

				isOnCall = true;

				message.setStatus("Continue");
				message.setAction("Continue");
				message.setCommndCompleted(true);
				message.setMsgString("");
				message.setCommand(null);
			}
			// If the ringer was silent or on vibrate beforehand, returning here leaves it silent.
			if(!ringerWasNormal)																						
			{
				return;
			}																							
			audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);																	
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:

			isOnCall = true;
			break;

		case TelephonyManager.CALL_STATE_IDLE:

			if(isOnCall) 
			{				
				try 
				{
					// Holding the lock while setting the flag and queuing lets waiting threads see
					// both changes before notifyAll wakes them.
					synchronized(CommandController.getController().getLock())
					{
						CommandController.getController().setCallComplete(true);
						// put blocks if the response queue is bounded and full.
						CommandController.getController().getResQueue().put(message);
						CommandController.getController().getLock().notifyAll();												
					}
				} catch (InterruptedException e) 
				{					
					e.printStackTrace();
				}
			}

			break;
		}
	}
}
