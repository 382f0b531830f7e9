/*
 * Composes and sends an email through one of the device's Google accounts. onCreate fills the To,
 * CC and BCC fields from the shared CommandController email info and the subject and body from the
 * launching intent's extras, then starts a send at once through initializeFetchButton. That method
 * reads the fields back, takes the account selected in the spinner and runs a SendMailInForeground
 * task with the mail OAuth scope. A result returned under the auth-recovery request code reruns
 * the task on success. Status text goes through show, which also relays it to the controller and
 * closes the activity for any message except the initial sending notice.
 */
package com.welrolio.peroPlus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.services.AbstractSendMailTask;
import com.welrolio.pero.services.SendMailInForeground;

public class SendMailActivity extends Activity {
    private static final String TAG = "PlayHelloActivity";

    /**
     * Passed to every send task; onActivityResult routes results carrying this code to
     * handleAuthorizeResult.
     */
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    /**
     * Used only for the Play services error dialog; results with this code are not handled here
     * and fall through to the superclass.
     */
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    public static final String EXTRA_ACCOUNTNAME = "extra_accountname";

    /**
     * OAuth2 scope string handed to each send task, asking for full Gmail access.
     */
    private static final String SCOPE = "oauth2:https://mail.google.com/";

    private TextView mOut;

    private AccountManager mAccountManager;

    private String mEmail;
    private Spinner mAccountTypesSpinner;

    /**
     * Holds account names in the same order as the spinner entries, so a spinner position indexes
     * straight into this array.
     */
    private String[] mNamesArray;
    
    private String emailSubject;
    private String emailBody;
    

    /**
     * After onCreate these are never null: an empty string stands in when the controller's email
     * info has no address.
     */
    private String TO;
    private String CC;
    private String BCC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Inside onCreate");
        setContentView(R.layout.activity_send_mail);
        mOut = findViewById(R.id.message);
        mNamesArray = getAccountNames();
        mAccountTypesSpinner = initializeSpinner(
                R.id.activity_send_mail_account_types_spinner, mNamesArray);

        Bundle extras = getIntent().getExtras();
        
        // A missing body becomes an empty string; the subject gets no such default.
        emailBody = extras.getString("emailBody");
        if (emailBody == null){
        	emailBody = "";
        }
        
        
        // Each address is read from the controller's email info, and null is replaced by "" so the
        // text fields and getters always see a string.
        if (CommandController.getController().geteInfo().getEmailID_TO() != null){
        	TO = CommandController.getController().geteInfo().getEmailID_TO();        	
        }else{
        	TO = "";
        }
        
        if (CommandController.getController().geteInfo().getEmailID_CC() != null){
        	CC = CommandController.getController().geteInfo().getEmailID_CC();
        } else{
        	CC = "";
        }
        
        if (CommandController.getController().geteInfo().getEmailID_BCC() != null){
        	BCC = CommandController.getController().geteInfo().getEmailID_BCC();
        } else{
        	BCC = "";
        }
        

        
        
        EditText emailTo = findViewById(R.id.editText3);
        emailTo.setText(TO);
        
        EditText emailCC = findViewById(R.id.editText6);
        emailCC.setText(CC);
        
        EditText emailBCC = findViewById(R.id.editText7);
        emailBCC.setText(BCC);

        
        EditText emailSubj = findViewById(R.id.editText4);
        emailSubj.setText(extras.getString("emailSubject"));
        
        
        EditText emailTxt = findViewById(R.id.editText5);
       emailTxt.setText(emailBody);
        // This exact text is the one message show does not finish the activity on, so it must
        // match the check in show character for character.
        show(" Sending Mail.... \n Please wait.. ");
        
