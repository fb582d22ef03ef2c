/*
 * Base class for the Robolectric tests that drive the app from its launch screen. Before each test
 * it starts a fresh backend serving the files from data(), and after each test it stops whatever
 * the backend field then holds. Subclasses override data() to serve other catalogues. open() must
 * run before any helper that reads main, since main stays null until then. The view helpers tell
 * the two lists apart by their frame, and the tap helpers click and then let queued work run.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;

import com.fl.mobile.publika.constant.SettingConstant;

import device.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Runs the app from its start against the backend stand-in, as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendStub backend;
	protected MainActivity main;

	protected Path data() throws Exception {
		return AppStart.SAMPLE_DATA;
	}

	@Before
	public void startBackend() throws Exception {
		backend = AppStart.backend(data());
	}

	@After
	public void stopBackend() {
		// A test that replaces the backend has to store the new one in this field, or the new one
		// is never stopped.
		backend.stop();
	}

	/**
	 * Sample partners, and promotions dated from today: every day, weekdays, weekends, ending in
	 * two days, and one that starts in ten days.
	 */
	protected static Path datedData() throws Exception {
		// Copies the sample partners and writes promotions.tsv with one tab-separated line per row
		// below.
		Path dir = Files.createTempDirectory("publika");
		Files.copy(AppStart.SAMPLE_DATA.resolve("partners.tsv"), dir.resolve("partners.tsv"));
		StringBuilder sb = new StringBuilder();
		// Fields: id, title, merchant, start offset in days, end offset in days, a value of 1, 2
		// or 3 matching the every day, weekday and weekend rows, and comma-separated partner
		// codes.
		Object[][] rows = { { "2001", "Every day offer", "Alpha Mart", -10, 30, 1, "P01" },
				{ "2002", "Weekday offer", "Beta Shop", -10, 30, 2, "P02" },
				{ "2003", "Weekend offer", "Gamma Cinema", -10, 30, 3, "P02" },
				{ "2004", "Last days offer", "Delta Store", -10, 2, 1, "P03" },
				{ "2005", "Coming offer", "Alpha Cafe", 10, 40, 1, "P01,P03" } };
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		for (Object[] r : rows) {
			// Offsets are relative to today: -10 and 2 give a promotion that began ten days ago
			// and ends in two days.
			String start = LocalDate.now().plusDays((Integer) r[3]).format(f);
			String end = LocalDate.now().plusDays((Integer) r[4]).format(f);
			// Seventeen fields per line; the start and end dates appear twice, and a partner list
			// such as P01,P03 stays a single field.
			sb.append(String.join("\t", (String) r[0], (String) r[1], "L1", (String) r[2], "", start, end, start, end,
					"0", "1", "<p>hl</p>", "<p>tnc</p>", "L1", r[5].toString(), "d1", "d2", (String) r[6])).append('\n');
		}
		Files.writeString(dir.resolve("promotions.tsv"), sb);
		return dir;
	}

	/** Launches the app on a device with an ANDROID_ID and waits for the promotion list. */
	protected MainActivity open() throws Exception {
		// A non-null ANDROID_ID is needed, because ActivationScreenTest shows a null id being
		// refused.
		AppStart.setAndroidId("test-device");
		AppStart.launch();
		main = (MainActivity) AppStart.next();
		// Waits for either outcome of loading, a list adapter or the empty message.
		AppStart.idleUntil(() -> list().getAdapter() != null || emptyText().isShown());
		return main;
	}

	protected static SharedPreferences prefs() {
		// The same preferences file that the app reads, so tests can seed mid, rskey or userid
		// here before open().
		return RuntimeEnvironment.getApplication().getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);
	}

	protected Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	protected ListView menu() {
		// Both frames hold a ListView with android.R.id.list, so the search starts inside the
		// frame to pick the right one.
		return (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
	}

	protected ListView list() {
		return (ListView) main.findViewById(R.id.content_frame).findViewById(android.R.id.list);
	}

	protected TextView emptyText() {
		return (TextView) main.findViewById(R.id.emptytext);
	}

	protected boolean menuShown() {
		// Only VISIBLE counts, so GONE and INVISIBLE both read as hidden.
		return main.findViewById(R.id.menu_frame).getVisibility() == View.VISIBLE;
	}

	/** Taps row position of a list, then lets the app act on it. */
	protected static void tap(ListView list, int position) {
		// Builds a fresh row view for the position and passes the position as the row id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppStart.idleUntil(() -> true);
	}

	/** Taps a view found by id in the current content, then lets the app act on it. */
	protected void tap(int id) {
		// The id must exist in the current content view, or findViewById gives null and the click
		// throws.
		content().getView().findViewById(id).performClick();
		AppStart.idleUntil(() -> true);
	}

	/** The promotion titles that the list shows, in order. */
	protected String titles() {
		StringBuilder sb = new StringBuilder();
		// Re-reads the adapter on every pass. A null adapter gives "", and three rows give
		// "A,B,C".
		for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			sb.append(sb.length() > 0 ? "," : "").append(((TextView) row.findViewById(R.id.promotion_title)).getText());
		}
		return sb.toString();
	}

	protected void assertContent(Class<?> expected) {
		// Exact class match; a subclass of the expected class fails.
		assertEquals(expected, content().getClass());
	}
}
