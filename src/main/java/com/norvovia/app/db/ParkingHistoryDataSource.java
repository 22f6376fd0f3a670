/*
 * Stores and reads parking ticket records in the history table. open() fetches a writable database
 * into a field that every other method uses, so open must run before any read or write, and close
 * releases it through the helper. Records go in as ContentValues built from a ParkingHistory and
 * come back by copying each cursor row into a new ParkingHistory.
 */
package com.norvovia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norvovia.app.model.ParkingHistory;

import java.util.ArrayList;
import java.util.List;

public class ParkingHistoryDataSource {

	private SQLiteDatabase database;
	private MParkingSQLiteHelper dbHelper;
	/**
	 * The order matters: cursorToParkingHistory reads columns by position 0 to 4 in exactly this
	 * sequence.
	 */
	private String[] allColumns = { MParkingSQLiteHelper.COLUMN_ID,
			MParkingSQLiteHelper.COLUMN_TICKET, MParkingSQLiteHelper.COLUMN_PLATE_NO,
			MParkingSQLiteHelper.COLUMN_TIME, MParkingSQLiteHelper.COLUMN_SOURCE };

	public ParkingHistoryDataSource(Context context) {
		dbHelper = new MParkingSQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns false only when an exception is thrown while building or inserting the row; the id
	 * is assigned by autoincrement and is not taken from the argument.
	 */
	public boolean createParkingHistory(ParkingHistory parking) {
		try{
			ContentValues values = new ContentValues();
			values.put(MParkingSQLiteHelper.COLUMN_TICKET, parking.getTicket());
			values.put(MParkingSQLiteHelper.COLUMN_PLATE_NO, parking.getPlateNumber());
			values.put(MParkingSQLiteHelper.COLUMN_TIME, parking.getTime());
			values.put(MParkingSQLiteHelper.COLUMN_SOURCE, parking.getSource());
			
			database.insert(MParkingSQLiteHelper.TABLE_PARKING_HISTORY, null, values);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * The id goes straight into the where clause; an id with no matching row deletes nothing.
	 */
	public void deleteParkingHistory(int id) {
		database.delete(MParkingSQLiteHelper.TABLE_PARKING_HISTORY,
				MParkingSQLiteHelper.COLUMN_ID + " = " + id, null);
	}

	public List<ParkingHistory> getAllParkingHistory() {
		List<ParkingHistory> phs = new ArrayList<ParkingHistory>();

		// No selection or sort order is given, so every row is returned in whatever order SQLite
		// yields.
		Cursor cursor = database.query(
				MParkingSQLiteHelper.TABLE_PARKING_HISTORY, allColumns, null,
				null, null, null, null);

		// On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
		// is skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ParkingHistory parking = cursorToParkingHistory(cursor);
			phs.add(parking);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return phs;
	}

	/**
	 * For example, getString(3) is the ticket time only because COLUMN_TIME is the fourth entry in
	 * allColumns.
	 */
	private ParkingHistory cursorToParkingHistory(Cursor cursor) {
		ParkingHistory parking = new ParkingHistory();
		parking.setId(cursor.getInt(0));
		parking.setTicket(cursor.getString(1));
		parking.setPlateNumber(cursor.getString(2));
		parking.setTime(cursor.getString(3));
		parking.setSource(cursor.getString(4));
		return parking;
	}
}
