/*
 * Runs the main voice-command screen: a SpeechRecognizer listens, recognized phrases go to the
 * CommandController, and replies are spoken through TextToSpeech. onStart builds the recognizer
 * and speech engine, takes a dim wake lock and begins listening; onResults hands the candidate
 * list to the controller's service method and finishes the activity when it returns "Exit" or
 * throws. Replies shown through show are spoken with utterance id "done", and when such an
 * utterance ends onUtteranceCompleted sets the controller's start-listening flag and wakes threads
 * waiting on its lock. The static vcommand field exposes the current instance, and a battery
 * receiver registered on first creation announces chosen levels once.
 */
package com.welrolio.peroPlus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.pero.executables.CommandController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class VoiceCommandReceiver extends Activity implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Also used as the wake lock tag.
	 */
	private static final String TAG = VoiceCommandReceiver.class.getName();
	protected PowerManager.WakeLock mWakeLock;

	private TextView mOut;

	public TextView getmOut() {
		return mOut;
	}

	private SpeechRecognizer mSpeechRecognizer;
	private Intent mSpeechIntent;

	private TextToSpeech tts;
	HashMap<String, String> ttsHash;
	private TextToSpeech ttsInternal;
	/**
	 * Set in onCreate; speak and onStart read it, so both need onCreate to have run first.
	 */
	public static VoiceCommandReceiver vcommand;
	
	/**
	 * Only ever set to false in this class, so at most one battery announcement is made per
	 * activity instance.
	 */
	private boolean announceBattery = true;
	
	boolean killCommanded = false;
	Animation animation;
	ImageView image;
	
	/**
	 * The level comes from the broadcast intent, 0 if missing; the charge status is read from the
	 * sticky battery intent that registerReceiver(null, filter) returns without registering
	 * anything.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
	     @Override
	     public void onReceive(Context context, Intent intent) {
	            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	            
	            Intent batteryStatus = registerReceiver(null, ifilter);
	            
	            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	    	    
	    	    switch(status) {
	    	        // While charging or full, only a level of exactly 100 is announced.
	    	        case BatteryManager.BATTERY_STATUS_CHARGING:
	    	        case BatteryManager.BATTERY_STATUS_FULL:
	    	        	if(announceBattery && level == 100) {
	    	        		speak("Battery level: " + Integer.toString(level) + "%");
	    	        		mOut.setText("Battery level: " + Integer.toString(level) + "%");
		                	announceBattery = false; //only speak once 
		                }
	    	            break;
	    	        default:
	    	        	// While discharging, levels 30, 20, 10 and anything under 5 are announced;
	    	        	// for example 25 stays silent and 4 speaks "Battery level: 4% please feed
	    	        	// me!!".
	    	        	if(announceBattery && (level == 20 || level == 30 || level == 10 || level < 5)) {
	    	        		speak("Battery level: " + Integer.toString(level) + "% please feed me!!");
	    	        		mOut.setText("Battery level: " + Integer.toString(level) + "% please feed me!!");
		                	announceBattery = false; //only speak once 
		                }
	    	            break;
	    	    }
	         
	     }
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_command);
        image = findViewById(R.id.imageView1); 
        animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.drawable.clockwise);
		mOut = findViewById(R.id.responseText);
		vcommand = this;
		// Greeting, first-run hint and receiver registration happen only on a fresh start, not
		// when the activity is recreated from saved state.
		if (savedInstanceState == null) {
			speak("Hi! Welcome to Pero!!");
			mOut.setText("Hi! Welcome to Pero!!");
		    // The flag defaults to true and is stored as false after the first check, so the
		    // emergency-contact hint is given once per install.
		    SharedPreferences settings = getSharedPreferences("my_first_time", MODE_PRIVATE);
		    boolean firstTime = settings.getBoolean("my_first_time", true);
		    
		    if (firstTime) {
		    	if(!CommandController.getController().getcDetails().isContactAvailable("Emergency")) {
		    		speak("You can save 3 emergency numbers. Use this command: save emergency contact.");
		    		mOut.setText("You can save 3 emergency numbers. Use this command: save emergency contact.");
		    	}
		    	settings.edit().putBoolean("my_first_time", false).commit();
		    }
		    
		    registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}  
	}
	
	@Override
	@SuppressLint("Wakelock")
	protected void onStart() {
		CommandController.getController();
		tts = new TextToSpeech(this, this);
		ttsHash = new HashMap<String, String>();
		// Every utterance queued by show carries id "done", which is the id onUtteranceCompleted
		// checks for.
		ttsHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
		// A recognizer left over from an earlier start is destroyed before a new one replaces it.
		if (mSpeechRecognizer != null)
			mSpeechRecognizer.destroy();
		mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(vcommand);
		SpeechListener mRecognitionListener = new SpeechListener();
		mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
		mSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		mSpeechIntent.putExtra("calling_package", "com.welrolio.pero");
		mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Up to five candidate transcriptions are delivered to onResults as one list.
		mSpeechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired here and again in onResume, released in onPause and onDestroy. With default
		// reference counting, the screen stays dim-awake until acquires and releases balance.
		// A lock from an earlier start still holds the count that start took; it is released
		// before it is replaced.
		if (mWakeLock != null && mWakeLock.isHeld())
			mWakeLock.release();
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
		mWakeLock.acquire();

		// Start listening as soon as the activity starts.
		mSpeechRecognizer.startListening(mSpeechIntent);
		super.onStart();
	}

	@Override
	protected void onResume() {
		mWakeLock.acquire();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs only when the activity is really finishing, not when the system destroys it
		// to recreate it.
		if(this.isFinishing()) {
			CommandController.shutdownController();
			mSpeechRecognizer.stopListening();
			mSpeechRecognizer.destroy();
			speak("See you soon!!");
			tts.stop();
			tts.shutdown();
			mWakeLock.release();
		}
		super.onDestroy();
	}

	/**
	 * Finishing leads to onDestroy with isFinishing true, which runs the cleanup there.
	 */
	public void shutdown() {
		finish();
	}

	/**
	 * Restarts recognition with the intent built in onStart, so onStart must have run first.
	 */
	public void startListening() {
		mSpeechRecognizer.startListening(mSpeechIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onPause() {
		mWakeLock.release();
		super.onPause();
	}

	/**
	 * SendMailActivity reads only the subject and body extras; it takes recipients from the
	 * controller's email info.
	 */
	public void SendMail(String emailID, String emailSubject, String emailBody) {
		Intent mailIntent = new Intent(this, SendMailActivity.class);
		mailIntent.putExtra("emailID", emailID);
		mailIntent.putExtra("emailSubject", emailSubject);
		mailIntent.putExtra("emailBody", emailBody);
		startActivity(mailIntent);
	}

	/**
	 * Null or empty text becomes "Please wait!!"; QUEUE_ADD lines replies up behind any still
	 * being spoken.
	 */
	public void show(final String message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String msg = message;
				if (msg == null || msg.equals(""))
					msg = "Please wait!!";
				mOut.setText(msg);

				tts.speak(msg, TextToSpeech.QUEUE_ADD, ttsHash);
			}
		});
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		if (utteranceId.equalsIgnoreCase("done")) {

			// notifyAll is only legal while holding the lock's monitor, hence the synchronized
			// block around setting the flag.
			synchronized (CommandController.getController().getLock()) {
				CommandController.getController().setStrtListening(true);
				CommandController.getController().getLock().notifyAll();
			}
		}
	}

	@Override
	public void onInit(int status) {

		// On failure the completion listener is never set, so replies from show will not set the
		// controller's start-listening flag.
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.US);
			tts.setOnUtteranceCompletedListener(this);
		} else {
			Toast.makeText(this, "Error initializing Text-To-Speech engine",Toast.LENGTH_SHORT).show();
		}
	}
	public void speak(final String msg) {

		// Each call builds a new engine, replacing ttsInternal, and speaks on that engine once it
		// is ready. It uses QUEUE_FLUSH and gives no utterance id, so it never triggers the
		// listen-again callback.
		final TextToSpeech[] engine = new TextToSpeech[1];
		// A one-element array lets the anonymous listener reach the engine assigned after
		// construction, since a captured local must be effectively final.
		engine[0] = ttsInternal = new TextToSpeech(vcommand.getApplicationContext(),
				new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							engine[0].setLanguage(Locale.US);
							Toast.makeText(vcommand.getApplicationContext(),
									msg, Toast.LENGTH_SHORT).show();
							engine[0].speak(msg, TextToSpeech.QUEUE_FLUSH,
									null);
						}
					}
				});

	}

	/**
	 * Only end of speech, errors, readiness and results do anything; the image spins from
	 * ready-for-speech until speech ends.
	 */
	class SpeechListener implements RecognitionListener {
		@Override
		public void onBeginningOfSpeech() {

		}

		@Override
		public void onBufferReceived(byte[] buffer) {

		}

		@Override
		public void onEndOfSpeech() {
			
			image.clearAnimation();
		}

		@Override
		public void onError(int error) {

			// Client and permission errors leave recognition stopped; every other error code
			// restarts listening at once.
			if ((error == SpeechRecognizer.ERROR_CLIENT)
					|| (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)) {

			} else {
				mSpeechRecognizer.startListening(mSpeechIntent);
			}
		}

		@Override
		public void onEvent(int eventType, Bundle params) {

		}

		@Override
		public void onPartialResults(Bundle partialResults) {

		}

		@Override
		public void onReadyForSpeech(Bundle params) {
			
			image.startAnimation(animation);
		}

		@Override
		public void onResults(Bundle results) {
			// A null bundle does nothing and does not restart listening, while a bundle with no
			// match list finishes the activity.
			if (results != null) {
				ArrayList<String> matches = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (matches != null) {
					try {
						// The comparison ignores case, so "exit" or "EXIT" also close the
						// activity.
						if (CommandController.getController().service(matches)
								.equalsIgnoreCase("Exit")) {
							shutdown();
						}
					} catch (ExecutionException e) {
						shutdown();
					} catch (InterruptedException e) {
						shutdown();
					}
				} else
					shutdown();
			}
		}

		@Override
		public void onRmsChanged(float rmsdB) {

		}

	}
}
