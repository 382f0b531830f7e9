/*
 * Collects the string constants shared across the Pero command code in three styles: full
 * sentences spoken or shown to the user, lowercase command phrases (many named with an I_ prefix),
 * and CamelCase tokens naming dialogue steps. Interface fields are implicitly public static final,
 * so a class that implements Constants, as WeatherExecutor does, reads them by simple name, such
 * as CONTINUE and INVALID_CITY. Several names share one value, and some phrases contain others,
 * which matters to any code comparing input against them.
 */
package com.welrolio.pero.utils;

/**
 * Declares no methods, so implementing it adds no obligations and only brings the fields into
 * scope. Every value is a literal, so each field is a compile-time constant that Java inlines into
 * the classes using it; changing a value means recompiling those classes.
 */
public interface Constants {
	/**
	 * WEATHER_REPORT, WEATHER and I_WEATHER_REPORT hold three different strings; even
	 * equalsIgnoreCase keeps "Weather_Report" apart from "weather report" because of the
	 * underscore, while WEATHER and I_WEATHER differ only in case.
	 */
	public static final String	WEATHER_REPORT					= "Weather_Report";
	/**
	 * These are spoken sentences, whereas the similarly named DONE_ADD and DONE_REPLACE below hold
	 * short CamelCase tokens, so the two sets cannot stand in for each other.
	 */
	public static final String	CHECK_DONE_ADD					= "I'm adding number to the contactlist";
	public static final String	CHECK_DONE_REPLACE				= "I'm replacing details";
	/**
	 * The mixed-case name is kept as is; its value has no underscores, unlike the name.
	 */
	public static final String	R_Confirm_Mail					= "RConfirmMail";
	/**
	 * These are two wordings of the same replace question, and only the first tells the user to
	 * answer yes or no.
	 */
	public static final String	CHECK_REPLACE_NUMBER			= "Shall I replace this details with existing one? Please say yes or no";
	public static final String	CHECK_REPLACING_NUMBER			= "Do you wish to replace this details with existing one?";
	public static final String	DONE_ADD						= "DoneAdd";
	public static final String	ADDSMSCONTACT					= "addsmscontact";
	public static final String	DONE_REPLACE					= "DoneReplace";

	/**
	 * The capitalised OPEN is part of this text and is not the OPEN constant below, whose value is
	 * "openapp".
	 */
	public static final String	INVALID_OPEN_APP				= "Invalid command!! Please say OPEN followed by the app name";
	public static final String	CHECK_APP						= "Do you wish to install";
	/**
	 * "show mail" contains both I_SW ("show") and I_ML ("mail"), so a contains test for either
	 * shorter phrase also accepts it; where both are tried, the longer phrase has to be tested
	 * first.
	 */
	public static final String	I_SW_ML							= "show mail";
	public static final String	PROFILE_MODE					= "ProfileMode";
	/**
	 * WeatherExecutor passes this to setAction after every weather reply it writes, whether or not
	 * the city was found.
	 */
	public static final String	CONTINUE						= "Continue";
	public static final String	NUMBER							= "Number";

