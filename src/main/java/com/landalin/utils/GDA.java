/*
 * Data access for the goals table in the helper's database. Each public method opens the writable
 * database, runs one statement and closes it again, so no connection is held between calls. The
 * one exception is getAllRecords, which returns a live cursor and leaves the database open. Rows
 * become Goals objects by reading columns by position: weight text is parsed as a float, and
 * waist, hips, bust and neck are parsed as ints. Two getWeights overloads return only the weight
 * column, sorted by gdate.
 */
package com.landalin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.landalin.data.Goals;

import java.util.ArrayList;
import java.util.List;

public class GDA 
{
	// Database fields 
	private SQLiteDatabase database; 
	private MySQLiteHelper dbHelper ; 
	/**
	 * Column order here, and the table's own order in the SELECT * queries, is what the positional
	 * getString(0..6) calls rely on; moving a column shifts every field.
	 */
	private String[] allColumns = { MySQLiteHelper.GID, MySQLiteHelper.GDATE, MySQLiteHelper.GWEIGHT, MySQLiteHelper.GWAIST, MySQLiteHelper.GHIPS, MySQLiteHelper.GBUST, MySQLiteHelper.GNECK};
	/**
	 * Sort codes for getWeights; any value other than DESC gives ascending order.
	 */
	final public static int ASEC = 1;
	final public static int DESC = 2;
	
	/**
	 * True when the goals table has at least one row, not when the table merely exists; it opens
	 * and closes the database itself.
	 */
	public boolean isCreated()
	{ 
		open();
		Cursor rs = database.rawQuery("SELECT * FROM goals;", null);
		if (rs.getCount() == 0) { rs.close();  close(); return false;}
		else { rs.close(); close(); return true; }
	}

	
	public GDA(Context context) 
	{ 
		dbHelper = new MySQLiteHelper(context); 
	 }

	/**
	 * The first call may create the database file, which runs MySQLiteHelper.onCreate.
	 */
	public void open() throws SQLException { 
		database = dbHelper.getWritableDatabase(); 
	}

	/**
	 * database is only assigned in open, so this must follow an open call on the same instance.
	 */
	public void close() { 
		dbHelper.close();
		database.close();
	}

	// Add new weight
	public void addWeight(Goals w) 
	{ 
		open();
		// Create a new map of values, where column names are the keys 
		ContentValues values = new ContentValues(); 

		values.put(MySQLiteHelper.GDATE, w.getDate());
		values.put(MySQLiteHelper.GWEIGHT, Float.valueOf(w.getWeight()));
		values.put(MySQLiteHelper.GWAIST, Float.valueOf(w.getWaist()));
		values.put(MySQLiteHelper.GHIPS, Float.valueOf(w.getHips()));
		values.put(MySQLiteHelper.GBUST, Float.valueOf(w.getBust()));
		values.put(MySQLiteHelper.GNECK, Float.valueOf(w.getNeck()));

		// Insert row
		database.insert(MySQLiteHelper.TABLE_GOALS, null, values); 

		close();
	}

	// Update weight
	public int updateWeight(Goals w) { 
		open();

		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.GDATE, w.getDate());
		values.put(MySQLiteHelper.GWEIGHT, Float.valueOf(w.getWeight()));
		values.put(MySQLiteHelper.GWAIST, Float.valueOf(w.getWaist()));
		values.put(MySQLiteHelper.GHIPS, Float.valueOf(w.getHips()));
		values.put(MySQLiteHelper.GBUST, Float.valueOf(w.getBust()));
		values.put(MySQLiteHelper.GNECK, Float.valueOf(w.getNeck()));

		// Update row
		int ok = database.update(MySQLiteHelper.TABLE_GOALS, values, MySQLiteHelper.GID + " = ?",
				new String[] { String.valueOf(w.getId()) });

