/*
 * Shows a redemption QR code for one offer. Once the activity exists, the stored user id and the
 * offer's row id from DynamicData are joined and encrypted with DESede into Base64 through
 * CryptoUtil, then drawn as a 150x150 QR bitmap into the image view. setItemId must be called
 * before the fragment reaches onActivityCreated, since itemid is read only there. The views found
 * in onCreateView are used afterwards. The more-offers button clears the back stack and asks
 * MainActivity to show its main content.
 */
package com.fl.mobile.publika;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.database.DynamicData;
import com.fl.mobile.publika.util.CryptoUtil;
import com.fl.mobile.publika.util.QRCodeImageGenerator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.loopj.android.http.RequestParams;

public class RedeemScreen extends SherlockFragment {

	SharedPreferences settings;
	ImageView qrcodeImg;
	Button moreOfferButton;
	/**
	 * Index into DynamicData.rowID. It stays 0, the first row, unless setItemId runs before
	 * onActivityCreated.
	 */
	int itemid = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_redeem_screen, null);
		qrcodeImg = (ImageView) v.findViewById(R.id.redeem_qrcode_img);
		moreOfferButton = (Button) v.findViewById(R.id.redeem_moreoffer_button);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		RequestParams params = new RequestParams();	

		CryptoUtil cu = new CryptoUtil();
		cu.setPrivateKey("QR_DESEDE_KEY_PLACEHOLDER");

		settings = getActivity().getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);

		// user id and offer row id, joined by the "##!!" separator
		String qrcode = settings.getString("userid", null).toString()+"##!!"+DynamicData.rowID.get(itemid).toString();
		System.out.println("qrcode: "+qrcode+":"+cu.encryptToBase64DESede(qrcode));
		// The same plaintext is encrypted again here, so the printed value and the drawn one come
		// from separate calls.
		generateQRCode(cu.encryptToBase64DESede(qrcode));

		moreOfferButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// popBackStack(0, 0) pops every entry above the one with id 0. Because the flags
				// are 0, that entry itself stays on the stack.
				getActivity().getSupportFragmentManager().popBackStack(0,0);   
				// Only a MainActivity host is told to show its main content. Any other host just
				// gets the pop.
				if(getActivity() instanceof MainActivity){

					MainActivity mainActivity = (MainActivity)getActivity();
					mainActivity.showMainContent();
				}
			}

		});
	}

	public void setItemId(int input){
		itemid = input;
	}

	private void generateQRCode(String code) {
		try {
			Bitmap bitmap = QRCodeImageGenerator.encodeAsBitmap(code, BarcodeFormat.QR_CODE, 150, 150);
			qrcodeImg.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