	/**
	 * Ends with a space so a name appended directly reads correctly: CHECK + "home" gives "Do you
	 * wish to call home".
	 */
	public static final String	CHECK							= "Do you wish to call ";
	public static final String	CHECK_ADD_NUMBER				= "Shall I add this number?";
	public static final String	CAL_DAY							= "CurrentDay_FromDate";
	public static final String	SMSCANCEL						= "Sending SMS cancelled";
	public static final String	ADD_OR_NOT						= "addornot";
	public static final String	CALL_NOTIFICATION				= "do you wish to call?";
	public static final String	HLP_MSG							= "Please say help followed by your command";
	public static final String	I_ML							= "mail";
	/**
	 * "make a call to" is the tail of I_PLS_MK_CL_TO, just as "call to" ends I_PLS_CL_TO, so an
	 * endsWith or contains test cannot tell the polite and plain forms apart.
	 */
	public static final String	I_MK_CL_TO						= "make a call to";
	public static final String	CANCEL							= "Cancelled";
	/**
	 * Same value "GetEmail" as GET_EM below; string comparison cannot tell the two names apart.
	 */
	public static final String	GET_EMAIL						= "GetEmail";
	/**
	 * This is the general invalid-command reply; CALE_MSG further down is the date-specific one.
	 */
	public static final String	CAL_MSG							= "Invalid Command!! please say valid command";
	public static final String	SMS_ADDNO						= "Do you wish to add another number? If yes, please provide the number or else say no";
	public static final String	ENTERING_NUMBER					= "Tell me the number that you wish to add";
	public static final String	I_UPDATE						= "update";
	public static final String	NO_SMS_IN_INBOX					= "There are no unread sms in your inbox";
	public static final String	NO_MORE_SMS_IN_INBOX			= "There are no more unread sms";
	public static final String	NEXT_SMS						= "Reading next SMS";
	public static final String	SMS_CANCEL						= "Reading SMS Cancelled";
	public static final String	TO_WHOM							= "To whom you want me to forward this sms";
	/**
	 * The three-item limit exists only as text here and in THREE_CALL_LOGS; every field is a
	 * String, so no numeric constant holds the limit.
	 */
	public static final String	THREE_DIALED_CALLS				= "I can read only last three Dialled Numbers";
	public static final String	THREE_MISSED_CALLS				= "I can read only last three Missed Calls";
	public static final String	THREE_RECEIVED_CALLS			= "I can read only last three Received Calls";

	/**
	 * These are CamelCase keys for contact fields; HOME_NUMBER and HOME differ ("HomeNumber"
	 * against "Home"), as do MOBILE_NUMBER and MOBILE.
	 */
	public static final String	HOME_NUMBER						= "HomeNumber";
	public static final String	WORK_NUMBER						= "WorkNumber";
	public static final String	MOBILE_NUMBER					= "MobileNumber";
	public static final String	REPLACE_NUMBER					= "ReplaceNumber";
	public static final String	USER_NAME						= "UserName";
	public static final String	USER_NUMBER						= "UserNumber";
	public static final String	USER_EMAIL_ID					= "EmailId";
	public static final String	ENTER_SECOND_EMERGENCY_NUMBER	= "Do you wish to add second emergency number? If yes, please provide second emergency number.";
	/**
	 * The ten-digit rule is only message text; nothing in this interface checks the length of a
	 * number.
	 */
	public static final String	INVALID_EMERGENCY_NUMBER		= "Please enter 10 digit numerical value.";
	public static final String	SAVE_CALLED_NUMBER				= "This number does not exist in your contact list. Shall I add this number?";

	/**
	 * CANCEL_CALLING and CANCEL_SAVING below carry the identical sentence, so equality checks
	 * treat them as one value, while CANCEL_Email differs from them in punctuation.
	 */
	public static final String	PROPER_NAME						= "Invalid Input. Please enter proper option";

	public static final String	CANCEL_CALLING					= "Invalid Input. I am unable to process your command.";

	public static final String	THREE_CALL_LOGS					= "I can read only last three call logs";

