/*
 * Shows a pull-to-refresh list of promotions kept in a local SQLite table named promotions. That
 * table is filled from an encrypted server response and then filtered by the current menu choice.
 * getAllPromotions posts the merchant ID, decrypts the reply, replaces every row in the table and
 * calls refreshTable. refreshTable queries the table according to menuSelection and searchText,
 * copies each column into the static lists of DynamicData, and hands the row IDs to a
 * CustomAdapter. setSelection and setSearchText re-query at once, so they rely on db1 having been
 * opened in onActivityCreated.
 */
package com.fl.mobile.publika;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.database.DynamicData;
import com.fl.mobile.publika.listView.CustomAdapter;
import com.fl.mobile.publika.listView.ListModel;
import com.fl.mobile.publika.util.CryptoUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class TrackerListFragment extends SherlockListFragment implements PullToRefreshAttacher.OnRefreshListener {
	static String[] ITEMS = { "Abbaye de Belloc",
		"Abbaye du Mont des Cats",
		"Abertam",
		"Abondance", "Ackawi",
		"Acorn", "Adelost",
		"Affidelice au Chablis",
		"Afuega'l Pitu", "Airag", "Airedale",
		"Aisy Cendre", "Allgauer Emmentaler", "Abbaye de Belloc",
		"Abbaye du Mont des Cats",
		"Abertam",
		"Abondance", "Ackawi",
		"Acorn", "Adelost",
		"Affidelice au Chablis",
		"Afuega'l Pitu", "Airag", "Airedale",
		"Aisy Cendre", "Allgauer Emmentaler" };

	/**
	 * setListData appends blank models here, while refreshTable builds its adapter from the
	 * DynamicData row IDs rather than from this list.
	 */
	public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
	private PullToRefreshAttacher mPullToRefreshAttacher;
	View fragView;
	Button emptyButton;
	TextView emptyText;
	RelativeLayout emptyLayout;

	AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Stays null until onActivityCreated opens the database, and every query method below reads
	 * through it.
	 */
	SQLiteDatabase db1 = null;
	private static String DBNAME = "publikadatabase.db";
	SharedPreferences settings;
	/**
	 * One-character values "1" to "4" pick a fixed filter in refreshTable, and longer values are
	 * matched against promotionpartnerlist; the default "2" shows promotions running now.
	 */
	String menuSelection = "2";
	/**
	 * Read by refreshTable only while menuSelection is "4".
	 */
	String searchText = "";

	/**
	 * Changes the filter and redraws from the local table straight away, without any network
	 * request.
	 */
	public void setSelection(String menuPosition) {
		menuSelection = menuPosition;

		refreshTable();
	}

	/**
	 * Forces mode "4" so that the re-query runs the name and merchant search with the new text.
	 */
	public void setSearchText(String input) {
		searchText = input;
		menuSelection = "4";
		refreshTable();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.promotionlist, container, false);
		// Kept in a field because getAllPromotions later reads the "rskey" and "mid" entries from
		// these preferences.
		settings = getActivity().getSharedPreferences(SettingConstant.PREFS_NAME,
				Context.MODE_PRIVATE);

		// These empty-state views back setEmptyMessage and hideEmptyMessage for the lifetime of
		// the view.
		emptyText = (TextView) v.findViewById(R.id.emptytext);

		emptyButton = (Button) v.findViewById(R.id.emptybutton);
		emptyLayout = (RelativeLayout) v.findViewById(R.id.emptylayout);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.d("test", "friend list activity created");

		// Opening is repeated on every activity creation, and CREATE TABLE IF NOT EXISTS keeps an
		// existing table and its cached rows.
		db1 = getActivity().openOrCreateDatabase(DBNAME, Context.MODE_PRIVATE,
				null);

		// The four date columns hold epoch milliseconds so the queries can compare them
		// numerically with System.currentTimeMillis. The 18 columns line up with the 18 insert
		// placeholders and with cursor indexes 0 to 17 in refreshTable.
		db1.execSQL("CREATE TABLE IF NOT EXISTS promotions(id TEXT,"
				+ "name TEXT ,"
				+ "lotno TEXT, "
				+ "merchantname TEXT,"
				+ "image  TEXT,"
				+ "promotionstartdate  REAL,"
				+ "promotionenddate  REAL,"
				+ "redemptionstartdate  REAL,"
				+ "redemptionenddate  REAL,"
				+ "totalredemption  TEXT,"
				+ "maxpurchased  TEXT,"
				+ "highlight  TEXT,"
				+ "termsandcondition  TEXT,"
				+ "location  TEXT,"
				+ "coveragedaytype  TEXT,"
				+ "offerdatedesc1  TEXT,"
				+ "offerdatedesc2  TEXT,"
				+ "promotionpartnerlist  TEXT); ");

		this.getListView().setDividerHeight(0);
		this.getListView().setDivider(null);

		// The cast requires the host to be MainActivity, since any other activity throws
		// ClassCastException here. The shared attacher is later stopped through
		// setRefreshComplete.
		mPullToRefreshAttacher = ((MainActivity) getActivity())
				.getPullToRefreshAttacher();
		mPullToRefreshAttacher.addRefreshableView(this.getListView(), this);

		emptyText.setText("");

		// Gives the empty screen the same action as the pull gesture: the activity is asked to
		// refresh its menu info.
		emptyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.refreshMenuInfo();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().setTitle("Monitor");
	}

	// Fills the list model with empty sample entries
	public void setListData() {
		// Appends eleven blank ListModel objects on each call, so repeated calls keep growing the
		// list.
		for (int i = 0; i < 11; i++) {

			final ListModel model = new ListModel();

			CustomListViewValuesArr.add(model);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		PrivilegeDetails newPriv = new PrivilegeDetails();
		// Only the list position is passed on, and it equals the row's index in the DynamicData
		// lists built by the last refreshTable, because the adapter gets the row IDs in that same
		// order.
		newPriv.setPosition(position);
		Fragment newContent = newPriv;

		if (newContent != null) {
			if (getActivity() != null
					&& getActivity() instanceof MainActivity) {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.switchContent(newContent);
				// Clears the search bar after the switch, so the search text does not carry over
				// to the detail screen.
				mainActivity.clearSearchBar();
			}
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.refreshMenuInfo();
		}
	}

	/**
	 * Posts the merchant ID asynchronously, and its callbacks either rebuild the promotions table
	 * or show an empty-state message.
	 */
	public void getAllPromotions() {
		RequestParams param = new RequestParams();
		CryptoUtil cu = new CryptoUtil();

		cu.setPrivateKey(settings.getString("rskey", null));

		param.put("MID", settings.getString("mid", null));

		// The handler runs after this method returns, so callers must not expect the table to be
		// updated when the call comes back.
		client.post(SettingConstant.publika_privilege, param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						String privilegeDetails = "";
						String status = "";

						CryptoUtil cu = new CryptoUtil();
						// The reply is decrypted with the master key constant from
						// SettingConstant, not with the "rskey" preference.
						cu.setPrivateKey(SettingConstant.BUS_RESPONSE_MASTER_KEY);
						response = cu.decryptToStringDESede(response);
						System.out.println(response);

						// The reply is split on "#&!!": parts[0] holds the status code and an
						// optional message separated by "##!!", and parts[1] holds the promotions
						// separated by "@-!-@". The -1 limit keeps trailing empty strings, so
						// "a##!!##!!" yields three entries instead of one and field positions stay
						// fixed.
						String parts[] = response.split("#&!!", -1);

						String statusParts[] = parts[0].split("##!!", -1);

						status = statusParts[0];

						if (status.equals(SettingConstant.SERVER_SUCCESS)) {

							// A reply with only the status section leaves the table untouched, and
							// refreshTable below still shows the cached rows.
							if (parts.length > 1) {
								if (parts[1].length() > 0) {

									privilegeDetails = parts[1];

									String[] promotions = privilegeDetails.split(
											"@-!-@", -1);

									// Clear old data in database.

									db1.execSQL("DELETE FROM promotions");

									for (int t = 0; t < promotions.length; t++) {

										// Each promotion is expected to carry 18 fields, indexed 0
										// to 17 in the order of the table columns.
										String[] fields = promotions[t].split("##!!", -1);

										String highlightData = "", termsData = "", partnerData = "";

										Log.d("length", "length: " + fields.length);

										try {

											// Highlight, terms and partner list (fields 11, 12 and
											// 17) arrive Base64-encoded and are stored as decoded
											// UTF-8 text.
											byte[] bytes = Base64.decode(
													fields[11], Base64.DEFAULT);
											byte[] termsByte = Base64.decode(
													fields[12], Base64.DEFAULT);
											byte[] partnerid = Base64
													.decode(fields[17],
															Base64.DEFAULT);

											highlightData = new String(bytes,
													"UTF-8");
											termsData = new String(termsByte,
													"UTF-8");
											partnerData = new String(partnerid,
													"UTF-8");

											// Re format date to be saved in
											// database for easy query.
											SimpleDateFormat formatter = new SimpleDateFormat(
													"dd/MM/yyyy");
											Date startpromotiondate = null, endpromotiondate = null, startredemptiondate = null, endredemptiondate = null;
											Calendar startProCal = Calendar
													.getInstance();
											Calendar endProCal = Calendar
													.getInstance();
											Calendar startReCal = Calendar
													.getInstance();
											Calendar endReCal = Calendar
													.getInstance();

											// All four setTime calls run only after all four
											// parses succeed, so one bad date leaves all four
											// calendars at the current time from
											// Calendar.getInstance.
											try {
												startpromotiondate = formatter
														.parse(fields[5]);
												endpromotiondate = formatter
														.parse(fields[6]);
												startredemptiondate = formatter
														.parse(fields[7]);
												endredemptiondate = formatter
														.parse(fields[8]);
												startProCal
														.setTime(startpromotiondate);
												endProCal
														.setTime(endpromotiondate);
												startReCal
														.setTime(startredemptiondate);
												endReCal
														.setTime(endredemptiondate);
											} catch (ParseException e) {

												e.printStackTrace();
											}

											formatter = new SimpleDateFormat(
													"yyyy-MM-dd");

											System.out.println("db insert");
											// Fields 5 to 8 are replaced by their millisecond
											// values, and the decoded texts take the places of
											// fields 11, 12 and 17, giving 18 values in column
											// order.
											String privilegedb[] = {
													fields[0],
													fields[1],
													fields[2],
													fields[3],
													fields[4],
													String.valueOf(startProCal
															.getTimeInMillis()),
													String.valueOf(endProCal
															.getTimeInMillis()),
													String.valueOf(startReCal
															.getTimeInMillis()),
													String.valueOf(endReCal
															.getTimeInMillis()),
													fields[9], fields[10],
													highlightData, termsData,
													fields[13], fields[14],
													fields[15], fields[16],
													partnerData };

											// Values are bound as arguments rather than spliced
											// into the SQL, so quotes in the promotion text are
											// stored as-is.
											db1.execSQL(
													"INSERT INTO promotions VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
													privilegedb);
										} catch (UnsupportedEncodingException e) {
											// The row is dropped from the table that was just
											// emptied, so it will not appear until a later reply
											// stores it.
											e.printStackTrace();
										}
									}
								} else {

									// If cached rows remain, refreshTable right after this hides
									// the message again.
									setEmptyMessage("No available promotion at the moment\nPlease Try again later");
								}
							}

							refreshTable();

						} else {
							try {
								// statusParts[1] is the server's message, and the catch covers a
								// reply with no message part. The current adapter is kept, so the
								// old rows stay visible.
								setEmptyMessage(statusParts[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
							getListView().invalidateViews();
							mPullToRefreshAttacher.setRefreshComplete();
						}

					}

					@Override
					public void onFailure(Throwable e, String response) {
						// The adapter is removed only when a response body came back; with a null
						// body the previous rows stay on screen under the failure message.
						if (response != null) {
							setListAdapter(null);
						}

						getListView().invalidateViews();
						setEmptyMessage("Connection failure\nPlease try again later");
						mPullToRefreshAttacher.setRefreshComplete();
					}
				});

	}

	public void networkFailed(String message) {
		// Unlike the failure callback, this always removes the adapter before showing the message.
		setListAdapter(null);
		getListView().invalidateViews();
		setEmptyMessage(message);
		mPullToRefreshAttacher.setRefreshComplete();
	}

	public void setEmptyMessage(String message) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setText(message);
	}

	public void hideEmptyMessage() {
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the DynamicData lists from the local table and swaps in a new adapter. Any
	 * exception is caught and printed, and because clearRowArr has already run, the lists are then
	 * empty and the spinner keeps running.
	 */
	public void refreshTable() {
		try {

			clearRowArr();

			// A menuSelection of length zero runs no query, so the lists stay empty and the
			// adapter is removed below.
			if (menuSelection.length() == 1) {
				Cursor c;
				switch (Integer.parseInt(menuSelection)) {

				// Mode 1 applies no filter and returns every cached promotion.
				case 1:
					c = db1.rawQuery("SELECT * FROM promotions", null);

					while (c.moveToNext()) {

						DynamicData.rowID.add(c.getString(0));
						DynamicData.rowName.add(c.getString(1));
						DynamicData.rowLotNo.add(c.getString(2));
						DynamicData.rowMerchantName.add(c.getString(3));
						DynamicData.rowImage.add(c.getString(4));
						DynamicData.rowPromotionStartDate.add(c.getString(5));
						DynamicData.rowPromotionEndDate.add(c.getString(6));
						DynamicData.rowRedemptionStartDate.add(c.getString(7));
						DynamicData.rowRedemptionEndDate.add(c.getString(8));
						DynamicData.rowTotalRedeemed.add(c.getString(9));
						DynamicData.rowMaxPurchased.add(c.getString(10));
						DynamicData.rowHighlight.add(c.getString(11));
						DynamicData.rowTermsAndConditions.add(c.getString(12));
						DynamicData.rowLocation.add(c.getString(13));
						DynamicData.rowCoverageDayType.add(c.getString(14));
						DynamicData.rowOfferDateDesc1.add(c.getString(15));
						DynamicData.rowOfferDateDesc2.add(c.getString(16));
						DynamicData.rowPromotionPartnerList
								.add(c.getString(17));
					}
					c.close();

					break;
				case 2:
					// Mode 2 keeps promotions whose window contains the current time and whose
					// coverage is 1 or today's type from getWeek. For example, on a Saturday
					// getWeek returns 3, so rows with coverage 1 or 3 match.
					c = db1.rawQuery(
									"SELECT * FROM promotions WHERE "
											+ System.currentTimeMillis()
											+ " >= promotionstartdate AND "
											+ System.currentTimeMillis()
											+ " <= promotionenddate AND (coveragedaytype=1 OR coveragedaytype="
											+ getWeek() + ")", null);

					while (c.moveToNext()) {

						DynamicData.rowID.add(c.getString(0));
						DynamicData.rowName.add(c.getString(1));
						DynamicData.rowLotNo.add(c.getString(2));
						DynamicData.rowMerchantName.add(c.getString(3));
						DynamicData.rowImage.add(c.getString(4));
						DynamicData.rowPromotionStartDate.add(c.getString(5));
						DynamicData.rowPromotionEndDate.add(c.getString(6));
						DynamicData.rowRedemptionStartDate.add(c.getString(7));
						DynamicData.rowRedemptionEndDate.add(c.getString(8));
						DynamicData.rowTotalRedeemed.add(c.getString(9));
						DynamicData.rowMaxPurchased.add(c.getString(10));
						DynamicData.rowHighlight.add(c.getString(11));
						DynamicData.rowTermsAndConditions.add(c.getString(12));
						DynamicData.rowLocation.add(c.getString(13));
						DynamicData.rowCoverageDayType.add(c.getString(14));
						DynamicData.rowOfferDateDesc1.add(c.getString(15));
						DynamicData.rowOfferDateDesc2.add(c.getString(16));
						DynamicData.rowPromotionPartnerList
								.add(c.getString(17));
					}
					c.close();

					break;
				case 3:
					// Five days in milliseconds
					long endRange = ((24 * 60 * 60 * 1000L) * 5);

					// Mode 3 keeps promotions ending within the next five days: with an end time
					// of T, a row matches from T minus 432,000,000 up to and including T.
					c = db1.rawQuery(
							"SELECT * FROM promotions WHERE "
									+ System.currentTimeMillis()
									+ " >= (promotionenddate-" + endRange
									+ ") AND " + System.currentTimeMillis()
									+ "<= promotionenddate", null);

					while (c.moveToNext()) {

						DynamicData.rowID.add(c.getString(0));
						DynamicData.rowName.add(c.getString(1));
						DynamicData.rowLotNo.add(c.getString(2));
						DynamicData.rowMerchantName.add(c.getString(3));
						DynamicData.rowImage.add(c.getString(4));
						DynamicData.rowPromotionStartDate.add(c.getString(5));
						DynamicData.rowPromotionEndDate.add(c.getString(6));
						DynamicData.rowRedemptionStartDate.add(c.getString(7));
						DynamicData.rowRedemptionEndDate.add(c.getString(8));
						DynamicData.rowTotalRedeemed.add(c.getString(9));
						DynamicData.rowMaxPurchased.add(c.getString(10));
						DynamicData.rowHighlight.add(c.getString(11));
						DynamicData.rowTermsAndConditions.add(c.getString(12));
						DynamicData.rowLocation.add(c.getString(13));
						DynamicData.rowCoverageDayType.add(c.getString(14));
						DynamicData.rowOfferDateDesc1.add(c.getString(15));
						DynamicData.rowOfferDateDesc2.add(c.getString(16));
						DynamicData.rowPromotionPartnerList
								.add(c.getString(17));
					}
					c.close();
					break;

				case 4:

					System.out.println("searching in progress ...");

					// The search text is bound as an argument and wrapped in %, so it matches
					// anywhere in the name or merchant name. Any % or _ typed by the user acts as
					// a LIKE wildcard.
					c = db1.rawQuery("SELECT * FROM promotions WHERE name LIKE ? OR merchantname LIKE ?",
							new String[] { "%" + searchText + "%", "%" + searchText + "%" });

					while (c.moveToNext()) {

						DynamicData.rowID.add(c.getString(0));
						DynamicData.rowName.add(c.getString(1));
						DynamicData.rowLotNo.add(c.getString(2));
						DynamicData.rowMerchantName.add(c.getString(3));
						DynamicData.rowImage.add(c.getString(4));
						DynamicData.rowPromotionStartDate.add(c.getString(5));
						DynamicData.rowPromotionEndDate.add(c.getString(6));
						DynamicData.rowRedemptionStartDate.add(c.getString(7));
						DynamicData.rowRedemptionEndDate.add(c.getString(8));
						DynamicData.rowTotalRedeemed.add(c.getString(9));
						DynamicData.rowMaxPurchased.add(c.getString(10));
						DynamicData.rowHighlight.add(c.getString(11));
						DynamicData.rowTermsAndConditions.add(c.getString(12));
						DynamicData.rowLocation.add(c.getString(13));
						DynamicData.rowCoverageDayType.add(c.getString(14));
						DynamicData.rowOfferDateDesc1.add(c.getString(15));
						DynamicData.rowOfferDateDesc2.add(c.getString(16));
						DynamicData.rowPromotionPartnerList
								.add(c.getString(17));
					}
					c.close();

					break;

				}

			} else if (menuSelection.length() > 1) {
				Cursor c;
				// Longer selections are treated as partner values and matched as substrings of the
				// decoded partner list, so a value also matches a list in which it appears inside
				// a longer entry.
				c = db1.rawQuery("SELECT * FROM promotions WHERE promotionpartnerlist LIKE ?",
						new String[] { "%" + menuSelection + "%" });

				while (c.moveToNext()) {

					DynamicData.rowID.add(c.getString(0));
					DynamicData.rowName.add(c.getString(1));
					DynamicData.rowLotNo.add(c.getString(2));
					DynamicData.rowMerchantName.add(c.getString(3));
					DynamicData.rowImage.add(c.getString(4));
					DynamicData.rowPromotionStartDate.add(c.getString(5));
					DynamicData.rowPromotionEndDate.add(c.getString(6));
					DynamicData.rowRedemptionStartDate.add(c.getString(7));
					DynamicData.rowRedemptionEndDate.add(c.getString(8));
					DynamicData.rowTotalRedeemed.add(c.getString(9));
					DynamicData.rowMaxPurchased.add(c.getString(10));
					DynamicData.rowHighlight.add(c.getString(11));
					DynamicData.rowTermsAndConditions.add(c.getString(12));
					DynamicData.rowLocation.add(c.getString(13));
					DynamicData.rowCoverageDayType.add(c.getString(14));
					DynamicData.rowOfferDateDesc1.add(c.getString(15));
					DynamicData.rowOfferDateDesc2.add(c.getString(16));
					DynamicData.rowPromotionPartnerList.add(c.getString(17));
				}
				c.close();

			}

			// Display list in list view
			if (DynamicData.rowID.size() > 0) {
				// Only the row IDs go to the adapter, and the other columns stay in the
				// DynamicData lists at the same index.
				String[] rowIds = new String[DynamicData.rowID.size()];
				rowIds = DynamicData.rowID.toArray(rowIds);

				CustomAdapter customAdapter = new CustomAdapter(getActivity(),
						rowIds);

				setListAdapter(customAdapter);
				getListView().invalidateViews();
				hideEmptyMessage();

			} else {

				// With no rows the adapter is removed, but the empty layout is left as it was, so
				// any earlier message stays visible.
				setListAdapter(null);
				getListView().invalidateViews();

			}

			mPullToRefreshAttacher.setRefreshComplete();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearRowArr() {
		// New list instances are assigned instead of calling clear(), so code still holding an old
		// list keeps its old contents.
		DynamicData.rowID = new ArrayList<String>();
		DynamicData.rowName = new ArrayList<String>();
		DynamicData.rowLotNo = new ArrayList<String>();
		DynamicData.rowMerchantName = new ArrayList<String>();
		DynamicData.rowImage = new ArrayList<String>();
		DynamicData.rowPromotionStartDate = new ArrayList<String>();
		DynamicData.rowPromotionEndDate = new ArrayList<String>();
		DynamicData.rowRedemptionStartDate = new ArrayList<String>();
		DynamicData.rowRedemptionEndDate = new ArrayList<String>();
		DynamicData.rowTotalRedeemed = new ArrayList<String>();
		DynamicData.rowMaxPurchased = new ArrayList<String>();
		DynamicData.rowHighlight = new ArrayList<String>();
		DynamicData.rowTermsAndConditions = new ArrayList<String>();
		DynamicData.rowLocation = new ArrayList<String>();
		DynamicData.rowCoverageDayType = new ArrayList<String>();
		DynamicData.rowOfferDateDesc1 = new ArrayList<String>();
		DynamicData.rowOfferDateDesc2 = new ArrayList<String>();
		DynamicData.rowPromotionPartnerList = new ArrayList<String>();
	}

	/**
	 * Returns the number of cached rows, or 0 when the cursor is null or has no first row.
	 */
	public int getPromotionTableSize() {
		int size = 0;
		Cursor c = db1.rawQuery("SELECT count(*) FROM promotions", null);
		if (c != null) {
			if (c.moveToFirst()) {
				System.out.println("promotiontable size: " + c.getInt(0));
				size = c.getInt(0);
			}
			c.close();
		}

		return size;
	}

	/**
	 * Maps coverage types to today: 1 is always on, 2 is Monday to Friday, 3 is Saturday or
	 * Sunday, and any other value is off. This is the same weekday split getWeek feeds into mode
	 * 2.
	 */
	public boolean isOnCoverage(int covType) {
		boolean isOn = false;

		switch (covType) {
		case 1:
			isOn = true;
			break;

		case 2:
			if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
					&& Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
				isOn = true;
			}
			break;

		case 3:
			if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
					|| Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				isOn = true;
			} else {
				isOn = false;
			}
			break;
		}

		return isOn;

	}

	/**
	 * Returns 2 on weekdays and 3 on Saturday or Sunday, using the device's default calendar and
	 * time zone; mode 2 splices this number into its SQL.
	 */
	public int getWeek() {
		int week = 3;
		if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
				&& Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			week = 2;
		}

		return week;

	}

}
