/*
 * Drives the side menu over the dated catalogue. The first test checks the default TODAY list for
 * the current weekday, then ALL, ENDING SOON, a partner and TODAY again, along with when the menu
 * pane shows. Other tests check that a left swipe hides the menu, and that a server refusal and
 * then a failed connection appear as the empty-list message.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;

import device.AppStart;

import org.junit.Test;

import java.nio.file.Path;
import java.util.Calendar;

public class MenuFragmentTest extends AppTestBase {

	@Override
	protected Path data() throws Exception {
		return datedData();
	}

	@Test
	public void menuRowsFilterThePromotionListAndShowIt() throws Exception {
		open();
		// The expected TODAY list depends on the day the test runs: the weekend offer replaces the
		// weekday offer on Saturday and Sunday, and the coming offer never appears.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String today = day == Calendar.SATURDAY || day == Calendar.SUNDAY
				? "Every day offer,Weekend offer,Last days offer"
				: "Every day offer,Weekday offer,Last days offer";
		assertEquals(today, titles());
		assertTrue(menuShown());

		tap(menu(), 1); // ALL
		assertEquals("Every day offer,Weekday offer,Weekend offer,Last days offer,Coming offer", titles());
		assertFalse(menuShown());

		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(menuShown());
		tap(menu(), 3); // ENDING SOON
		assertEquals("Last days offer", titles());
		// P03 belongs to Delta Store and Alpha Cafe. The coming offer shows here although it has
		// not started, so the partner filter ignores dates.
		tap(menu(), 7); // Senior Club, partner P03
		assertEquals("Last days offer,Coming offer", titles());
		tap(menu(), 2); // TODAY
		assertEquals(today, titles());
	}

	@Test
	public void swipeLeftOnTheMenuShowsTheContent() throws Exception {
		open();
		// A 250 px rightward swipe in 100 ms leaves the menu up, while the same swipe leftward
		// hides it.
		swipe(menu(), 50, 300);
		assertTrue(menuShown());
		swipe(menu(), 300, 50);
		assertFalse(menuShown());
	}

	@Test
	public void serverStatusAndFailedConnectionShowOnTheEmptyList() throws Exception {
		// The key is 24 characters long but mid M1 is unknown to the backend, so the list shows
		// the server's status instead of rows.
		prefs().edit().putString("mid", "M1").putString("rskey", "ABCDEFGHIJKLMNOPQRSTUVWX").commit();
		open();
		AppStart.idleUntil(() -> emptyText().isShown());
		assertEquals("Unknown device, please activate again", emptyText().getText().toString());

		backend.stop();
		// With the backend stopped, the empty-list button's retry can only fail to connect.
		main.findViewById(R.id.emptybutton).performClick();
		AppStart.idleUntil(() -> emptyText().getText().toString().equals("Connection failure\nPlease try again later"));
		// Restarted so that the @After stop acts on a live backend.
		backend = AppStart.backend(data());
	}

	private static void swipe(ListView view, float fromX, float toX) {
		// The events are timed 0, 50 and 100 ms with y fixed at 100, so the motion is purely
		// horizontal.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
