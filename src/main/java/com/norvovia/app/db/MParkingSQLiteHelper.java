/*
 * Defines the SQLite schema for two tables, one holding parking ticket records and one holding
 * vehicles, and creates both when the database is first opened through this helper. The public
 * column name constants are shared by both tables and are what the data source classes use to
 * build inserts, queries and deletes. On a version change both tables are dropped and rebuilt, so
 * every stored row is lost.
 */
package com.norvovia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MParkingSQLiteHelper extends SQLiteOpenHelper {
	
	  private static final String DATABASE_NAME = "mParking.db";
	  /**
	   * Raising this number makes the framework call onUpgrade on the next open, which deletes all
	   * existing rows.
	   */
	  private static final int DATABASE_VERSION = 1;
	  
	  // Parking Ticket table
	  public static final String TABLE_PARKING_HISTORY = "parkingHistory";
	  /**
	   * Used as the autoincrement primary key in both tables, and as the id read back into the
	   * model objects.
	   */
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_TICKET = "ticketNumber";
	  public static final String COLUMN_PLATE_NO = "plateNumber";
	  public static final String COLUMN_TIME = "ticketTime";
	  public static final String COLUMN_SOURCE = "ticketSource";
	  
	  // parking vehicle table
	  public static final String TABLE_PARKING_VEHICLE = "parkingVehicle";
	  
	  private static final String PARKING_HISTORY_CREATE = 
			  "create table "
		      + TABLE_PARKING_HISTORY + "(" 
		      + COLUMN_ID + " integer primary key autoincrement, " 
		      + COLUMN_TICKET + " text not null, "
	       	  + COLUMN_PLATE_NO + " text not null, "
	      	  + COLUMN_TIME + " text not null, " 
		      + COLUMN_SOURCE + " text not null" + ");";
	  
	  /**
	   * Reuses the history table's id, plate number and source column names, so the same constants
	   * address either table.
	   */
	  private static final String PARKING_VEHICLE_CREATE = 
			  "create table "
			      + TABLE_PARKING_VEHICLE + "(" 
			      + COLUMN_ID + " integer primary key autoincrement, " 
		      	  + COLUMN_PLATE_NO + " text not null, "
			      + COLUMN_SOURCE + " text not null" + ");";
	  
	  public MParkingSQLiteHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }
	 
	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    // The framework calls onCreate only when the database file does not exist yet.
	    database.execSQL(PARKING_HISTORY_CREATE);
	    database.execSQL(PARKING_VEHICLE_CREATE);
	  }
	 
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    Log.w(MParkingSQLiteHelper.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    // Both tables must be dropped first because the create statements have no "if not exists"
	    // clause and would fail on an existing table.
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARKING_HISTORY);
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARKING_VEHICLE);
	    onCreate(db);
	  }
}
