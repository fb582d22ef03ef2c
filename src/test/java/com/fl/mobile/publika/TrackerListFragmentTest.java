/*
 * Covers the promotion list. It checks that the sample promotions are stored in the app's SQLite
 * database and drawn as rows. It checks search by name or merchant on the dated catalogue, with a
 * menu tap clearing the field, and the message for an empty catalogue. It also checks that a
 * downward pull on an emptied list loads the promotions again.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import device.AppStart;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

public class TrackerListFragmentTest extends AppTestBase {

	@Test
	public void promotionsAreStoredAndShownAsRows() throws Exception {
		open();
		// The same database name the app uses, opened here to read the rows it wrote.
		SQLiteDatabase db = main.openOrCreateDatabase("publikadatabase.db", 0, null);
		assertEquals(4, android.database.DatabaseUtils.longForQuery(db, "SELECT count(*) FROM promotions", null));
		View row = list().getAdapter().getView(0, null, list());
		assertEquals("20% off all coffee | 20% off coffee | Every day | Bean There Cafe | G-12 | Redeem", AppStart.text(row));
		// The first sample promotion has two partners, so two images are drawn.
		assertEquals(2, ((LinearLayout) row.findViewById(R.id.promotion_partners_img_layout)).getChildCount());
	}

	@Test
	public void searchFindsNameOrMerchantAndMenuClearsIt() throws Exception {
		backend.stop();
		backend = AppStart.backend(datedData());
		open();
		EditText search = (EditText) main.findViewById(R.id.search_text);
		search.setText("alpha");
		// Any action id reaches MainActivity's listener, which pops to the list and passes the
		// text on.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.idleUntil(() -> true);
		// Lower-case alpha matches the merchants Alpha Mart and Alpha Cafe. The coming offer
		// shows, so the search is not limited to today's list.
		assertEquals("Every day offer,Coming offer", titles());
		search.setText("weekday");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The second search is checked without idling.
		assertEquals("Weekday offer", titles());
		tap(menu(), 1);
		assertEquals("", search.getText().toString());
	}

	@Test
	public void emptyCatalogueShowsItsMessage() throws Exception {
		Path empty = Files.createTempDirectory("publika");
		Files.copy(AppStart.SAMPLE_DATA.resolve("partners.tsv"), empty.resolve("partners.tsv"));
		// Partners are kept but promotions.tsv is empty, so the list can only show its empty
		// message.
		Files.writeString(empty.resolve("promotions.tsv"), "");
		backend.stop();
		backend = AppStart.backend(empty);
		open();
		assertEquals("No available promotion at the moment\nPlease Try again later", emptyText().getText().toString());
	}

	@Test
	public void pullOnTheListLoadsPromotionsAgain() throws Exception {
		open();
		main.openOrCreateDatabase("publikadatabase.db", 0, null).execSQL("DELETE FROM promotions");
		// The list is rebuilt from the emptied table, so no titles show before the pull.
		main.changeMenu("1");
		assertEquals("", titles());

		list().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// A move from y = 10 to y = 400 is 390 px, well past the stub's 64 dp threshold (64 px at
		// density 1).
		list().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list().dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 400, 0));
		// Waits until all four sample promotions load again.
		AppStart.idleUntil(() -> titles().split(",").length == 4);
	}
}