	/**
	 * Each optional-field prompt asks the question and, in the same sentence, says how to supply
	 * the value.
	 */
	public static final String	WORK_NUM						= "Do you wish to add work number? If yes, please provide the work number";
	public static final String	HOME_NUM						= "Do you wish to add home number? If yes, please provide the home number";
	public static final String	SAVE_INFO						= "Do you wish to add other details like home number, work number and email ID.";
	public static final String	SAVE_EMAIL						= "Do you wish to add email? If yes, please provide the email id";
	public static final String	SAVE_NAME						= "Please provide the name that you wish to save.";
	public static final String	MOBILE_NUM						= "Please provide the mobile number that you wish to save.";
	public static final String	ENTER_THIRD_EMERGENCY_NUMBER	= "Do you wish to add third emergency number?If yes, please provide third emergency number.";
	public static final String	CHECK_MOBILE_NUMBER				= "Do you wish to modify the number?If yes, please provide the number.";
	public static final String	CHECK_EMAIL						= "Do you wish to modify email? If yes, please provide the email ID.";
	public static final String	CHECK_USER_NAME					= "Please provide the user name that you wish to modify";
	public static final String	CHECK_DELETE_NAME				= "Please provide the user name that you wish to delete";
	public static final String	WANT_DELETE						= "Do u want to delete sms of this contact?";
	public static final String	SV_MSG_STR_NUM					= "Tell me the number.";
	public static final String	READ_SMS_CANCELLED				= "Reading SMS cancelled";
	/**
	 * MSG is the token "Message" while MESSAGE is the phrase "message to"; the names look alike
	 * but the values do not.
	 */
	public static final String	FORW_DONE						= "ForwardDone";
	public static final String	MSG							= "Message";
	public static final String	GET_WORK_NUM					= "GetWorkNum";
	public static final String	GET_HOME_NUM					= "GetSNum";
	public static final String	GET_EM							= "GetEmail";
	/**
	 * Asks for the date as day, month, year; Convert.calendarConvert turns spoken month names in
	 * such input into two-digit numbers, e.g. "12 march" becomes "12 03".
	 */
	public static final String	CALE_MSG						= "Please enter the date format in date month year";
	public static final String	CANCEL_SAVING					= "Invalid Input. I am unable to process your command.";
	public static final String	CONFIRMATION					= "Confirmation";
	public static final String	TEMPERATURE						= "Temperature";
	public static final String	MULTIPLE_MOD					= "MultipleModify";
	public static final String	CHECK_MULTIPLE_MODIFY_NAME		= "There are multiple names in contact. Which name do you wish to modify?";
	public static final String	CHECK_MULTIPLE_NAME				= "I found multiple contact with same name";

	public static final String	CHECK_MULTIPLE_NUMBER			= "I found multiple contacts with the same name. Please enter the phone number";

	public static final String	ENTER_NAME						= "EnterName";
	public static final String	ENTER_NUMBER					= "EnterNumber";
	public static final String	USER_PROFILE					= "UserProfile";
	public static final String	MULTIPLE_CONTACT				= "MultipleContact";
	public static final String	CONTACT_AVAILABLE				= "Emergency contact already exists. You can't save two emergency contacts.";
	/**
	 * MULTI_NUMBER_MSG and MULTI_NUM_MSG below are distinct texts despite the close names: one
	 * reports several numbers, the other several contacts.
	 */
	public static final String	MULTI_NUMBER_MSG				= "I am getting multiple number with this name!!";

	public static final String	MULTI_NUM_MSG					= "I am getting multiple contacts with the same name!!";
	public static final String	NO_NUMBER_EXISTS				= "No number exists.. Enter proper command!!";
	/**
	 * DELETECON and DELETEMSG are lowercase tokens, not CamelCase ones, and DELETE_MSG is the
	 * separate spoken phrase "delete messages".
	 */
	public static final String	DELETECON						= "deletemsgcontact";
	public static final String	DELETEMSG						= "deletemsg";
	public static final String	DELETE_MSG						= "delete messages";
	/**
	 * This hint covers malformed weather commands; WeatherExecutor itself replies with
	 * INVALID_CITY when a location cannot be matched.
	 */
	public static final String	INVALID_WEATHER_INPUT			= "Invalid command!! Please say WEATHER OF followed by city name";
	public static final String	INVALID_DELETE_MSG				= "Invalid command!! Please say DELETE MESSAGES of followed by name or number";
	/**
	 * "current time" contains I_CU_TIME ("time"), and so does I_TIME, so a contains test for
	 * "time" accepts all three phrases.
	 */
	public static final String	I_CUR_TIME						= "current time";
	public static final String	CUR_TIM							= "CurrentTime";

	public static final String	INVALID_MODIFY_INPUT			= "Invalid command!! Please say MODIFY CONTACT followed by name";
	public static final String	SMS_BODY						= "Enter the body";
	public static final String	ENTER_BODY						= "Enter SMS body";

	public static final String	ENTER_EMERGENCY					= "EnterEmergency";
	public static final String	WEATHER							= "Weather";
	public static final String	SMS_DELETE						= "Deleted!!";
	public static final String	EMERGENCY_CONTACT_MSG			= "EmergencyContactMsg";
	public static final String	ADD_MORE						= "AddMore";
	public static final String	ADD_MORE_ONE					= "AddMoreOne";
	public static final String	EXIT							= "Exit";

