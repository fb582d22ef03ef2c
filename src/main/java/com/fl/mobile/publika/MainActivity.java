/*
 * Hosts the app's two panes. onCreate puts a menu fragment in menu_frame and a promotion list
 * fragment in content_frame, and keeps both in fields that the public methods forward to, so those
 * methods work only after onCreate has run. Other screens enter content_frame through
 * switchContent, and each one is pushed on the back stack above the list; the search field and the
 * Back key both rely on that stack. The home button shows the menu pane and showMainContent hides
 * it.
 */
package com.fl.mobile.publika;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * The main screen: the side menu (MenuFragment) beside a content pane that first holds the
 * promotion list (TrackerListFragment), with a search field above them.
 */
public class MainActivity extends SherlockFragmentActivity {

	private PullToRefreshAttacher mPullToRefreshAttacher;
	private MenuFragment menuFragment;
	private TrackerListFragment listFragment;
	private View menuFrame;
	private EditText searchBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One attacher per activity, created before any fragment is added, so
		// getPullToRefreshAttacher returns it once onCreate has run.
		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		menuFrame = findViewById(R.id.menu_frame);
		searchBar = (EditText) findViewById(R.id.search_text);
		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Flags 0 pops every screen above the list but keeps entry 0, so a search typed on
				// a details screen still ends on the filtered list. Returning true for any action
				// id claims the event.
				getSupportFragmentManager().popBackStack(0, 0);
				listFragment.setSearchText(v.getText().toString());
				return true;
			}
		});

		menuFragment = new MenuFragment();
		listFragment = new TrackerListFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, menuFragment).commit();
		// the list is back stack entry 0, which popBackStack(0, 0) comes back to
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, listFragment).addToBackStack(null).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Only shows the menu; it stays up until showMainContent sets it to GONE.
			menuFrame.setVisibility(View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back on the list alone (entry 0) leaves the app rather than popping the list
		if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			super.onBackPressed();
		} else {
			finish();
		}
	}

	public PullToRefreshAttacher getPullToRefreshAttacher() {
		return mPullToRefreshAttacher;
	}

	/**
	 * Each call adds one back stack entry, which the next Back press pops, and then hides the
	 * menu.
	 */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).addToBackStack(null).commit();
		showMainContent();
	}

	public void showMainContent() {
		menuFrame.setVisibility(View.GONE);
	}

	public void changeMenu(String selection) {
		listFragment.setSelection(selection);
	}

	public void clearSearchBar() {
		searchBar.setText("");
	}

	public void refreshDataInfo() {
		listFragment.getAllPromotions();
	}

	public void refreshMenuInfo() {
		menuFragment.getPartners();
	}

	public void setEmptyErrorMessage(String message) {
		listFragment.setEmptyMessage(message);
	}

	public void failedNetworkError(String message) {
		listFragment.networkFailed(message);
	}
}
