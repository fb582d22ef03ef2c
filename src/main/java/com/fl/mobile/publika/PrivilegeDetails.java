/*
 * Detail view for one privilege row, chosen by an index into the parallel row lists in
 * DynamicData. setPosition must be called before the view is created, because onCreateView reads
 * that row's title, lot number and merchant name. Once the activity exists, it wires the redeem
 * button, loads the row image and starts two requests for the highlights and the terms as HTML.
 * Each request hides its spinner and shows its WebView when the reply arrives. The redeem button
 * sends users without a stored userid to RegistrationScreen and others to RedeemScreen, passing
 * the same index on.
 */
package com.fl.mobile.publika;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.database.DynamicData;
import com.fl.mobile.publika.util.CryptoUtil;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.URL;

public class PrivilegeDetails extends SherlockFragment{

	/**
	 * Index into DynamicData's row lists; it defaults to the first row.
	 */
	int position = 0; // current position of the list

	TextView termsandconditionText, highlightText;
	SharedPreferences settings;
	AsyncHttpClient client = new AsyncHttpClient();
	WebView highlightWebView, termsWebView;
	Button redeemButton;
	ImageView itemPic;
	ProgressBar imgSpinner;
	
	private ProgressBar highlightSpinner, tncSpinner;
	
	public void setPosition(int inputPosition){
		position = inputPosition;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
         
       Log.d("test","priv create view:" + position);
       View v = inflater.inflate(R.layout.activity_privilege_details, null);
       
       // Throws if position is outside the row lists, so the index must still be valid whenever
       // the view is rebuilt.
       String mercTitle = DynamicData.rowName.get(position).toString();
       TextView mercNameText = (TextView)v.findViewById(R.id.detail_mercname_title);
       mercNameText.setText(mercTitle);
       
       TextView locationText = (TextView)v.findViewById(R.id.detail_lotnumber);
       locationText.setText(DynamicData.rowLotNo.get(position).toString());
       
       TextView topBarName = (TextView)v.findViewById(R.id.details_topoutlet_name);
       topBarName.setText(DynamicData.rowMerchantName.get(position));
       
       redeemButton = (Button)v.findViewById(R.id.promotion_redeem_button);
       
       highlightSpinner = (ProgressBar)v.findViewById(R.id.details_hl_spinner);
       tncSpinner = (ProgressBar)v.findViewById(R.id.details_tnc_spinnre);
       
       itemPic = (ImageView)v.findViewById(R.id.detail_img);
       
       imgSpinner = (ProgressBar)v.findViewById(R.id.detail_img_loading);
       
       highlightWebView = (WebView)v.findViewById(R.id.details_highlight_webview);
       termsWebView = (WebView)v.findViewById(R.id.details_terms_webview);
       
       return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // settings is loaded here, not in onCreateView, and must be set before the click handler
        // and the two requests read it.
        settings = getActivity().getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);
        
        redeemButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("redeem clicked");
				
