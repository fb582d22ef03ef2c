/*
 * Collects name, email, mobile number and gender, checks them on the device, and posts them
 * encrypted to the registration endpoint. onCreateView binds the widgets and loads the shared
 * preferences, and onActivityCreated wires the listeners, so register can only run after both.
 * Each field is DESede-encrypted with the key stored under "rskey" and sent with the stored "mid".
 * The reply is decrypted and split on "##!!". On success its third part is saved as "userid", and
 * a RedeemScreen for the chosen position replaces this screen. setPosition must be called before
 * the register button is pressed.
 */
package com.fl.mobile.publika;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.actionbarsherlock.app.SherlockFragment;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.util.CryptoUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class RegistrationScreen extends SherlockFragment {

	Button registerButton;
	EditText nameField;
	EditText emailField;
	EditText phoneField;
	RadioButton maleRadio;
	RadioButton femaleRadio;

	ProgressDialog loading;

	AsyncHttpClient client = new AsyncHttpClient();
	SharedPreferences settings;
	
	/**
	 * Offer index that is passed on to RedeemScreen.setItemId after a successful registration.
	 */
	int position = 0;
	
	public void setPosition(int inputPosition){
		position = inputPosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("test","monitor create view");
		View v = inflater.inflate(R.layout.activity_registration_screen, null);

		settings = getActivity().getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);

		nameField = (EditText) v.findViewById(R.id.reg_name);
		emailField = (EditText) v.findViewById(R.id.reg_email);
		phoneField = (EditText) v.findViewById(R.id.reg_mobile);
		registerButton = (Button) v.findViewById(R.id.reg_button);

		maleRadio = (RadioButton) v.findViewById(R.id.reg_male_radio);
		femaleRadio = (RadioButton) v.findViewById(R.id.reg_female_radio);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loading = new ProgressDialog(getActivity());
		loading.setMessage("Please wait ...");

		registerButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failing one is shown: empty fields
				// first, then the email format, then the phone. The phone must pass
				// isGlobalPhoneNumber and be exactly 10 characters, so "0123456789" passes while
				// "+910123456789" (13 characters) is rejected.
				if(nameField.length() <= 0){
					alert("Please enter your name.");
				}
				else if(emailField.length() <= 0){
					alert("Please enter your email address.");
				}
				else if(phoneField.length() <= 0){
					alert("Please enter your mobile number.");
				}
				else if(!isValidEmail(emailField.getText().toString())){
					alert("Invalid email address");
				}
				else if(!PhoneNumberUtils.isGlobalPhoneNumber(phoneField.getText().toString())
						|| phoneField.getText().length() !=10){
					alert("Invalid mobile number.");
				}
				else{
					register();
				}
			}
		});

		// The two radio buttons are kept mutually exclusive by hand: clicking one unchecks the
		// other.
		maleRadio.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				System.out.println("checked male");
				femaleRadio.setChecked(false);
			}
		});
		femaleRadio.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				System.out.println("checked female");
				maleRadio.setChecked(false);
			}
		});
	}
	
	/**
	 * Null gives false. Otherwise the whole sequence must match Android's EMAIL_ADDRESS pattern,
	 * since matches() does not accept a match on only part of it.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	private void jumpToMainScreen(){
		System.out.println("jumptonextscreen");
		getActivity().getSupportFragmentManager().popBackStack(0,0);   

		RedeemScreen newContent = new RedeemScreen();
		newContent.setItemId(position);

		// start a new fragment
		if (newContent != null && getActivity() != null && getActivity() instanceof MainActivity) {
			// The switch happens only when the host is a MainActivity. With any other host the
			// back stack is still popped, but no RedeemScreen appears.
			MainActivity mainActivity = (MainActivity)getActivity();
			mainActivity.switchContent(newContent);            
		}
	}


	/**
	 * Hides the soft keyboard using each of the three fields' window tokens. Flag 0 adds no extra
	 * conditions to hiding.
	 */
	public void hideKeyboard() {   
		InputMethodManager inputMethodManager = (InputMethodManager)  getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(phoneField.getWindowToken(), 0);
	}

	private void register(){

		hideKeyboard();
		loading.show();

		final RequestParams params = new RequestParams();	

		CryptoUtil cu = new CryptoUtil();
		// The request key is read from preferences under "rskey", and the server id is read under
		// "mid".
		cu.setPrivateKey(settings.getString("rskey", null));

		params.put("MID", settings.getString("mid", null));
		params.put("NM", cu.encryptToBase64DESede(nameField.getText().toString()));
		params.put("EMAIL", cu.encryptToBase64DESede(emailField.getText().toString()));
		params.put("MNO", cu.encryptToBase64DESede(phoneField.getText().toString()));
		// Gender is sent as an encrypted "1" for male and "2" otherwise, which includes the case
		// where neither radio button is checked.
		if( maleRadio.isChecked()){
			params.put("GD", cu.encryptToBase64DESede("1"));
		}
		else{
			params.put("GD", cu.encryptToBase64DESede("2"));
		}

		System.out.println(SettingConstant.publika_registration);

		client.post(SettingConstant.publika_registration, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				loading.dismiss();
				
				CryptoUtil cu = new CryptoUtil();
				// The reply is decrypted with a fixed key of its own, not the "rskey" value used
				// to encrypt the request.
				cu.setPrivateKey("RESPONSE_DESEDE_KEY_PLACEHOLDER");

				String decrypted = cu.decryptToStringDESede(response);

				System.out.println(decrypted);
				// Index 0 is the status compared with SERVER_SUCCESS. On success, index 2 holds
				// the user id. Otherwise, index 1 holds the message shown to the user.
				String[] respondString = decrypted.split("##!!");

				if(respondString[0].equals(SettingConstant.SERVER_SUCCESS)){
					// register successfully

					SharedPreferences.Editor editor = settings.edit();
					// RedeemScreen later reads "userid" to build its QR code, so it is committed
					// before jumpToMainScreen runs.
					editor.putString("userid", respondString[2]);
					// Commit the edits!
					editor.commit();

					// jump to another screen
					jumpToMainScreen();
				}
				else{
					alert(respondString[1]);
				}
			}

			@Override
			public void onFailure(Throwable e, String response) {
				// Any connection failure dismisses the dialog and shows a fixed message. The
				// fields are left as typed, so the user can press register again.
				loading.dismiss();
				alert("Connection failure\nPlease try again later");
			}
		}); 
		
	}

	/**
	 * Shows a message dialog that the back key cannot dismiss; only the OK button closes it, and
	 * OK does nothing else.
	 */
	private void alert(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
