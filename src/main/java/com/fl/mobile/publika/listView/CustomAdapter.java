/*
 * Builds each promotion row from the index-aligned lists in DynamicData; the values array only
 * sets how many rows there are. getView inflates promosion_tab, fills in the texts, loads the
 * promotion image by URL, and adds one sized ImageView per partner id. It also wires Redeem to
 * open RegistrationScreen or RedeemScreen in MainActivity, depending on whether a userid is saved
 * in preferences. DownloadImageTask fetches a bitmap off the UI thread and changes its view's
 * height to keep the bitmap's aspect ratio.
 */
package com.fl.mobile.publika.listView;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fl.mobile.publika.MainActivity;
import com.fl.mobile.publika.R;
import com.fl.mobile.publika.RedeemScreen;
import com.fl.mobile.publika.RegistrationScreen;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.database.DynamicData;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.InputStream;
import java.net.URL;

public class CustomAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	SharedPreferences settings;

	/**
	 * values must not be longer than the DynamicData lists, because getView reads those lists at
	 * each position below values.length.
	 */
	public CustomAdapter(Context context, String[] values) {
		super(context, R.layout.promosion_tab, values);
		this.context = context;
		this.values = values;
		// The "userid" key decides which screen Redeem opens.
		settings = this.context.getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A new row is inflated on every call and convertView is not reused, so the partner icons are
	 * built again each time a row is shown.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		System.out.println("position getview:" + position);
		View rowView = inflater.inflate(R.layout.promosion_tab, parent, false);

		/** Redeem Button */
		System.out.println("1");
		Button redeemButton = (Button) rowView
				.findViewById(R.id.promotion_redeem_button);
		System.out.println("2");
		// position is captured as final, so the click opens the screen for this row's promotion.
		redeemButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment newContent;

				// The search bar is cleared before any switch, in both branches below.
				if (context instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) context;
					mainActivity.clearSearchBar();
				}

				// A missing userid key (null) sends the user to registration with this position.
				// Any stored value, even an empty string, opens RedeemScreen instead.
				if (settings.getString("userid", null) == null) {
					RegistrationScreen fragment = new RegistrationScreen();
					fragment.setPosition(position);
					newContent = fragment;

					if (newContent != null && context != null) {
						if (context instanceof MainActivity) {
							MainActivity mainActivity = (MainActivity) context;
							mainActivity.switchContent(newContent);
						}
					}
				} else {
					RedeemScreen fragment = new RedeemScreen();
					fragment.setItemId(position);
					newContent = fragment;

					if (newContent != null && context != null) {
						if (context instanceof MainActivity) {
							MainActivity mainActivity = (MainActivity) context;
							mainActivity.switchContent(newContent);
						}
					}
				}
			}
		});

		/** Title */
		TextView titleText = (TextView) rowView
				.findViewById(R.id.promotion_title);
		titleText.setText(DynamicData.rowName.get(position).toString());

		/** Desc 1 */
		TextView desc1 = (TextView) rowView.findViewById(R.id.promotion_desc1);
		desc1.setText(DynamicData.rowOfferDateDesc1.get(position).toString());

		/** Desc 2 */
		TextView desc2 = (TextView) rowView.findViewById(R.id.promotion_desc2);
		desc2.setText(DynamicData.rowOfferDateDesc2.get(position).toString());

		/** merchants' name - desc */
		TextView mercText = (TextView) rowView
				.findViewById(R.id.promotion_mercname);
		mercText.setText(DynamicData.rowMerchantName.get(position).toString());

		/** location - desc */
		TextView location = (TextView) rowView
				.findViewById(R.id.promotion_lotno);
		location.setText(DynamicData.rowLotNo.get(position).toString());

		/** item img */
		ImageView itemImg = (ImageView) rowView.findViewById(R.id.promotion_img);
		// The placeholder drawable is shown while the image URL loads.
		UrlImageViewHelper.setUrlDrawable(itemImg, DynamicData.rowImage.get(position), R.drawable.placeholder);

		/** privileges' img */
		String[] allPriv = DynamicData.rowPromotionPartnerList.get(position).split("@-!-@");
		// Partner ids are joined by "@-!-@": "12@-!-@7" gives two icons, and a string without the
		// separator, even an empty one, gives one entry.
		LinearLayout privLayout = (LinearLayout) rowView
				.findViewById(R.id.promotion_partners_img_layout);
		privLayout.measure(0, 0);
		
		for (int t = 0; t < allPriv.length; t++) {
			LinearLayout.LayoutParams imParams = null;
			// Needs context to be an Activity, otherwise this cast throws.
			float density = ((Activity) context).getResources()
					.getDisplayMetrics().density;

			// Icon size in raw pixels is chosen by exact density: 0.75 gives 48, 1.0 and 1.5 give
			// 60, and 2.0 gives 85. Any other density, such as 3.0, falls back to 48.
			if (density == 0.75) {
				// for LDPI devices
				imParams = new LinearLayout.LayoutParams(48, 48);
			} else if (density == 1.0) {
				// for MDPI devices
				imParams = new LinearLayout.LayoutParams(60, 60);
			} else if (density == 1.5) {
				// for HDPI devices
				imParams = new LinearLayout.LayoutParams(60, 60);
			} else if (density == 2) {
				// for XHDPI devices
				imParams = new LinearLayout.LayoutParams(85, 85);
			} else {
				imParams = new LinearLayout.LayoutParams(48, 48);
			}

			ImageView privImg = new ImageView(context);
			
			new DownloadImageTask(privImg, null);

			// Finds the partner id in privilegeID and uses the image at the same index. If nothing
			// matches, or privilegeID is null, the icon is still added but has no image.
			if(DynamicData.privilegeID != null){
				for(int x = 0 ; x<DynamicData.privilegeID.size(); x++){
					if(allPriv[t].equals(DynamicData.privilegeID.get(x).toString())){
						UrlImageViewHelper.setUrlDrawable(privImg, DynamicData.privilegeImg.get(x));
						break;
					}
				}
			}
			privImg.setPadding(0, 0, 0, 0);
			privLayout.addView(privImg, imParams);
		}

		System.out.println("row end=====");

		return rowView;
	}

	/**
	 * Loads one bitmap from a URL in the background and shows it in bmImage; imgSpinner may be
	 * null.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    ProgressBar imgSpinner;

	    public DownloadImageTask(ImageView bmImage, ProgressBar imgSpinner) {
	        this.bmImage = bmImage;
	        this.imgSpinner = imgSpinner;
	    }

	    /**
	     * Uses only the first URL given. Any exception while opening or decoding is printed, and
	     * the result stays null.
	     */
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap bitmap = null;
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            
	            bitmap = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return bitmap;
	    }

	    /**
	     * Runs on the UI thread. A null bitmap leaves the view unchanged, but the spinner is still
	     * hidden.
	     */
	    protected void onPostExecute(Bitmap result) {
	    	if (result != null) {
	            Log.i("width and heigbbht: ",bmImage.getWidth()+" "+bmImage.getHeight());
	            int itemWidthX2 = bmImage.getWidth();
	            Log.i("width and height: ",result.getWidth()+" "+result.getHeight());
	            int resultWidthX1 = result.getWidth();

	            // scale the view height to keep the bitmap's aspect ratio
	            if (itemWidthX2 != resultWidthX1) 
	            {

	            // Example: a view 300 px wide and a 600x400 bitmap give a divider of 0.5, so the
	            // view height becomes 400 × 0.5 = 200.
	            float divider =(float)bmImage.getWidth() /((float)result.getWidth());
	            int currentHeightY2 = (int)(result.getHeight() * divider);
	            Log.i("new height: ", currentHeightY2+"");
	            bmImage.getLayoutParams().height = currentHeightY2;

	            }

	            bmImage.setImageBitmap(result);
	    	}
	    	
	    	// The spinner is hidden whether or not a bitmap arrived, so a failed load does not
	    	// leave it spinning.
	    	if(imgSpinner!=null){
	    		imgSpinner.setVisibility(View.GONE);
	    	}
	    }
	}
}