	/**
	 * OPEN ("openapp"), OPEN_APP ("Open") and I_OPEN_APP ("open") hold three values; OPEN_APP and
	 * I_OPEN_APP match under equalsIgnoreCase, and OPEN matches neither.
	 */
	public static final String	OPEN							= "openapp";
	/**
	 * These are uppercase mail header labels; TO_FIELD further down completes the set.
	 */
	public static final String	BCC_FIELD						= "BCC";
	public static final String	CC_FIELD						= "CC";
	public static final String	NEXT_MSG						= "NextMessage";
	public static final String	SECOND_FORW_MSG					= "SecondForwarding";
	public static final String	FORW_MSG						= "ForwardMessage";
	public static final String	CON_FORW_MSG					= "FastForwardMessage";
	public static final String	CUR_DATE						= "CurrentDate";
	public static final String	DATE_NOT_PRESENT				= "This date does not exist in this month";

	public static final String	INVALID_COMMAND					= "Please say followed by save contact";
	/**
	 * MESSAGE, SMS and TEXT are lowercase phrases that each end in " to", in the same style as
	 * I_CALL_TO and I_MAIL_TO.
	 */
	public static final String	MESSAGE							= "message to";
	public static final String	I_NUMBER						= "number";
	public static final String	I_CALL_TO						= "call to";
	public static final String	I_DIAL_TO						= "dial to";
	public static final String	I_DIALLED_NUMBERS				= "dialled numbers";
	public static final String	I_RECEIVED_NUMBERS				= "received numbers";
	public static final String	DONE_MULTIPLE_ID				= "DoneMultipleId";
	public static final String	I_MISSED_CALLS					= "missed calls";
	public static final String	I_DIALLED_CALLS					= "dialled calls";
	public static final String	I_RECEIVED_CALLS				= "received calls";
	public static final String	I_VIEW_MSG						= "view message";
	public static final String	I_OPEN_APP						= "open";
	public static final String	EMAIL_ID						= "EmailID";
	public static final String	I_APP							= "app";
	public static final String	GET_MSG							= "GetMessage";

	public static final String	MULTIPLE_NAME					= "MultipleName";
	public static final String	FOUND							= "I found";
	/**
	 * The name mixes case; its value differs from CANCEL_CALLING only by ".." and "!!".
	 */
	public static final String	CANCEL_Email					= "Invalid Input.. I am unable to process your command!!";
	public static final String	INVALID							= "Invalid";
	public static final String	USER_NOT_FIND					= "Contact unavailable. Please enter number or other contact name or cancel!!";
	public static final String	SAVING_CANCELLED				= "Saving contact cancelled";
	public static final String	SAY_YES							= "SayYes";
	public static final String	YESORNO							= "YesOrNo";
	public static final String	I_RD_ML							= "read mail";
	public static final String	READ_MAIL						= "ReadMail";
	public static final String	UNREAD_MAIL						= "UnReadMail";
	/**
	 * Starts with a space and has no subject, so it reads as a sentence only after a contact name:
	 * "x" + USER_DOESNOT_EXIST gives "x unavailable. Please enter number or other contact name".
	 */
	public static final String	USER_DOESNOT_EXIST				= " unavailable. Please enter number or other contact name";
	public static final String	ProvideMailID					= "ProvideMailID";
	public static final String	SAVING_NEW_CONTACT				= "Do you wish to save new contact ?";
	/**
	 * YES is "Yes"; SAY_YES ("SayYes") and YESORNO ("YesOrNo") are separate tokens and never equal
	 * it.
	 */
	public static final String	YES								= "Yes";
	public static final String	NO_DATA							= "You are not entered any data for modification. Modification cancelled";
	public static final String	NO_DATA_FOUND					= "No data in this contact. Modification cancelled.";
	public static final String	INVALID_SMS_INPUT				= "Invalid command!! Please say SEND SMS TO followed by name or number";
	public static final String	SEND_SMS						= "SendSMS";
	public static final String	REPLY_SMS						= "ReplySMS";
	public static final String	DELETE_SMS_CANCEL				= "Delete SMS cancelled.";
	public static final String	MODIFY_FIELDS					= "ModifyFields";
	public static final String	ENTER_CITY						= "EnterCity";
	public static final String	ENTER_DELETE_NAME				= "EnterDeleteName";
	public static final String	MULTIPLE_ID						= "MultipleId";
	public static final String	MULTIPLE_DELETE_NAME			= "MultipleDeleteName";
	public static final String	REPLYING_MSG					= "ReplyingSecondMessage";
	public static final String	FORWERDING_MSG					= "ForwardingMessage";
	public static final String	SENT_FAILED						= "SMS failed, please try again later!!";
	public static final String	SENT_SMS						= "SMS sent successfully";
	public static final String	CALL_CANCEL						= "Calling cancelled";
	public static final String	CALL_VALID_NUMBER				= "Invalid command!! Please say CALL or DIAL followed by name or number";
	public static final String	SAY_YES_OR_NO					= "Please say to read next SMS or reply or forward or delete or cancel!!";
	public static final String	FORW_SMS						= "ForwardSMS";
	public static final String	READ_SMS						= "Reading SMS";
	public static final String	SEARCH_CONTACT					= "SearchContact";
	public static final String	YESORNO_SMS						= "YesorNoSMS";
	public static final String	SAY_YES_NO						= "Please say yes or no!!";
	/**
	 * Matches in wording the second and third prompts, ENTER_SECOND_EMERGENCY_NUMBER and
	 * ENTER_THIRD_EMERGENCY_NUMBER.
	 */
	public static final String	ENTER_EMERGENCY_NUMBER			= "You can save 3 emergency number. Please enter first emergency number.";
	public static final String	SAVE_CONTACT					= "SaveContact";
	public static final String	SAVE_EMERGENCY_NUMBER			= "SaveEmergencyNumber";
	public static final String	SAVE_NUMBER						= "SaveNumber";
	public static final String	CALL							= "Call";
	public static final String	MULTIPLE_SMS_NUMBER				= "MultipleSMSNumber";
	public static final String	INVALID_DELETE_INPUT			= "Invalid command!! Please say DELETE CONTACT followed by name";
	public static final String	GET_P_NUM						= "GetPNum";
	public static final String	GET_NUM							= "GetNumber";
	public static final String	GET_SMS_BODY					= "Getsmsbody";
	public static final String	MAKE_CALL						= "Please wait.., Making Call!!!";

