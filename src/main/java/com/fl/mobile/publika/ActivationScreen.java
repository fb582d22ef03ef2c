/*
 * Entry screen that decides whether the device is already activated. If both the "mid" and "rskey"
 * preferences are stored, it goes straight to MainActivity; otherwise it posts device details to
 * the activation endpoint. A successful decrypted reply stores those two values and moves on. Any
 * other reply, or a network failure, shows the error text and calls scheduleActivation, which runs
 * activation again ten seconds later until the activity is finishing.
 */
package com.fl.mobile.publika;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.util.CryptoUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class ActivationScreen extends SherlockActivity {
	private TextView errorText;
	private Timer timer;
	SharedPreferences settings;
	AsyncHttpClient client = new AsyncHttpClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_screen);
		settings = getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);
		errorText = (TextView)findViewById(R.id.activation_error_text);
		
        // Both values must be present; a device that holds only one of them goes through
        // activation again, which overwrites both on success.
        if (settings.getString("mid", null) != null && settings.getString("rskey",null) != null){
        	jumpToMainScreen();
        }else{
        	activation();
        }
	}
	
	/**
	 * Starts RegistrationScreen and finishes this activity so that Back from the next screen does
	 * not return here.
	 */
	private void jumpToRegScreen(){
		System.out.println("jumptonextscreen");
		Intent goToNextActivity = new Intent(getApplicationContext(), RegistrationScreen.class);
        startActivity(goToNextActivity);
        finish();
	}
	
	/**
	 * Same as jumpToRegScreen but opens MainActivity; finish() keeps this screen off the back
	 * stack.
	 */
	private void jumpToMainScreen(){
		System.out.println("jumptonextscreen");
		Intent goToNextActivity = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(goToNextActivity);
        finish();
	}
	/* device activation; retried every 10 seconds on failure until the screen is left */
    private void activation(){
    	System.out.println("running activation");
    	RequestParams params = new RequestParams();
        
    	params.put("OSTY",SettingConstant.DEVICE_ANDROID);
    	params.put("OSV",Build.VERSION.RELEASE);
		params.put("DVID",Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("ACD","YOUR_ACCOUNT_CODE");
    	
		// If the package cannot be looked up, APV is left out and the request is still sent.
		try {
		    params.put("APV", this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
		}
		
		params.put("PMD",getDeviceName());
		
    	client.post(SettingConstant.trackeractivation, params ,new AsyncHttpResponseHandler() {
    	    @Override
    	    public void onSuccess(String response) {
    	    	CryptoUtil cu = new CryptoUtil();
    	    	cu.setPrivateKey(SettingConstant.BUS_RESPONSE_MASTER_KEY);
    	    	// The reply is decrypted with the fixed response key, not with the per-device
    	    	// rskey that the reply itself delivers.
    	    	String s = cu.decryptToStringDESede(response);
                // Fields are separated by "##!!" with the status first; on success fields 2 and 3
                // are the mid and rskey, so "S##!!x##!!M1##!!K1" (S being the success code) stores
                // mid M1 and rskey K1.
                String[] parts = s.split("##!!");
                if (parts[0].equals(SettingConstant.SERVER_SUCCESS)){  				
                	SharedPreferences.Editor editor = settings.edit();
    				editor.putString("mid",parts[2]);
    				editor.putString("rskey",parts[3]);
    				// commit() writes synchronously, so both values are saved before the next
    				// screen starts and reads them.
    				editor.commit();
    				jumpToMainScreen();
                }else{
                	// A reply with only a status field leaves the previous error text on screen.
                	if (parts.length > 1){
                		System.out.println("error1: " + parts[1]);
        				errorText.setText(parts[1]);
                	}
                	scheduleActivation();
                }      
    	    }
    	    
    	    @Override
            public void onFailure(Throwable e, String response) 
            {	
    	    	errorText.setText(response);
                System.out.println("error2: " + response);
                scheduleActivation();
            }
    	});
    }
    
    /**
     * Sleeps 10 seconds on a background thread, then reruns activation on the main thread unless
     * the activity is finishing, so each failed attempt schedules exactly one new attempt and
     * leaving the screen stops the loop.
     */
    public void scheduleActivation(){
    	new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
    		
			@Override
			protected void onPostExecute(Void result) {
			  super.onPostExecute(result);
			  if (!isFinishing()) activation();
			}
    	}.execute();
    }
     
    /**
     * Avoids repeating the maker when the model already starts with it (case-sensitive):
     * manufacturer "Acme" with model "Acme X1" gives "Acme X1", while "acme" with "X1" gives "Acme
     * X1".
     */
    public String getDeviceName() {
    	  String manufacturer = Build.MANUFACTURER;
    	  String model = Build.MODEL;
    	  if (model.startsWith(manufacturer)) {
    	    return capitalize(model);
    	  } else {
    	    return capitalize(manufacturer) + " " + model;
    	  }
    }
    
    /**
     * Only the first character is uppercased and the rest is kept as is; null or empty input
     * returns an empty string.
     */
    private String capitalize(String s) {
    	  if (s == null || s.length() == 0) {
    	    return "";
    	  }
    	  char first = s.charAt(0);
    	  if (Character.isUpperCase(first)) {
    	    return s;
    	  } else {
    	    return Character.toUpperCase(first) + s.substring(1);
    	  }
    	} 
    
}