				// A missing userid preference is taken to mean the user has not registered, so the
				// index is handed to registration instead of redemption.
				if (settings.getString("userid", null) == null){
					//go to registration page
					RegistrationScreen regScreen = new RegistrationScreen();
					regScreen.setPosition(position);
					
					Fragment newContent = regScreen;
				    if (newContent != null && getActivity() != null){
				    	if (getActivity() instanceof MainActivity){
				    		MainActivity mainActivity = (MainActivity)getActivity();
				      	  	mainActivity.switchContent(newContent);
				    	}
				    }
					
				}else{
					//go to redeem screen
					System.out.println("loading item details");
				       RedeemScreen redeemScreen = new RedeemScreen();
				       redeemScreen.setItemId(position);
				       
				       Fragment newContent = redeemScreen;
				       if (newContent != null && getActivity() != null){
				    	   if (getActivity() instanceof MainActivity){
				    		   MainActivity mainActivity = (MainActivity)getActivity();
				    		   mainActivity.switchContent(newContent);
				    	   }
				       }
				}
			}
		});
        
     	//get details of the promotion/privilege
     	getHighlights();
     	getTermsAndConditions();
     	UrlImageViewHelper.setUrlDrawable(itemPic, DynamicData.rowImage.get(position),R.drawable.placeholder);
     
     	// Both WebViews start hidden; the reply callbacks run later, after these lines, and make
     	// each view visible once its content or error message is loaded.
     	termsWebView.setVisibility(View.GONE);
     	highlightWebView.setVisibility(View.GONE);
    }
    
    /**
     * Sends the stored mid and, as PID, the row id encrypted with the per-device rskey. The reply
     * is decrypted with the fixed response key and loaded as HTML with no base URL.
     */
    private void getHighlights(){
   	 RequestParams params = new RequestParams();
   	 CryptoUtil cu = new CryptoUtil();
   	 cu.setPrivateKey(settings.getString("rskey",null));
    	params.put("MID",settings.getString("mid",null));
    	params.put("PID",cu.encryptToBase64DESede(DynamicData.rowID.get(position)));
    	
    	System.out.println(settings.getString("mid",null));
    	System.out.println(cu.encryptToBase64DESede(DynamicData.rowID.get(position)));
    	System.out.println(SettingConstant.publika_privilege_highlights + ":" + cu.encryptToBase64DESede(DynamicData.rowID.get(position)));
    	client.post(SettingConstant.publika_privilege_highlights, params ,new AsyncHttpResponseHandler() {
    	    @Override
    	    public void onSuccess(String response) 
    	    {
    	    	// Errors are only printed; the spinner is hidden before decryption, so if
    	    	// decryption throws, the WebView stays hidden and nothing is shown.
    	    	try{
    	    		System.out.println(response);
    	    		highlightSpinner.setVisibility(View.GONE);
    	    		CryptoUtil cu = new CryptoUtil();
    	    		cu.setPrivateKey(SettingConstant.BUS_RESPONSE_MASTER_KEY);
    	    		String s = cu.decryptToStringDESede(response);
    	    			System.out.println(s);
    	    			highlightWebView.setVisibility(View.VISIBLE);
    	    			highlightWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8",null);
    	    	}catch(Exception e){
    	    		e.printStackTrace();
    	    	}
    	    }
    	    
    	    @Override
            public void onFailure(Throwable e, String response) 
            {
    	    	highlightSpinner.setVisibility(View.GONE);
    	    	highlightWebView.setVisibility(View.VISIBLE);
    	    	// On failure, a fixed connection message is shown in place of the highlights.
    	    	highlightWebView.loadDataWithBaseURL(null, "Connection failure<br>Please try again later", "text/html", "utf-8",null);
            }
    	});
    }
    
    /**
     * Same request and reply handling as getHighlights, sent to the terms endpoint and shown in
     * termsWebView with its own spinner.
     */
    private void getTermsAndConditions(){
      	 RequestParams params = new RequestParams();
      	 	CryptoUtil cu = new CryptoUtil();
    	  	cu.setPrivateKey(settings.getString("rskey",null));
       	params.put("MID",settings.getString("mid",null));
       	params.put("PID",cu.encryptToBase64DESede(DynamicData.rowID.get(position)));
       	
       	System.out.println(SettingConstant.publika_privilege_tnc);
       	client.post(SettingConstant.publika_privilege_tnc, params ,new AsyncHttpResponseHandler() {
       	    @Override
       	    public void onSuccess(String response) 
       	    {
       	    	try{
       	    		tncSpinner.setVisibility(View.GONE);
       	    		CryptoUtil cu = new CryptoUtil();
       	    		cu.setPrivateKey(SettingConstant.BUS_RESPONSE_MASTER_KEY);
       	    		String s = cu.decryptToStringDESede(response);
       	    			System.out.println(s);
       	    			termsWebView.setVisibility(View.VISIBLE);
       	    			termsWebView.loadDataWithBaseURL(null, s, "text/html", "utf-8",null);
       	    	}catch(Exception e){
       	    		e.printStackTrace();
       	    	}
       	    }
       	    
       	    @Override
               public void onFailure(Throwable e, String response) 
               {
       	    	tncSpinner.setVisibility(View.GONE);
       	    	termsWebView.setVisibility(View.VISIBLE);
       	    	termsWebView.loadDataWithBaseURL(null, "Connection failure<br>Please try again later", "text/html", "utf-8",null);
               }
       	});
    }
    
    /**
     * Downloads a bitmap from the first URL on a background thread. On the main thread it then
     * sets the bitmap into the view, resizing the view to keep the bitmap's proportions.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        ProgressBar imgSpinner;

        public DownloadImageTask(ImageView bmImage, ProgressBar imgSpinner) {
            this.bmImage = bmImage;
            this.imgSpinner = imgSpinner;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                // Any download or decode error leaves the bitmap null, which onPostExecute treats
                // as nothing to show.
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
        	if (result != null){
        		Log.i("width and heigbbht: ", "" + bmImage.getWidth() + " " + bmImage.getHeight());
        		int itemWidthX2 = bmImage.getWidth();
        		
        		Log.i("width and height: ", "" + result.getWidth() + " " + result.getHeight());
        		int resultWidthX1 = result.getWidth();
        		// Example: a view 480 wide and a 240x160 bitmap give a divider of 2.0 and a view
        		// height of 320, with the width kept at 480.
        		if (itemWidthX2 != resultWidthX1){		
          				// scale the view height to keep the bitmap's aspect ratio
          				float divider = (float)bmImage.getWidth() / (float)result.getWidth();
          				System.out.println("divided:"+divider);
          				int currentHeightY2 = (int)(result.getHeight() * divider);
          				Log.i("new height: ", "" + currentHeightY2);
          				bmImage.getLayoutParams().width = itemWidthX2;
          	    		bmImage.getLayoutParams().height = currentHeightY2;
        		}
        		bmImage.setImageBitmap(result);
        	}
        	// The spinner is hidden whether or not a bitmap arrived.
        	if (imgSpinner != null)
        		imgSpinner.setVisibility(View.GONE);
        }
    }

}