	public static final String	DELETING_CONTACT				= "Shall I delete this contact?";
	public static final String	SV_MSG_STR						= "Please wait. I am saving  your contact";
	public static final String	MODIFYING_CONTACT				= "Shall I modify this contact?";
	public static final String	SV_MSG_STR_NAME					= "Tell me the name.";
	public static final String	SEND_MAIL						= "SendMail";
	public static final String	READ_YESORNO					= "ReadYesOrNo";
	public static final String	READ_MAIL_VOICE					= "Opening first five mails from selected account";
	public static final String	GET_EM_SUBJECT					= "GetEMSUB";
	public static final String	GET_EM_BODY						= "GetEMBD";
	public static final String	MAIL_SENT_VOICE					= "Mail sent successfully";
	public static final String	INVALID_NUM						= "Number is mandatory,Please enter the number";
	public static final String	INVALID_NAME					= "Name is mandatory,Please enter the name";
	public static final String	GET_EM_LIST						= "GetEMLST";
	/**
	 * READ_MSG is the token "ReadMessage"; the spoken phrase is I_MSG ("read message") further
	 * down.
	 */
	public static final String	READ_MSG							= "ReadMessage";
	public static final String	REPLY_MSG						= "ReplyMessage";
	public static final String	INSTALL_APP						= "Install_App";
	/**
	 * "install" is a prefix of I_INSTALL_APP ("install app"), so a startsWith or contains test for
	 * I_INSTALL also accepts the longer phrase; test the longer one first where each needs its own
	 * branch.
	 */
	public static final String	I_INSTALL						= "install";
	public static final String	I_INSTALL_APP					= "install app";
	public static final String	I_CALENDAR_DAY					= "today's day";
	/**
	 * "date" also occurs inside I_UPDATE and UPDATE ("update"), so a contains test for
	 * I_CALENDAR_DATE accepts an update command too.
	 */
	public static final String	I_CALENDAR_DATE					= "date";
	public static final String	CALENDAR						= "Calendar";
	public static final String	GET_RECV_CALL_LOGS				= "GetReceivedCallLogs";
	public static final String	GET_MISD_CALL_LOGS				= "GetMissedCallLogs";
	public static final String	GET_DIAL_CALL_LOGS				= "GetDialedCallLogs";
	public static final String	GET_YES							= "GetYes";
	public static final String	GET_ALL_CALL_LOGS				= "GetAllCallLogs";

