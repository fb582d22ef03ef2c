/*
 * Runs the device-record store on Robolectric's application context and SQLite. Starting empty, it
 * checks that the store reports no activation, that the first insert returns "1", that mid and
 * rskey read back, that activation then reports true, and that email and userid are updated in
 * place. A raw query through statement reads the same row from userinfo.
 */
package com.fl.mobile.publika.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class dmTBLMobileClientInfoTest {

	@Test
	public void keepsTheDeviceRecord() {
		dmTBLMobileClientInfo store = new dmTBLMobileClientInfo(RuntimeEnvironment.getApplication());
		assertFalse(store.isMobileActivated());

		// This first insert returns the string "1".
		assertEquals("1", store.insertNewRecord("M1001", "ABCDEFGHIJKLMNOPQRSTUVWX"));
		assertEquals("M1001", store.getMID());
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", store.getRSKey());
		assertTrue(store.isMobileActivated());

		store.updateEmailUserid("U1", "ann@example.com");
		assertEquals("ann@example.com", store.getEmail());
		assertEquals("U1", store.getUserid());

		Cursor c = store.statement("SELECT mid, userid FROM userinfo");
		assertTrue(c.moveToFirst());
		assertEquals("M1001", c.getString(0));
		assertEquals("U1", c.getString(1));
		// The cursor from statement has to be closed by its caller.
		c.close();
	}
}
