/*
 * Runs the voice assistant's command loop as a lazily created singleton. service hands each list
 * of recognised phrases to a pooled task, which picks a recognizer by keyword, builds a Message
 * and puts it on a blocking queue. A single long-running worker, started by the constructor, takes
 * each Message, shows its text, runs the matching initiator or executor, and stores the result in
 * msg and comCompleted. When comCompleted is false, the next phrase list fills in that pending msg
 * instead of starting a new command. The worker waits on a shared lock while a call is off-hook
 * and after any shown text, and afterwards asks the receiver activity to listen again on its UI
 * thread.
 */
package com.welrolio.pero.executables;

import android.content.Context;
import android.content.OperationApplicationException;
import android.net.ParseException;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.textservice.TextServicesManager;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.welrolio.pero.initiator.CallInitiator;
import com.welrolio.pero.initiator.CallLogsInitiator;
import com.welrolio.pero.initiator.DeleteContactInitiator;
import com.welrolio.pero.initiator.DeleteMessegeInitiator;
import com.welrolio.pero.initiator.EmailInitiator;
import com.welrolio.pero.initiator.ForwardMsgInitiator;
import com.welrolio.pero.initiator.ModifyContactInitiator;
import com.welrolio.pero.initiator.NewContactInitiator;
import com.welrolio.pero.initiator.ReadEmailInitiator;
import com.welrolio.pero.initiator.ReadMsgInitiator;
import com.welrolio.pero.initiator.ReplyMsgInitiator;
import com.welrolio.pero.initiator.SMSInitiator;
import com.welrolio.pero.initiator.SaveEmergencyNumberInitiator;
import com.welrolio.pero.initiator.SaveNumberInitiator;
import com.welrolio.pero.recognzer.AddContactRecognizer;
import com.welrolio.pero.recognzer.AlarmMsgRecognizer;
import com.welrolio.pero.recognzer.CalculatorMsgRecognizer;
import com.welrolio.pero.recognzer.CalendarRecognizer;
import com.welrolio.pero.recognzer.CallLogsRecognizer;
import com.welrolio.pero.recognzer.CallMsgRecognizer;
import com.welrolio.pero.recognzer.DeleteContactRecognizer;
import com.welrolio.pero.recognzer.DeleteMessageRecognizer;
import com.welrolio.pero.recognzer.EmailMsgRecognizer;
import com.welrolio.pero.recognzer.EmergencyCallRecognizor;
import com.welrolio.pero.recognzer.ForwardMsgRecognizer;
import com.welrolio.pero.recognzer.HelpCommandRecognizer;
import com.welrolio.pero.recognzer.MessageRecognizer;
import com.welrolio.pero.recognzer.ModifyContactRecognizer;
import com.welrolio.pero.recognzer.OpenAppRecognizer;
import com.welrolio.pero.recognzer.ReadMsgRecognizer;
import com.welrolio.pero.recognzer.ReplyMsgRecognizer;
import com.welrolio.pero.recognzer.SaveEmergencyRecognizer;
import com.welrolio.pero.recognzer.SaveNumberRecognizer;
import com.welrolio.pero.recognzer.WeatherReportRecognizer;
import com.welrolio.pero.services.AlarmExecutor;
import com.welrolio.pero.services.CalculatorExecutor;
import com.welrolio.pero.services.CalendarExecutor;
import com.welrolio.pero.services.CallListener;
import com.welrolio.pero.services.ContactDetails;
import com.welrolio.pero.services.OpenAppExecutor;
import com.welrolio.pero.services.WeatherExecutor;
import com.welrolio.pero.utils.ContactInfo;
import com.welrolio.pero.utils.EmailInfo;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;
import com.welrolio.peroPlus.VoiceCommandReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class CommandController {
	/**
	 * Created by getController; shutdownController reads it directly, so getController must have
	 * run first.
	 */
	private static CommandController cController;
	/**
	 * Hand-off point: recognizer tasks put into it and the worker takes from it. The worker clears
	 * it after every command, so anything queued while a command runs is dropped.
	 */
	private BlockingQueue<Message<?, ?>> msgQueue;
	/**
	 * True means the next phrase list starts a new command through processCommand; false means it
	 * completes the pending msg through processPartialCommand. It starts as true.
	 */
	private boolean comCompleted;
	private boolean appRunning;
	private CallListener callListener;
	private boolean isCallComplete;
	private List<ContactInfo> cInfoList;
	private ContactDetails cDetails;
	private String action;
	private String[] commands;
	private EmailInfo eInfo;
	private SMSInfo sInfo;
	/**
	 * Cleared by show whenever text is displayed; while it is false after a command, the worker
	 * waits on lock before asking for speech input again.
	 */
	private boolean isStrtListening;
	private ContactInfo cInfo;
	private String status;
	/**
	 * The worker waits on this monitor in two places and resumes only on a notify from some holder
	 * of it, reached through getLock, or on interrupt.
	 */
	private Object lock;
	private TelephonyManager telephonyManager;
	/**
	 * Holds no state of its own; each of its calls runs on a pool task submitted by service.
	 */
	private CommandService vcProcessor;
	/**
	 * Result of the last initiator call, which is the command still being filled in when
	 * comCompleted is false; service passes it to processPartialCommand.
	 */
	private Message<String, String> msg;
	private TextServicesManager textservicemanager;

	/**
	 * The worker loop from init holds one of the five threads for as long as it runs, leaving four
	 * for the tasks that service submits.
	 */
	private ListeningExecutorService executor = MoreExecutors
			.listeningDecorator(Executors.newFixedThreadPool(5));

	/**
	 * Public so that code outside this class can notify the worker out of its waits.
	 */
	public Object getLock() {
		return lock;
	}

	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	public TextServicesManager getTextServicesManager() {
		return textservicemanager;
	}

	/**
	 * Returns the same queue that recognizers fill and the worker drains.
	 */
	public BlockingQueue<Message<?, ?>> getResQueue() {
		return msgQueue;
	}

	public ContactDetails getcDetails() {
		return cDetails;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isComCompleted() {
		return comCompleted;
	}

	public void setComCompleted(boolean comCompleted) {
		this.comCompleted = comCompleted;
	}

	public boolean isAppRunning() {
		return appRunning;
	}

	public void setAppRunning(boolean appRunning) {
		this.appRunning = appRunning;
	}

	public CallListener getCallListener() {
		return callListener;
	}

	public List<ContactInfo> getcInfoList() {
		return cInfoList;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setcInfoList(List<ContactInfo> cInfoList) {
		this.cInfoList = cInfoList;
	}

	public Message<String, String> getMsg() {
		return msg;
	}

	public ContactInfo getcInfo() {
		return cInfo;
	}

	public void setcInfo(ContactInfo cInfo) {
		this.cInfo = cInfo;
	}

	public String[] getCommands() {
		return commands;
	}

	public void setCommands(String... commands) {
		this.commands = commands;
	}

	public boolean isStrtListening() {
		return isStrtListening;
	}

	public void setStrtListening(boolean isStrtListening) {
		this.isStrtListening = isStrtListening;
	}

	public boolean isCallComplete() {
		return isCallComplete;
	}

	public void setCallComplete(boolean isCallComplete) {
		this.isCallComplete = isCallComplete;
	}

	public SMSInfo getsInfo() {
		return sInfo;
	}

	public void setsInfo(SMSInfo sInfo) {
		this.sInfo = sInfo;
	}

	public EmailInfo geteInfo() {
		return eInfo;
	}

	public void seteInfo(EmailInfo eInfo) {
		this.eInfo = eInfo;
	}

	/**
	 * Synchronized so that two first callers cannot both build the instance; the first call also
	 * registers the call listener and starts the worker.
	 */
	public static synchronized CommandController getController() {
		if (cController == null) {
			cController = new CommandController();
		}
		return cController;
	}

	/**
	 * Requires VoiceCommandReceiver.vcommand to be set already, because both the telephony and the
	 * text services are obtained from it.
	 */
	private CommandController() {
		lock = new Object();
		comCompleted = true;
		appRunning = true;
		msgQueue = new LinkedBlockingQueue<Message<?, ?>>();
		isCallComplete = true;
		cInfoList = new ArrayList<ContactInfo>();
		msg = new Message<String, String>();
		vcProcessor = new CommandService();
		cDetails = new ContactDetails();
		callListener = new CallListener(new Message<String, String>());
		telephonyManager = (TelephonyManager) VoiceCommandReceiver.vcommand
				.getSystemService(Context.TELEPHONY_SERVICE);
		// From here on, callListener receives call-state changes; the check below covers a call
		// that was already ringing or off-hook when the controller was built.
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
				|| telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			VoiceCommandReceiver.vcommand.onPause();
		}
		textservicemanager = (TextServicesManager) VoiceCommandReceiver.vcommand
				.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
		// Runs last because the worker reads telephonyManager and msgQueue as soon as it starts.
		init();
	}

	/**
	 * Submits the only consumer of msgQueue; its loop keeps a pool thread for as long as
	 * appRunning stays true.
	 */
	private void init() {
		executor.execute(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				// appRunning is rechecked only after a full pass, so clearing it does not wake a
				// worker that is blocked in take or wait.
				while (isAppRunning()) {
					try {
						try {
							// Hold command processing while a call is in progress
							if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
									&& telephonyManager.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
								// While the phone is off-hook, pending commands are discarded and
								// the worker blocks until the lock is notified; a ringing phone
								// alone does not stop the worker here, unlike in service.
								synchronized (lock) {
									msgQueue.clear();
									lock.wait();
								}
							}
							// Blocks until a recognizer task or notHeard enqueues something; the
							// cast holds for every put in this class, since each one puts a
							// Message<String, String>.
							Message<String, String> message = (Message<String, String>) msgQueue
									.take();
							// The recognizer's reply is shown before the command runs; show skips
							// null or empty text.
							show(message.getMsgString());
							// valueOf matches the constant name, not the string in parentheses,
							// and throws IllegalArgumentException for a name that has no constant.
							GeneralCommands gCmd = GeneralCommands
									.valueOf(message.getAction());
							// The value -1 means there is nothing to execute: Greeting, Help,
							// Continue and the constants without a case (Invalid, EnterNumber,
							// SendEmail, EnterCity, Done) only mark the command as complete.
							int cmdType = -1;
							switch (gCmd) {
							case Greeting:
								comCompleted = true;
								break;
							case Call:
								cmdType = 1;
								break;
							case SaveNumber:
								cmdType = 2;
								break;
							case SaveContact:
								cmdType = 3;
								break;
							case Help:
								comCompleted = true;
								break;
							case Continue:
								comCompleted = true;
								break;
							case Alarm:
								cmdType = 4;
								break;
							case Calculator:
								cmdType = 5;
								break;
							case SendSMS:
								cmdType = 6;
								break;
							case ModifyContact:
								cmdType = 7;
								break;
							case Deletecontact:
								cmdType = 8;
								break;
							case Weather_Report:
								cmdType = 9;
								break;
							case ReadMessage:
								cmdType = 10;
								break;
							case ReadMail:
								cmdType = 11;
								break;
							case SendMail:
								cmdType = 12;
								break;
							case Calendar:
								cmdType = 13;
								break;
							case CallLogs:
								cmdType = 14;
								break;
							case ReplySMS:
								cmdType = 15;
								break;
							case ForwardSMS:
								cmdType = 16;
								break;
							case SaveEmergencyNumber:
								cmdType = 17;
								break;
							case deletemsg:
								cmdType = 18;
								break;
							case openapp:
								cmdType = 19;
								break;
							default:
								comCompleted = true;
								break;
							}
							// Initiators return the next Message, and its isCommndCompleted
							// decides whether the following phrase starts a new command or fills
							// in this one; the executor cases 4, 5, 9 and 19 leave msg unchanged
							// and always complete.
							switch (cmdType) {
							case 1:
								msg = new CallInitiator().initiateCall(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 2:
								msg = new SaveNumberInitiator()
										.sveNumberInit(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 3:
								msg = new NewContactInitiator()
										.sveNumberInit(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 4:
								AlarmExecutor exeAlarm = new AlarmExecutor();
								exeAlarm.onCommandCall(message.getCommand());
								show(msg.getMsgString());
								comCompleted = true;
								break;
							case 5:
								CalculatorExecutor exeCalc = new CalculatorExecutor();
								exeCalc.onCommandCall(message.getCommand());
								show(msg.getMsgString());
								comCompleted = true;
								break;
							case 6:
								msg = new SMSInitiator().initiateSMS(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 7:
								msg = new ModifyContactInitiator()
										.modifyContactInit(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 8:
								msg = new DeleteContactInitiator()
										.deleteContactInit(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 9:
								WeatherExecutor exeWth = new WeatherExecutor();
								exeWth.onCommandCall(message.getCommand());
								show(msg.getMsgString());
								comCompleted = true;
								break;
							case 10:
								msg = new ReadMsgInitiator()
										.initiateSms(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 11:
								msg = new ReadEmailInitiator()
										.initiateEmail(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 12:
								msg = new EmailInitiator()
										.initiateEmail(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 13:
								CalendarExecutor exeCal = new CalendarExecutor();
								// The calendar executor returns a Message in the same way as the
								// initiators, so its completion flag is applied in the same way.
								msg = exeCal.calendarDate(message);
								comCompleted = msg.isCommndCompleted();
								break;
							case 14:
								CallLogsInitiator callLog = new CallLogsInitiator();
								msg = callLog.initiateCallLogs(message);
								comCompleted = msg.isCommndCompleted();
								break;
							case 15:
								ReplyMsgInitiator replymsg = new ReplyMsgInitiator();
								msg = replymsg.initiateSms(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;

							case 16:
								ForwardMsgInitiator forwardmsginit = new ForwardMsgInitiator();
								msg = forwardmsginit.initiateSms(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;

							case 17:
								SaveEmergencyNumberInitiator emerNumInit = new SaveEmergencyNumberInitiator();
								msg = emerNumInit.sveNumberInit(message);
								show(msg.getMsgString());
								comCompleted = msg.isCommndCompleted();
								break;
							case 18:
								DeleteMessegeInitiator delmesinit = new DeleteMessegeInitiator();
								msg = delmesinit.deletemsgInit(message);
								comCompleted = msg.isCommndCompleted();
								show(msg.getMsgString());
								break;
							case 19:
								OpenAppExecutor openappexe = new OpenAppExecutor();
								openappexe.onCommandCall(message.getCommand()
										.trim());
								show(msg.getMsgString());
								comCompleted = true;
								break;
							}
							

							// Runs whenever isStrtListening is false, which show guarantees after
							// it displays text, so the worker waits for a notify before the
							// microphone reopens.
							if (!isStrtListening()) {
								synchronized (lock) {
									lock.wait();
								}
							}
							// startListening is posted to the activity's UI thread because this
							// code runs on a pool thread.
							VoiceCommandReceiver.vcommand
									.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											VoiceCommandReceiver.vcommand
													.startListening();
										}
									});
							// continue still runs the finally block, so the text of msg and the
							// queue are reset before the next take.
							continue;
						} catch (InterruptedException e) {
						} catch (ParseException e) {
						} catch (RemoteException e) {
						} catch (OperationApplicationException e) {
						} catch (java.text.ParseException e) {
						}
						// Reached only after one of the exceptions above is caught; the loop still
						// goes on afterwards while appRunning is true.
						VoiceCommandReceiver.vcommand.shutdown();
					} finally {
						// Blanks only the text, so a pending msg keeps the action that
						// processPartialCommand switches on.
						msg.setMsgString("");
						msgQueue.clear();
					}
				}
			}
		});
	}

	/**
	 * Returns to the start-new-command state and empties the queue; the worker and the pool keep
	 * running.
	 */
	public static void shutdownController() {
		cController.getResQueue().clear();
		cController.comCompleted = true;
	}

	/**
	 * Returns at once without waiting for recognition. It returns "exit" when any entry is exactly
	 * exit, close or shutdown; List.contains compares whole entries, so "please exit" does not
	 * count. Otherwise it returns "continue".
	 */
	public String service(final List<String> command)
			throws InterruptedException, ExecutionException {
		String status;
		if (command.contains("exit") || command.contains("close")
				|| command.contains("shutdown")) {
			status = "exit";
		} else {
			if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
					|| telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
				status = "continue";
				// Phrases heard during a ringing or active call are dropped without being queued.
				return status;
			}

			// comCompleted is read when the task runs, not when it is submitted, so a command that
			// finishes in between changes which path is taken.
			executor.submit(new Runnable() {

				@Override
				public void run() {
					if (comCompleted) {
						try {
							// An interrupt shuts the receiver down, and any RuntimeException from
							// a recognizer becomes the not-heard reply.
							vcProcessor.processCommand(command);
						} catch (InterruptedException e) {
							VoiceCommandReceiver.vcommand.shutdown();
						} catch (RuntimeException e) {
							notHeard();
						}
					} else {
						try {
							// Here msg is the controller's field, whose action names the command
							// still being filled in.
							vcProcessor.processPartialCommand(command, msg);
						} catch (InterruptedException e) {
							VoiceCommandReceiver.vcommand.shutdown();
						} catch (RuntimeException e) {
							notHeard();
						}
					}
				}

				// A phrase that fails to parse is answered as not heard. The worker then ends the
				// pending command and listens again.
				private void notHeard() {
					Message<String, String> message = new Message<String, String>();
					message.setAction("Invalid");
					message.setMsgString("Parden! I could not hear you!");
					msgQueue.add(message);
				}
			});
			status = "continue";
		}
		return status;
	}

	/**
	 * Null or empty text is skipped and leaves isStrtListening unchanged; any other text clears
	 * it, which makes the worker wait on lock after the command.
	 */
	public synchronized void show(String str) throws InterruptedException {
		if (str == null || str.equals(""))
			return;
		setStrtListening(false);
		VoiceCommandReceiver.vcommand.show(str);
	}

	/**
	 * Every processCommand call puts exactly one message on msgQueue; processPartialCommand does
	 * the same except in its default case, which puts nothing.
	 */
	private class CommandService {
		/**
		 * Tries the alternatives in order. The first entry with two or more space-separated words
		 * is routed by keyword and decides the outcome even when nothing matches; a one-word entry
		 * counts only as a greeting starting with hi or hello. Example: ["hello", "call mom"]
		 * gives Greeting, while ["hello there"] gives Invalid.
		 */
		private void processCommand(final List<String> command)
				throws InterruptedException {
			for (String reqStr : command) {
				Message<String, String> message = null;
				String[] cmdString = reqStr.split(" ");
				if (cmdString.length > 1) {
					
					// Keywords are plain substrings checked from top to bottom, so the first
					// branch that matches wins, and the more specific phrases must stay above the
					// general ones.
					if(reqStr.startsWith("help")){
						HelpCommandRecognizer helpCommand = new HelpCommandRecognizer();
						message = helpCommand.extractNewVoiceCommand(reqStr.trim());
						msgQueue.put(message);
					}
					else if(reqStr.contains("call logs") || 
							reqStr.contains("dialled numbers") || 
							reqStr.contains("dialled calls") ||
							reqStr.contains("received calls") ||	
							reqStr.contains("received numbers") || 
							reqStr.contains("missed calls")){
						// Sits above the call branch; "show missed calls" contains "call" and
						// would otherwise be treated as a dial request.
						CallLogsRecognizer callLogRec = new CallLogsRecognizer();
						message = callLogRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
						
					} else if (reqStr.contains("call") || reqStr.contains("dial")) {
						
						// Any of these service words turns a call request into an emergency call,
						// for example "call fire station".
						if(reqStr.contains("police") || reqStr.contains("emergency") || 
								reqStr.contains("fire") || reqStr.contains("ambulance")){
							EmergencyCallRecognizor emcRecog = new EmergencyCallRecognizor();
							message = emcRecog.extractNewVoiceCommand(reqStr);
							msgQueue.put(message);
							
						}else{
							CallMsgRecognizer callMsgRec = new CallMsgRecognizer();
							message = callMsgRec.extractNewVoiceCommand(reqStr);
							msgQueue.put(message);
							
						}
						
					} else if(reqStr.contains("sms to") || reqStr.contains("message to") || reqStr.contains("text to")) {
							
						MessageRecognizer msgRec = new MessageRecognizer();
						message = msgRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
					}
					else if(reqStr.contains("delete messages")){
						// Must stay above the generic delete branch, which would otherwise treat
						// "delete messages" as a contact deletion.
						DeleteMessageRecognizer deleteMsgRec = new DeleteMessageRecognizer();
						message = deleteMsgRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
						
					}else if (reqStr.contains("weather") || reqStr.contains("temperature")) {
						WeatherReportRecognizer wthRProcessor = new WeatherReportRecognizer();
						message = wthRProcessor.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);

					}else if(reqStr.contains("open")){
						OpenAppRecognizer openAppRec = new OpenAppRecognizer();
						message = openAppRec.extractNewVoiceCommand(reqStr.trim());
						msgQueue.put(message);

					}
					else if(reqStr.contains("delete") || reqStr.contains("drop")){
						DeleteContactRecognizer delcontactRec = new DeleteContactRecognizer();
						message = delcontactRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
						
					}
					else if(reqStr.contains("modify")	||	reqStr.contains("change") || 
							reqStr.contains("update") || reqStr.contains("edit")){
						
						// Because this branch comes before the date check, "update", which
						// contains "date", reaches the contact editor rather than the calendar.
						ModifyContactRecognizer updtcontactRec = new ModifyContactRecognizer();
						message = updtcontactRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);	
						
					}else if(reqStr.contains("mail") || reqStr.contains("email")){
						EmailMsgRecognizer emailMsgRec = new EmailMsgRecognizer();
						message = emailMsgRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);	

					}else if(reqStr.contains("read message") || reqStr.contains("read sms")
							|| reqStr.contains("read text") || reqStr.contains("view sms") 
							|| reqStr.contains("view message")){
						// Checked after the mail branch, so "read mail messages" goes to the email
						// recognizer.
						ReadMsgRecognizer readmsgRec = new ReadMsgRecognizer();
						message = readmsgRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);	
					}
					else if(reqStr.contains("date") || reqStr.contains("today's day")
							|| reqStr.contains("what is the time now") 
							|| reqStr.contains("current time") || reqStr.contains("which is the day on") 
							|| reqStr.contains("what is the day on") || reqStr.contains("which is the day of")
							|| reqStr.contains("what is the day of") || reqStr.contains("time") ){
						
						// The bare "time" match also catches phrases such as "set alarm time", so
						// the alarm branch below only sees requests that contain neither "time"
						// nor "date".
						CalendarRecognizer calendarRec = new CalendarRecognizer();
						message = calendarRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);

					}
					else if(reqStr.contains("save emergency number") ||
					reqStr.contains("add emergency number") || reqStr.contains("save emergency contact") || 
								reqStr.contains("add emergency contact")){

						// Must stay above the save/create/add branch, which would otherwise take
						// "save emergency number" as an ordinary contact.
						SaveEmergencyRecognizer saveEmergencyNumber=new SaveEmergencyRecognizer();
						message = saveEmergencyNumber.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);

					}
					else if(reqStr.contains("+") || reqStr.contains("plus") || reqStr.contains("multiplied by") ||
							reqStr.contains("multiply by") || reqStr.contains("divided by")
							|| reqStr.contains("minus") || reqStr.contains("-") ){
						// A "-" anywhere in the phrase routes here; "set alarm 6-30" is handled as
						// arithmetic because this check comes before the alarm branch.
						CalculatorMsgRecognizer calculatorRec = new CalculatorMsgRecognizer();
						message = calculatorRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
						
					}	
					else if(reqStr.contains("set alarm")){
						
						AlarmMsgRecognizer alarmMsgRec = new AlarmMsgRecognizer();
						message = alarmMsgRec.extractNewVoiceCommand(reqStr);
						msgQueue.put(message);
						
					}else if(reqStr.contains("save") || reqStr.contains("create") || reqStr.contains("add")){

						// Reached only when no earlier keyword matched, for example "save john's
						// number" or "create a contact".
						AddContactRecognizer addcontactRec = new AddContactRecognizer();
						message = addcontactRec.extractNewVoiceCommand(reqStr.trim());
						msgQueue.put(message);
						
					} else {
						// A multi-word phrase with no keyword ends here instead of going on to the
						// next alternative.
						message = new Message<String, String>();
						message.setCommand(null);
						message.setAction("Invalid");
						message.setMsgString("Parden! I could not hear you!");
						msgQueue.put(message);
					}
					return;
				} else if (reqStr.startsWith("hi")
						|| reqStr.startsWith("hello")) {
					message = new Message<String, String>();
					message.setCommand(null);
					message.setAction("Greeting");
					message.setMsgString("Hi!! How May I help you ?");
					msgQueue.put(message);
					return;
				}
			}
			// Reached when the list is empty or when every entry is a single word that is not a
			// greeting.
			Message<String, String> message = new Message<String, String>();
			message.setCommand(null);
			message.setAction("Invalid");
			message.setMsgString("Parden! I could not hear you!");
			msgQueue.put(message);
		}

		/**
		 * The pending msg's action picks the recognizer that merges the new phrases into it, and
		 * the whole list is passed on. Reassigning the parameter leaves the controller's msg field
		 * unchanged; that field changes only when the worker runs an initiator on the queued
		 * result.
		 */
		private void processPartialCommand(final List<String> reqStr,
				Message<String, String> msg) throws InterruptedException {
			// Same valueOf rule as in the worker: the action must equal a constant name exactly.
			GeneralCommands gCmd = GeneralCommands.valueOf(msg.getAction());
			switch (gCmd) {
			case Call:
				CallMsgRecognizer callMsgRec = new CallMsgRecognizer();
				msg = callMsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case SaveNumber:
				SaveNumberRecognizer saveNmRec = new SaveNumberRecognizer();
				msg = saveNmRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case SaveContact:
				AddContactRecognizer addcontactRec = new AddContactRecognizer();
				msg = addcontactRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case ModifyContact:
				ModifyContactRecognizer mdyContRec = new ModifyContactRecognizer();
				msg = mdyContRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case Deletecontact:
				DeleteContactRecognizer deleteContactRec = new DeleteContactRecognizer();
				msg = deleteContactRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case SendSMS:
				MessageRecognizer msgRec = new MessageRecognizer();
				msg = msgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case ReadMessage:
				ReadMsgRecognizer rmsgRec = new ReadMsgRecognizer();
				msg = rmsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case ReadMail:
				// ReadMail and SendMail both use EmailMsgRecognizer's partial parser.
				EmailMsgRecognizer rmailRec = new EmailMsgRecognizer();
				msg = rmailRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case SendMail:
				EmailMsgRecognizer emailMsgRec = new EmailMsgRecognizer();
				msg = emailMsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			case ReplySMS:
				ReplyMsgRecognizer replymsgRec = new ReplyMsgRecognizer();
				msg = replymsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;

			case ForwardSMS:
				ForwardMsgRecognizer forwmsgRec = new ForwardMsgRecognizer();
				msg = forwmsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;

			case SaveEmergencyNumber:
				SaveEmergencyRecognizer saveemegencynumberRec = new SaveEmergencyRecognizer();
				msg = saveemegencynumberRec.extractPartialVoiceCommand(reqStr,
						msg);
				msgQueue.put(msg);
				break;
			case deletemsg:
				DeleteMessageRecognizer deletemsgRec = new DeleteMessageRecognizer();
				msg = deletemsgRec.extractPartialVoiceCommand(reqStr, msg);
				msgQueue.put(msg);
				break;
			// Commands without a follow-up parser, such as Weather_Report, Calendar or Alarm,
			// queue nothing; resetting comCompleted makes the next phrase list start a fresh
			// command while the worker keeps blocking on take.
			default:
				comCompleted = true;
			}
		}
	}

	/**
	 * Action names shared by the recognizers, the worker and processPartialCommand; because every
	 * lookup uses valueOf, messages must carry the constant names with their exact case, such as
	 * deletemsg or openapp.
	 */
	enum GeneralCommands {
		Greeting("GREETINGS"), Invalid("INVALID"), Call("CALL"), SaveNumber(
				"SAVE_NUMBER"), SaveContact("SAVE_CONTACT"), Help("HELP"), EnterNumber(
				"ENTER_NUMBER"), Continue("CONTINUE"), SendEmail("SEND_EMAIL"), Alarm(
				"Alarm"), Calculator("CALCULATOR"), ModifyContact(
				"MODIFY_CONTACT"), Deletecontact("DELETE_CONTACT"), Weather_Report(
						"WEATHER_REPORT"), EnterCity("ENTER_CITY"), SendSMS("SEND_SMS"), Done(
								"DONE"), ReadMessage("READ_MSG"), ReadMail("READ_MAIL"), SendMail("Send_Mail"), Calendar("CALENDAR"), CallLogs("CALL_LOGS"), ReplySMS(
										"REPLY_SMS"), ForwardSMS("FORW_SMS"), SaveEmergencyNumber("SAVE_EMERGENCY_NUMBER"), deletemsg("DELETEMSG"), openapp("OPEN");

		GeneralCommands(String value) {

		}
	}
}