	/**
	 * The trailing space means an appended contact name follows after exactly one space.
	 */
	public static final String	NOREAD							= "No read messages found by this contact ";

	// additional commands
	public static final String	I_SV_CONTACT_AS					= "save contact as";
	/**
	 * "save contact" is a prefix of I_SV_CONTACT_AS ("save contact as") just above, so the longer
	 * phrase has to be checked first to be recognised on its own.
	 */
	public static final String	I_SV_CONTACT					= "save contact";
	public static final String	I_CRT_NW_CONTACT				= "create new contact";
	public static final String	SAVE_SUCCESS					= "Contact added successfully";
	public static final String	I_MODIFY						= "modify";
	public static final String	I_CHANGE						= "change";
	public static final String	I_EDIT							= "edit";
	public static final String	MULTIPLE_MODIFY_NAME			= "MultipleModifyName";
	/**
	 * "contact" is contained in I_CONTACTS ("contacts") and in I_SV_CONTACT, so contains tests for
	 * it overlap with both.
	 */
	public static final String	I_CONTACT						= "contact";
	public static final String	I_NAME							= "name";
	public static final String	CALL_COMPLETE					= "Your call is completed! Thank you for using Pero!!";

	public static final String	REPLACE							= "replace";

	public static final String	I_SW							= "show";
	public static final String	I_VW							= "view";
	public static final String	I_SD							= "send";

	/**
	 * I_MAIL_TO ("mail to") ends each of the other three mail phrases, and all four contain I_ML
	 * ("mail").
	 */
	public static final String	I_SD_ML_TO						= "send mail to";
	public static final String	I_PLS_SD_ML_TO					= "please send a mail to";
	public static final String	I_MAIL_TO						= "mail to";
	public static final String	I_PLS_ML_TO						= "please mail to";
	public static final String	MODIFY_SUCCESSFUL				= "Contact modified successfully. Thank you for using pero";
	public static final String	DELETE_SUCCESSFUL				= "Contact deleted successfully. Thank you for using pero";

	public static final String	I_CONTACTS						= "contacts";
	/**
	 * These are four question phrasings for a day lookup; I_DAY_OF and I_DAY_OFF differ only in
	 * their first word, "which" against "what".
	 */
	public static final String	I_DAY							= "which is the day on";
	public static final String	I_DAY_OF							= "which is the day of";
	public static final String	I_DAY_ON						= "what is the day on";
	public static final String	I_DAY_OFF						= "what is the day of";
	public static final String	I_TIME							= "what is the time now";
	public static final String	I_CU_TIME						= "time";

	public static final String	MODIFY_CANCEL					= "Modifying contact cancelled";

	public static final String	MODIFY_CONTACT_FIELDS			= "ModifyContactFields";
	public static final String	DELETE_CANCEL					= "Deleting contact cancelled";
	public static final String	DELETE_CONTACT					= "Deletecontact";

	public static final String	TO_FIELD						= "TO";
	public static final String	SMS								= "sms to";

	public static final String	SKIP							= "Skip";

	public static final String	MOBILE							= "Mobile";
	public static final String	HOME							= "Home";

	public static final String	GET_NAME						= "GetName";
	public static final String	CALL_LOGS						= "CallLogs";
	public static final String	CALL_EMERGENCY_NUMBER			= "CallEmergencyNumber";
	public static final String	GET_SAVE_INFO					= "GetSaveInfo";
	public static final String	GET_SMS_NUMBER					= "GetSMSNumber";
	public static final String	FORW_YESORNO					= "ForwardYesorNo";

