/*
 * Reaches the registration form by opening the app with no stored userid, tapping the first
 * promotion and then its redeem button. submit fills the three fields, taps register, and returns
 * the latest alert's message. The tests cover a valid form stored by the backend with gender 2 for
 * female, the order of the field checks, the exclusive radio buttons, and a server refusal that
 * saves no userid.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import device.AppStart;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class RegistrationScreenTest extends AppTestBase {

	private void openForm() throws Exception {
		open();
		tap(list(), 0);
		tap(R.id.promotion_redeem_button);
		assertContent(RegistrationScreen.class);
	}

	private String submit(String name, String email, String mobile) {
		View form = content().getView();
		((EditText) form.findViewById(R.id.reg_name)).setText(name);
		((EditText) form.findViewById(R.id.reg_email)).setText(email);
		((EditText) form.findViewById(R.id.reg_mobile)).setText(mobile);
		tap(R.id.reg_button);
		// The latest dialog stays the latest until another one is shown, so a submit that raises
		// no alert returns the previous message rather than null.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void validFormIsSentEncryptedAndOpensTheQrCode() throws Exception {
		openForm();
		tap(R.id.reg_female_radio);
		submit("Ann Lee", "ann@example.com", "0123456789");
		AppStart.idleUntil(() -> content() instanceof RedeemScreen);
		String userid = prefs().getString("userid", null);
		// The backend keys users by the userid that the app saved, and stores the female choice as
		// "2".
		assertEquals(Arrays.asList("Ann Lee", "ann@example.com", "0123456789", "2"), backend.users.get(userid));
	}

	@Test
	public void invalidFieldsShowTheirAlertAndSendNothing() throws Exception {
		openForm();
		// Empty fields are checked first, name before email before mobile, and the formats after
		// that; nine digits fail where ten pass.
		assertEquals("Please enter your name.", submit("", "ann@example.com", "0123456789"));
		assertEquals("Please enter your email address.", submit("Ann", "", "0123456789"));
		assertEquals("Please enter your mobile number.", submit("Ann", "ann@example.com", ""));
		assertEquals("Invalid email address", submit("Ann", "ann@example", "0123456789"));
		assertEquals("Invalid mobile number.", submit("Ann", "ann@example.com", "012345678"));
		// No failed check sends anything to the backend.
		assertTrue(backend.users.isEmpty());

		RadioButton male = (RadioButton) content().getView().findViewById(R.id.reg_male_radio);
		RadioButton female = (RadioButton) content().getView().findViewById(R.id.reg_female_radio);
		male.performClick();
		female.performClick();
		assertFalse(male.isChecked());
		male.performClick();
		assertFalse(female.isChecked());
	}

	@Test
	public void serverRefusalShowsItsMessage() throws Exception {
		openForm();
		// The mid is changed after open(), so activation and the list already used the accepted
		// one.
		prefs().edit().putString("mid", "M0").commit();
		submit("Ann Lee", "ann@example.com", "0123456789");
		AppStart.idleUntil(() -> "Unknown device, please activate again".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals(null, prefs().getString("userid", null));
	}
}
