/*
 * Covers device activation from a cold start. It checks what a new device stores and sees in the
 * menu, what a refused device shows and how it recovers on retry, that leaving after a refusal
 * stops the retries, and that stored keys skip activation. Each test controls ANDROID_ID through
 * AppStart before launching, and reads the outcome from the shared preferences.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import device.AppStart;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class ActivationScreenTest extends AppTestBase {

	@Test
	public void newDeviceIsActivatedAndOpensMenuAndPromotions() throws Exception {
		open();
		assertTrue(prefs().getString("mid", "").startsWith("M"));
		// 24 characters is the DESede key length that CryptoUtilTest requires.
		assertEquals(24, prefs().getString("rskey", "").length());
		// Eight rows: the MENU header, four filters, PRIVILEGE and the three sample partners.
		AppStart.idleUntil(() -> menu().getAdapter().getCount() == 8);
		assertEquals("  MENU\n  ALL\n  TODAY\n  ENDING SOON\n  PRIVILEGE\n  Gold Card\n  Student Pass\n  Senior Club\n",
				AppStart.rows(menu()));
		assertTrue(titles().contains("20% off all coffee"));
	}

	@Test
	public void refusalShowsServersMessageAndActivationIsTriedAgain() throws Exception {
		AppStart.setAndroidId(null); // no ANDROID_ID: the backend refuses
		Activity activation = AppStart.launch();
		TextView error = activation.findViewById(R.id.activation_error_text);
		AppStart.idleUntil(() -> error.getText().length() > 0);
		assertEquals("Device id is missing", error.getText().toString());
		// A refusal stores no mid.
		assertEquals(null, prefs().getString("mid", null));

		// Only the id changes here; no further user action is taken before the next activity is
		// checked.
		AppStart.setAndroidId("test-device");
		assertEquals(MainActivity.class, AppStart.next().getClass());
		assertNotNull(prefs().getString("rskey", null));
	}

	@Test
	public void leavingAfterARefusalStopsTheRetries() throws Exception {
		AppStart.setAndroidId(null);
		Activity activation = AppStart.launch();
		TextView error = activation.findViewById(R.id.activation_error_text);
		AppStart.idleUntil(() -> error.getText().length() > 0);
		activation.onBackPressed();

		AppStart.setAndroidId("test-device"); // a retry would now be accepted
		// The wait uses wall-clock time, so this test really runs for about twelve seconds.
		long afterRetry = System.currentTimeMillis() + 12000;
		AppStart.idleUntil(() -> System.currentTimeMillis() > afterRetry);
		assertEquals(null, prefs().getString("mid", null));
	}

	@Test
	public void activatedDeviceGoesStraightToMainActivity() throws Exception {
		// With both keys already stored, launching goes straight on without contacting the backend
		// for activation.
		prefs().edit().putString("mid", "M1").putString("rskey", "K").commit();
		Activity activation = AppStart.launch();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The activation screen finishes, so Back from the main screen cannot return to it.
		assertTrue(activation.isFinishing());
	}
}