	public static final String	ADD								= "add";
	public static final String	Alarm							= "Alarm";
	public static final String	CALCULATOR						= "Calculator";
	public static final String	CALL_LOGS_EMPTY					= "Call Log is empty.";
	public static final String	CHANGE							= "change";
	public static final String	CHECK_FOR_NEXT_SMS				= "Do you want me to read the next sms or reply or forward or delete or cancel";
	public static final String	CONTACT_UNAVAILABLE				= "Contact unavailable.";
	public static final String	DELETE							= "Delete";
	public static final String	DONE							= "Done";
	/**
	 * Same value "CallLogs" as CALL_LOGS above, so the two names compare equal.
	 */
	public static final String	GET_CL_LOGS						= "CallLogs";
	public static final String	GET_EM_ID						= "GetMID";
	public static final String	HELP							= "Help";
	public static final String	INVALID_CITY					= "I could not find the given location";
	public static final String	INVALID_DATE					= "Invalid Date!! Please enter correct date";
	public static final String	INVALID_MSG						= "Parden! I could not hear you!";
	public static final String	INVALID_NUMBER					= "Invalid Number. Please enter numerical value";
	public static final String	MODIFY_CONTACT					= "ModifyContact";
	public static final String	MSG_NOTIFICATION				= "Do you want to send SMS to this contact?";
	/**
	 * The trailing space lets the duplicated name be appended after it.
	 */
	public static final String	MULTIPLE_CONTACT_NAME			= "Sorry I Cant Delete. There are Multiple contact with name ";
	public static final String	NAME							= "Name";
	public static final String	NEXTFIELD						= "NextField";
	public static final String	OPEN_APP						= "Open";
	public static final String	OPEN_CALL_LOGS					= "Opening call logs";
	public static final String	OPEN_DIAL_CALLS					= "Opening dialed numbers";
	public static final String	OPEN_MISD_CALLS					= "Opening missed calls";
	public static final String	OPEN_RECV_CALLS					= "Opening received calls";
	/**
	 * Differs from SAVING_NEW_CONTACT only by the words "new contact"; both end with " ?".
	 */
	public static final String	SAVING_CONTACT					= "Do you wish to save ?";
	public static final String	SECOND_EMERGENCY_NUMBER			= "SecondEmergencyNumber";
	public static final String	TEXT							= "text to";
	public static final String	THIRD_EMERGENCY_NUMBER			= "ThirdEmergencyNumber";
	/**
	 * Same value "update" as I_UPDATE, just as ADD equals I_ADD and CHANGE equals I_CHANGE.
	 */
	public static final String	UPDATE							= "update";

	public static final String	I_ADD							= "add";
	public static final String	I_CALL							= "call";
	public static final String	I_CALL_LOGS						= "call logs";
	public static final String	I_CREATE						= "create";
	public static final String	I_DELETE						= "delete";
	public static final String	I_DIAL							= "dial";
	/**
	 * These are three single verbs alongside I_DELETE, and none of the four contains another.
	 */
	public static final String	I_DROP							= "drop";
	public static final String	I_EML							= "email";
	public static final String	I_ERASE							= "erase";
	public static final String	I_GT_CL_LOGS					= "get call logs";
	public static final String	I_MSG							= "read message";
	public static final String	I_OP_CL_LOGS					= "open call logs";
	public static final String	I_PLS_CL						= "please call";
	public static final String	I_PLS_CL_TO						= "please call to";
	public static final String	I_PLS_DIAL						= "please dial";
	public static final String	I_PLS_MK_CL_TO					= "please make a call to";
	/**
	 * "read" begins I_MSG, I_SMS, I_TEXT and I_RD_ML, so a startsWith test for I_RD accepts each
	 * of those.
	 */
	public static final String	I_RD							= "read";
	public static final String	I_SAVE							= "save";
	public static final String	I_SH_CL_LOGS					= "show call logs";
	public static final String	I_SMS							= "read sms";
	/**
	 * This is the lowercase counterpart of TEMPERATURE; the two match only under equalsIgnoreCase.
	 */
	public static final String	I_TEMPERATURE					= "temperature";
	public static final String	I_TEXT							= "read text";
	public static final String	I_VIEW							= "view sms";
	public static final String	I_VI_CL_LOGS					= "view call logs";
	public static final String	I_VW_ML							= "view mail";
	/**
	 * "weather" begins I_WEATHER_REPORT, so the report phrase must be tested first if it needs
	 * separate handling.
	 */
	public static final String	I_WEATHER						= "weather";
	public static final String	I_WEATHER_REPORT				= "weather report";

}
