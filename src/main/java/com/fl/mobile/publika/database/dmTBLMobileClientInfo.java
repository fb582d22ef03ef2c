/*
 * Gives typed access to userinfo through the shared database file. The getters each read one
 * column, and isMobileActivated builds on getMID. insertNewRecord adds a row with mid and rskey
 * and empty email and userid. The update methods change only the row with tableid 1. exec and
 * statement run any SQL text a caller passes in.
 */
package com.fl.mobile.publika.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fl.mobile.publika.tools.HString;

/**
 * Reads and writes userinfo through the shared database file. Each method opens the database and
 * closes it again before returning, except statement: its caller reads and closes the cursor.
 */
public class dmTBLMobileClientInfo extends DBAdapter {
	public dmTBLMobileClientInfo(Context context) {
		super(context);
	}

	/**
	 * Unlike the other getters, this reads every row and keeps the mid of the last one visited;
	 * with no rows the result stays "".
	 */
	public String getMID() {
		String sMID = "";
		final SQLiteDatabase myDB = this.getReadableDatabase();

		final Cursor c = myDB.rawQuery(
				"SELECT mid FROM userinfo ", null);

		final int MIDColumn = c.getColumnIndex("mid");

		if (c.moveToFirst()) {
			do {
				final String MID = c.getString(MIDColumn);
				sMID = HString.CStrEx(MID, "");
			} while (c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (myDB != null) {
			myDB.close();
		}

		return sMID;
	}

	/**
	 * Reads only the row with tableid 1; if that row is absent, moveToFirst fails and "" is
	 * returned.
	 */
	public String getRSKey() {
		String sRSKey = "";
		final SQLiteDatabase myDB = this.getReadableDatabase();

		final Cursor c = myDB.rawQuery(
				"SELECT rskey FROM userinfo WHERE tableid ='1'", null);

		final int RSKEYColumn = c.getColumnIndex("rskey");

		if (c.moveToFirst()) {
			final String RSKEY = c.getString(RSKEYColumn);
			sRSKey = HString.CStrEx(RSKEY, "");
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (myDB != null) {
			myDB.close();
		}

		return sRSKey;
	}
	
	/**
	 * Follows the getRSKey pattern for the email column of the tableid 1 row.
	 */
	public String getEmail() {
		String retValue = "";
		final SQLiteDatabase myDB = this.getReadableDatabase();

		final Cursor c = myDB.rawQuery(
				"SELECT email FROM userinfo WHERE tableid ='1'", null);

		final int emailColumn = c.getColumnIndex("email");

		if (c.moveToFirst()) {
			final String email = c.getString(emailColumn);
			retValue = HString.CStrEx(email, "");
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (myDB != null) {
			myDB.close();
		}

		return retValue;
	}
	
	/**
	 * Follows the getRSKey pattern for the userid column of the tableid 1 row.
	 */
	public String getUserid() {
		String retValue = "";
		final SQLiteDatabase myDB = this.getReadableDatabase();

		final Cursor c = myDB.rawQuery(
				"SELECT userid FROM userinfo WHERE tableid ='1'", null);

		final int useridColumn = c.getColumnIndex("userid");

		if (c.moveToFirst()) {
			final String userid = c.getString(useridColumn);
			retValue = HString.CStrEx(userid, "");
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (myDB != null) {
			myDB.close();
		}

		return retValue;
	}

	/**
	 * Only a mid longer than zero characters counts as activated; an empty table gives "" and so
	 * false.
	 */
	public boolean isMobileActivated() {
		String sMID = getMID();

		return (sMID.length() > 0);
	}

	/**
	 * Returns the new row id as text, or "-1" when SQLiteDatabase.insert fails. On a fresh table,
	 * the first insert gets tableid 1 from AUTOINCREMENT, which is the row the update methods and
	 * most getters use.
	 */
	public String insertNewRecord(String s_MID, String s_RSKEY) {
		ContentValues cv = new ContentValues();

		cv.put("mid", s_MID);
		cv.put("rskey", s_RSKEY);
		cv.put("email", "");
		cv.put("userid", "");

		long rowid = this.getWritableDatabase().insert("userinfo", null, cv);
		return String.valueOf(rowid);
	}
	
	/**
	 * Changes only the row with tableid 1; if no such row exists, the update affects nothing.
	 */
	public void updateEmailUserid(String userid, String email){
		final SQLiteDatabase myDB = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put("userid", userid);
		args.put("email", email);
		myDB.update("userinfo", args, "TABLEID=1", null);
		myDB.close();
	}
	
	public void updateEmail(String email){
		final SQLiteDatabase myDB = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put("email", email);
		myDB.update("userinfo", args, "TABLEID=1", null);
		myDB.close();
	}
	
	public void updateUserid(String userid){
		final SQLiteDatabase myDB = this.getReadableDatabase();
		ContentValues args = new ContentValues();
		args.put("userid", userid);
		myDB.update("userinfo", args, "TABLEID=1", null);
		myDB.close();
	}
	
	/**
	 * Runs a statement that returns no rows, then closes the database before returning.
	 */
	public void exec(String command){
		final SQLiteDatabase myDB = this.getReadableDatabase();
		myDB.execSQL(command);
		myDB.close();
	}
	
	/**
	 * The database opened here stays open, so the returned cursor can still be read.
	 */
	public Cursor statement(String command){
		final SQLiteDatabase myDB = this.getReadableDatabase();
		final Cursor c = myDB.rawQuery(command, null);
		return c;
	}

}
