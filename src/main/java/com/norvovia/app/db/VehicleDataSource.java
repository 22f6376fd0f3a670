/*
 * Stores, lists and deletes saved vehicles in the vehicle table, using the same open,
 * cursor-to-model pattern as the ticket history source. The database field is set by open().
 * createParkingVehicle calls open itself before inserting, while deleteParkingVehicle and
 * getAllParkingVehicle depend on an earlier open call.
 */
package com.norvovia.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvovia.app.model.ParkingVehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleDataSource {

	private SQLiteDatabase database;
	private MParkingSQLiteHelper dbHelper;
	/**
	 * Positions here must match the indexes 0 to 2 read in cursorToParkingVehicle.
	 */
	private String[] allColumns = { MParkingSQLiteHelper.COLUMN_ID, 
			MParkingSQLiteHelper.COLUMN_PLATE_NO, MParkingSQLiteHelper.COLUMN_SOURCE };

	public VehicleDataSource(Context context) {
		dbHelper = new MParkingSQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void createParkingVehicle(ParkingVehicle vehicle) {
		
		// Calling open here sets the database field before use, so insertion works even if the
		// caller never opened the source.
		open();
		ContentValues values = new ContentValues();
		values.put(MParkingSQLiteHelper.COLUMN_PLATE_NO, vehicle.getPlateNumber());
		values.put(MParkingSQLiteHelper.COLUMN_SOURCE, vehicle.getSource());
		
		database.insert(MParkingSQLiteHelper.TABLE_PARKING_VEHICLE, null, values);
	}

	public boolean deleteParkingVehicle(int id) {
		try{
			// res is the number of rows removed, 0 when no row has this id; the method still
			// returns true in that case and false only on an exception.
			int res = database.delete(MParkingSQLiteHelper.TABLE_PARKING_VEHICLE,
					MParkingSQLiteHelper.COLUMN_ID + " = " + id, null);
			Log.d("VEHICLE", res + "");
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	public List<ParkingVehicle> getAllParkingVehicle() {
		List<ParkingVehicle> vehicleList = new ArrayList<ParkingVehicle>();

		Cursor cursor = database.query(
				MParkingSQLiteHelper.TABLE_PARKING_VEHICLE, allColumns, null,
				null, null, null, null);

		// An empty table leaves the cursor after the last row at once, producing an empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ParkingVehicle vehicle = cursorToParkingVehicle(cursor);
			vehicleList.add(vehicle);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return vehicleList;
	}

	private ParkingVehicle cursorToParkingVehicle(Cursor cursor) {
		ParkingVehicle vehicle = new ParkingVehicle();
		vehicle.setId(cursor.getInt(0));
		vehicle.setPlateNumber(cursor.getString(1));
		vehicle.setSource(cursor.getString(2));
		
		return vehicle;
	}
}
