/*
 * With a userid already stored, redeeming row 1 opens the QR screen directly. The test reads the
 * bitmap's pixels, decodes them with ZXing's QRCodeReader, and decrypts the text with DESede to
 * find the user id and the row id joined by ##!!. It then checks that the more-offers button
 * returns to the list with the menu hidden.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fl.mobile.publika.database.DynamicData;
import com.fl.mobile.publika.util.CryptoUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import device.AppStart;

import org.junit.Test;

public class RedeemScreenTest extends AppTestBase {

	@Test
	public void qrCodeHoldsEncryptedUserAndPromotionAndMoreOffersReturns() throws Exception {
		// A stored userid is what skips the registration form that RegistrationScreenTest reaches
		// without one.
		prefs().edit().putString("userid", "U77").commit();
		open();
		list().getAdapter().getView(1, null, list()).findViewById(R.id.promotion_redeem_button).performClick();
		AppStart.idleUntil(() -> true);
		assertContent(RedeemScreen.class);

		ImageView qr = (ImageView) content().getView().findViewById(R.id.redeem_qrcode_img);
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// The ARGB ints go straight to RGBLuminanceSource, and HybridBinarizer turns them back
		// into black and white for the reader.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		CryptoUtil cu = new CryptoUtil();
		cu.setPrivateKey("QR_DESEDE_KEY_PLACEHOLDER");
		// rowID index 1 is the promotion on the clicked row.
		assertEquals("U77##!!" + DynamicData.rowID.get(1), cu.decryptToStringDESede(text));

		tap(R.id.redeem_moreoffer_button);
		assertContent(TrackerListFragment.class);
		assertFalse(menuShown());
	}
}