		close();
		return ok;
	}

	// Deleting weight
	public int deleteWeight(int id) { 
		open();
		int ok = database.delete(MySQLiteHelper.TABLE_GOALS, MySQLiteHelper.GID + " = ?",
				new String[] { String.valueOf(id) });
		close();
		return ok;
	}

	// Get Weight
	public Goals getWeight(int id) 
	{    
		Goals weight = null;
		open(); 
		Cursor cursor = database.query(MySQLiteHelper.TABLE_GOALS, allColumns, MySQLiteHelper.GID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor.moveToFirst())
		{
			weight = new Goals();
			weight.setId(Integer.parseInt(cursor.getString(0)));
			weight.setDate(Long.parseLong(cursor.getString(1)));
			weight.setWeight(Float.parseFloat(cursor.getString(2)));
			weight.setWaist(Integer.parseInt(cursor.getString(3)));
			weight.setHips(Integer.parseInt(cursor.getString(4)));
			weight.setBust(Integer.parseInt(cursor.getString(5)));
			weight.setNeck(Integer.parseInt(cursor.getString(6)));
		}
		cursor.close();
		close(); 
		// return weight
		return weight;
	}   

	// Getting all weights 
	public List<Goals> getAllWeights() 
	{    
		// Returns an empty list, never null, when the table has no rows.
		List<Goals> weightList = new ArrayList<Goals>();
		// Select All Query 
		String selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS;

		open();
		Cursor cursor = database.rawQuery(selectQuery, null); 

		// Loop through all rows and add to list 
		if (cursor.moveToFirst()) 
		{ 
			do
			{
				Goals weight = new Goals();
				weight.setId(Integer.parseInt(cursor.getString(0)));
				weight.setDate(Long.parseLong(cursor.getString(1)));
				weight.setWeight(Float.parseFloat(cursor.getString(2)));
				weight.setWaist(Integer.parseInt(cursor.getString(3)));
				weight.setHips(Integer.parseInt(cursor.getString(4)));
				weight.setBust(Integer.parseInt(cursor.getString(5)));
				weight.setNeck(Integer.parseInt(cursor.getString(6)));
				// Adding weight to list 
				weightList.add(weight); 
			} while (cursor.moveToNext());
			
		} 
		cursor.close();
		close();

		return weightList; 
	}
	
	// Getting last weights 
	public Goals getLastWeight() 
	{    
		Goals weight = null;

		// Sorting by gdate descending puts the newest goal first, so only the first row is read;
		// the result is null on an empty table.
		String selectQuery = "SELECT  * FROM goals ORDER BY gdate desc";

		open();
		Cursor cursor = database.rawQuery(selectQuery, null); 

		if (cursor.moveToFirst()) 
		{ 
			weight = new Goals();
			weight.setId(Integer.parseInt(cursor.getString(0)));
			weight.setDate(Long.parseLong(cursor.getString(1)));
			weight.setWeight(Float.parseFloat(cursor.getString(2)));
			weight.setWaist(Integer.parseInt(cursor.getString(3)));
			weight.setHips(Integer.parseInt(cursor.getString(4)));
			weight.setBust(Integer.parseInt(cursor.getString(5)));
			weight.setNeck(Integer.parseInt(cursor.getString(6)));
		}
		
		cursor.close();
		close();
		
		return weight; 
	}

	// Getting all weight 
	public Goals[] getAll() 
	{    
		Goals weightList[];

		// Select All Query 
		String selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS; 

		open();
		Cursor cursor = database.rawQuery(selectQuery, null); 

		// Sized from getCount, so i never passes the end; bust and neck are not read here and stay
		// as a new Goals leaves them.
		weightList = new Goals[cursor.getCount()];
		int i = 0;
		
		// Loop through all rows and add to list 
		if (cursor.moveToFirst()) 
		{ 
			do
			{
				Goals weight = new Goals();
				weight.setId(Integer.parseInt(cursor.getString(0)));
				weight.setDate(Long.parseLong(cursor.getString(1)));
				weight.setWeight(Float.parseFloat(cursor.getString(2)));
				weight.setWaist(Integer.parseInt(cursor.getString(3)));
				weight.setHips(Integer.parseInt(cursor.getString(4)));
				weightList[i++] = weight;
			} while (cursor.moveToNext());
		} 
		cursor.close();
		close();

		return weightList; 
	}
	
	
	// Getting all weights 
	public float[] getWeights(int sort) 
	{    
		String selectQuery; 
		float weightList[]; 
		open();

		if (sort == DESC) selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS + " ORDER BY gdate desc"; 
		else selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS + " ORDER BY gdate"; 

		open();
		Cursor cursor = database.rawQuery(selectQuery, null); 

		weightList = new float[cursor.getCount()];
		int i = 0;
		String sWeight;
		
		// Loop through all rows and add to list 
		if (cursor.moveToFirst()) 
		{ 
			do
			{
				sWeight = cursor.getString(2);
				weightList[i++] = Float.parseFloat(sWeight);		
			}
			while (cursor.moveToNext());
		} 
		cursor.close();
		close();
		return weightList; 
	}

	// Getting all weights 
	public float[] getWeights(long startDate, long endDate, int sort) 
	{    
		String selectQuery; 
		float weightList[]; 
		open();

		if (sort == DESC) selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS + " WHERE gdate >= " + String.valueOf(startDate) + " AND gdate <= " + String.valueOf(endDate) +" ORDER BY gdate desc";
		else selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS + " WHERE gdate >= " + String.valueOf(startDate) + " AND gdate <= " +  String.valueOf(endDate) +" ORDER BY gdate";

		open();
		Cursor cursor = database.rawQuery(selectQuery, null); 

		weightList = new float[cursor.getCount()];
		int i = 0;
		String sWeight;
		
		// Loop through all rows and add to list 
		if (cursor.moveToFirst()) 
		{ 
			do
			{
				sWeight = cursor.getString(2);
				weightList[i++] = Float.parseFloat(sWeight);		
			}
			while (cursor.moveToNext());
		} 
		cursor.close();
		close();
		return weightList; 
	}

	// Getting all records 
	public Cursor getAllRecords() 
	{    
		Cursor cursor;

		// Select All Query 
		String selectQuery = "SELECT  * FROM " + MySQLiteHelper.TABLE_GOALS + " ORDER BY gdate desc";

		open();
		cursor = database.rawQuery(selectQuery, null); 
		return cursor; 
	}}
