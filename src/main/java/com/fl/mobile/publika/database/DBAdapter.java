package com.fl.mobile.publika.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper for the shared "database.db" file. Subclasses reuse it, so all their tables live in this
 * one file under the same schema version.
 */
public class DBAdapter extends SQLiteOpenHelper {

	/** database name */
	private static final String DATABASE_NAME = "database.db";
	/** version number */
	private static final int SCHEMA_VERSION = 1;

	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the file has no schema yet. Every promotions column is TEXT, so
	 * dates and counts come back as strings and compare as text.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("database", "onCreate if exist");
		/** create table if not exist */
		db
				.execSQL("CREATE TABLE IF NOT EXISTS promotions (id TEXT,"
						+ "name TEXT," + "lotno TEXT,"
						+ "merchantname TEXT,"
						+ "image TEXT," + "promotionstartdate TEXT,"
						+ "promotionenddate TEXT," + "redemptionstartdate TEXT,"
						+ "redemptionenddate TEXT," + "totalredeemed TEXT,"
						+ "maxpurchased TEXT," + "highlight TEXT,"
						+ "termsandconditions TEXT," + "location TEXT,"
						+ "coveragedaytype TEXT," + "offerdatedesc1 TEXT,"
						+ "offerdatedesc2 TEXT," + "promotionpartnerlist TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfo (tableid INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "mid TEXT," + "rskey TEXT," + "email TEXT," + "userid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