        // There is no button press: the send starts as soon as the screen is created, using the
        // field values just set.
        initializeFetchButton();
        Log.i(TAG, "After Fetch");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.i(TAG, "Inside onActivityResult");
        if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR) {
            handleAuthorizeResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts to the UI thread so it can be called from a background task; shows the Play services
     * error dialog for the given code.
     */
    public void showErrorDialog(final int code) {
        Log.i(TAG, "Inside showErrorrDialog");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog d = GooglePlayServicesUtil.getErrorDialog(code, SendMailActivity.this,
                        REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                d.show();
            }
        });
    }

    private void handleAuthorizeResult(int resultCode, Intent data) {
        Log.i(TAG, "Inside handleAuthorizeResult");
        // A null result intent counts as an unknown error whatever the result code, so even
        // RESULT_OK without data does not retry.
        if (data == null) {
            show(" Unknown error, Try to send again ");
            return;
        }
        if (resultCode == RESULT_OK) {
            Log.i(TAG, "Retrying");
            // A fresh task is built for the retry; mEmail still holds the account chosen on the
            // first attempt.
            getTask(this, mEmail, SCOPE, REQUEST_CODE_RECOVER_FROM_AUTH_ERROR)
                    .execute();
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            show(" User rejected authorization. ");
            return;
        }
        show(" Unknown error, Try to send again ");
    }

    /**
     * Returns the names of the device's Google accounts; with no accounts the array is empty, the
     * spinner has no items and its selected position is -1.
     */
    private String[] getAccountNames() {
        Log.i(TAG, "Inside getAccountNames");
        mAccountManager = AccountManager.get(this);
        Account[] accounts = mAccountManager.getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }

    private Spinner initializeSpinner(int id, String[] values) {
        Log.i(TAG, "Inside initializeSpinner");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, values);
        Spinner spinner = findViewById(id);
        spinner.setAdapter(adapter);
        return spinner;
    }

    
    /**
     * Runs on the UI thread, shows the text and forwards it to the controller. Any message other
     * than the exact sending notice, such as an error or rejection, also finishes the activity.
     */
    public void show(final String message) {
        Log.i(TAG, "Inside show");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOut.setText(message);
                if (message.equals(" Sending Mail.... \n Please wait.. ")){
                	try {
						CommandController.getController().show(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }else{
                	try {
						CommandController.getController().show(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                	finish();
                }
                
            }
        });
    }

    
    
    private AbstractSendMailTask getTask(SendMailActivity activity, String email, String
            scope, int requestCode) {
        Log.i(TAG, "Inside getTask");
        return new SendMailInForeground(activity, email, scope, requestCode);
    }
    

    private void initializeFetchButton() {
        Log.i(TAG, "Inside Fetch");
        int accountIndex = mAccountTypesSpinner.getSelectedItemPosition();
        // A negative position means the spinner is empty, that is, the device has no Google
        // account.
        if (accountIndex < 0) {
            show(" No account available. Please add an account to the phone first. ");
        } else {
           // With one or more accounts the spinner's default selection is the first, so the first
           // account is used unless changed.
           mEmail = mNamesArray[accountIndex];
           EditText emailTo = findViewById(R.id.editText3);
           String strTo = emailTo.getText().toString();
           
           EditText emailSubj = findViewById(R.id.editText4);
           String strSubj = emailSubj.getText().toString();
           
           EditText emailTxt = findViewById(R.id.editText5);
           String strText = emailTxt.getText().toString();

           // Subject and body are taken from the text fields as they stand and stored on this
           // activity, which is then passed to the send task.
           setEmailSubject(strSubj);
           setEmailBody(strText);

           Log.i(TAG, "Subject " + getEmailSubject());
           Log.i(TAG, "Body " + getEmailBody());
           
           getTask(this, mEmail, SCOPE, REQUEST_CODE_RECOVER_FROM_AUTH_ERROR)
                    .execute();
           Log.i(TAG, "Going out of Fetch");
        }
    }

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public String getTO() {
		return TO;
	}

	public void setTO(String tO) {
		TO = tO;
	}
	
	public String getCC() {
		return CC;
	}

	public void setCC(String cC) {
		CC = cC;
	}
	
	public String getBCC() {
		return BCC;
	}

	public void setBCC(String bCC) {
		BCC = bCC;
	}
	
}
