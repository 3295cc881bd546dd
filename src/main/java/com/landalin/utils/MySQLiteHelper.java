/*
 * SQLiteOpenHelper for the "base.db" database, together with the table and column names that the
 * data classes use to build their queries. Weights, persons and goals tables sit alongside four
 * per-measurement tables of the same shape. onCreate runs all seven create statements when the
 * file is first made. A higher DATABASE_VERSION triggers onUpgrade, which drops every table and
 * recreates it, so all data is lost.
 */
package com.landalin.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper 
{ 
	// Database keys 

	// Key for ID
	public static final String PERSONID = "_id";
	/**
	 * PERSONID, ID, GID and each *_ID name the same "_id" column; Android's CursorAdapter requires
	 * a column with this name in its cursor.
	 */
	public static final String ID = "_id";
	public static final String PID = "pid";
	public static final String DATE = "date";
	// Key for Weight 
	public static final String WEIGHT = "weight";
	// Key for waist
	public static final String WAIST = "waist";
	// Key for hips
	public static final String HIPS = "hips";
	// Key for bust
	public static final String BUST = "bust";
	// Key for neck
	public static final String NECK = "neck";
	// Key for comment 
	public static final String COMMENT = "comment";
	// Key for photo name 
	public static final String PHOTO = "photo";

	// Key for gender
	public static final String GENDER = "gender";
	// Key for name
	public static final String NAME = "name";
	// Key for age
	public static final String AGE = "age";
	// Key for height
	public static final String HEIGHT = "height";

	
	// Keys for weight goals table
	public static final String GID = "_id";
	public static final String GDATE = "gdate";
	public static final String GWEIGHT = "gweight";
	public static final String GWAIST = "gwaist";
	public static final String GHIPS = "ghips";
	public static final String GBUST = "gbust";
	public static final String GNECK = "gneck";
	
	// Names of tables 
	public static final String TABLE_WEIGHTS = "weights";
	public static final String TABLE_PERSONS = "persons";
	/**
	 * Waist uses the table name "tbl_waist" while the other measurement tables are named after
	 * their measurement; queries must use these constants rather than the column names.
	 */
	public static final String TABLE_WAIST = "tbl_waist";

	// Names of measurements tables 
	public static final String TABLE_BUST = "bust";
	public static final String TABLE_NECK = "neck";
	public static final String TABLE_HIPS = "hips";
	public static final String TABLE_GOALS = "goals";

	// Tables fields 
	public static final String WAIST_ID = "_id";
	public static final String WAIST_PID = "pid";
	public static final String WAIST_WAIST = "value";
	public static final String WAIST_DATE = "date";

	public static final String HIPS_ID = "_id";
	public static final String HIPS_PID = "pid";
	public static final String HIPS_HIPS = "value";
	public static final String HIPS_DATE = "date";
	
	public static final String BUST_ID = "_id";
	public static final String BUST_PID = "pid";
	public static final String BUST_BUST = "value";
	public static final String BUST_DATE = "date";

	public static final String NECK_ID = "_id";
	public static final String NECK_PID = "pid";
	public static final String NECK_NECK = "value";
	public static final String NECK_DATE = "date";

	// Database name 
	private static final String DATABASE_NAME = "base.db"; 

	// Database version 
	private static final int DATABASE_VERSION = 1; 

	// Create weights table
	private static final String CREATE_TABLE_WEIGHTS = "create table " + TABLE_WEIGHTS
			+ "( " + ID + " integer primary key autoincrement, "+PID+" integer, "+DATE+" integer, " + WEIGHT + " TEXT, "
			+ WAIST + " integer, " + HIPS + " integer, " +  BUST + " integer, "
			+ NECK + " integer, " + COMMENT +" TEXT, " + PHOTO + " TEXT);";

	// Create waist measurement table
	static final String CREATE_TABLE_WAIST = "create table if not exists " + TABLE_WAIST
			+ "( " + WAIST_ID + " integer primary key autoincrement, "+WAIST_PID+" integer, "+WAIST_DATE+" integer, " +
				WAIST_WAIST + " integer );";

	// Create hips measurement table
	static final String CREATE_TABLE_HIPS = "create table if not exists " + TABLE_HIPS
			+ "( " + HIPS_ID + " integer primary key autoincrement, "+HIPS_PID+" integer, "+HIPS_DATE+" integer, " +
			HIPS_HIPS + " integer );";

	// Create bust measurement table
	static final String CREATE_TABLE_BUST = "create table if not exists " + TABLE_BUST
			+ "( " + BUST_ID + " integer primary key autoincrement, "+BUST_PID+" integer, "+BUST_DATE+" integer, " +
			BUST_BUST + " integer );";

	// Create neck measurement table
	static final String CREATE_TABLE_NECK = "create table if not exists " + TABLE_NECK
			+ "( " + NECK_ID + " integer primary key autoincrement, "+NECK_PID+" integer, "+NECK_DATE+" integer, " +
			NECK_NECK + " integer );";

	
	// Create persons table
	private static final String CREATE_TABLE_PERSONS = "create table " + TABLE_PERSONS
			+ "( " + PERSONID + " integer primary key autoincrement, "+NAME+" TEXT, "+HEIGHT+" TEXT," + AGE + " INTEGER, "+GENDER+" TEXT);";

	// Create goals table
	public static final String CREATE_TABLE_GOALS = "create table " + TABLE_GOALS
			+ "( " + GID + " integer primary key autoincrement, "+GDATE+" integer, "+GWEIGHT+" TEXT, " + GWAIST + " integer, "+
					GHIPS+ " integer, "+GBUST+ " integer, "+GNECK+" integer );";

	public MySQLiteHelper(Context context) 
	{ 
		// No cursor factory is given; the file is opened or created only when a readable or
		// writable database is first requested.
		super(context, DATABASE_NAME, null, DATABASE_VERSION); 
	}

	@Override 
	public void onCreate(SQLiteDatabase database) 
	{ 
		database.execSQL(CREATE_TABLE_WEIGHTS);
		database.execSQL(CREATE_TABLE_WAIST);
		database.execSQL(CREATE_TABLE_HIPS);
		database.execSQL(CREATE_TABLE_BUST);
		database.execSQL(CREATE_TABLE_NECK);
		database.execSQL(CREATE_TABLE_PERSONS);
		database.execSQL(CREATE_TABLE_GOALS);
	}

	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{ Log.w(MySQLiteHelper.class.getName(),
			"Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data"); 

		// All seven tables are dropped, measurement tables included, so onCreate can then recreate
		// them with plain "create table" without a clash.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEIGHTS); 
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GOALS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WAIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NECK);
		
		onCreate(db);
	} 
}
