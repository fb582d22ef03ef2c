/*
 * Checks the details screen reached by tapping the first sample promotion: its title, lot, outlet,
 * image and the two HTML web views. It also checks the Back rule in MainActivity: one press pops
 * the details screen back to the list, and a second press, with only the list left, finishes the
 * activity.
 */
package com.fl.mobile.publika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import device.AppStart;

import org.junit.Test;

public class PrivilegeDetailsTest extends AppTestBase {

	@Test
	public void tappingARowShowsItsDetailsHighlightsAndTerms() throws Exception {
		open();
		tap(list(), 0);
		assertContent(PrivilegeDetails.class);
		View details = content().getView();
		assertEquals("20% off all coffee | G-12", AppStart.text(details.findViewById(R.id.detail_mercname_title))
				+ " | " + AppStart.text(details.findViewById(R.id.detail_lotnumber)));
		assertEquals("Bean There Cafe", AppStart.text(details.findViewById(R.id.details_topoutlet_name)));
		assertNotNull(((ImageView) details.findViewById(R.id.detail_img)).getDrawable());

		WebView highlights = (WebView) details.findViewById(R.id.details_highlight_webview);
		WebView terms = (WebView) details.findViewById(R.id.details_terms_webview);
		// The web views count as ready only once both are visible, so the test waits for that
		// before reading their content.
		AppStart.idleUntil(() -> highlights.getVisibility() == View.VISIBLE && terms.getVisibility() == View.VISIBLE);
		// The shadow records the raw HTML passed to loadDataWithBaseURL, so the markup is compared
		// exactly.
		assertEquals("<p>20% off every coffee, hot or iced.</p>", shadowOf(highlights).getLastLoadDataWithBaseURL().data);
		assertEquals("<p>One redemption per visit.</p>", shadowOf(terms).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void backOnDetailsShowsTheListAndBackOnTheListLeaves() throws Exception {
		open();
		tap(list(), 0);
		// The details screen is back stack entry 1, so this press pops it; the next press finds
		// only entry 0 and finishes.
		main.onBackPressed();
		AppStart.idleUntil(() -> true);
		assertContent(TrackerListFragment.class);
		assertTrue(list().isShown());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
