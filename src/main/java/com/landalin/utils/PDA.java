/*
 * Stores and reads people in the SQLite table "persons" through MySQLiteHelper. Each data method
 * calls open() to get the writable database, runs one query, insert, update or delete, and calls
 * close() before returning, so callers never open or close anything themselves. Rows hold _id,
 * name, height, age and gender.
 */
package com.landalin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class PDA {

	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * select() reads columns by position, so this order must stay _id, name, height, age, gender.
	 */
	private String[] allColumns = { "_id",
		      "name", "height",
		      "age", "gender"};

	  public PDA(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }
	  
	  /**
	   * Returns true when the table holds at least one row. The cursor and the database are closed
	   * on both branches before returning.
	   */
	  public boolean isCreated() {
		  boolean isCreated = false;
		  open();
		  String query = "SELECT * FROM persons;";
		  Cursor rs = database.rawQuery(query, null);
		  if(rs.getCount() == 0) {
		    isCreated = false;	    
			  rs.close();
			  close();
		  }
		  else {
		    isCreated = true;
		    rs.close();
		    close();
		  }
		  return isCreated; 
  } 

	  public void open() throws SQLException {
		  database = dbHelper.getWritableDatabase();
	  }

	  /**
	   * Both the helper and the database are closed. Each data method then reopens them through
	   * open(), which reassigns the database field.
	   */
	  public void close() {
		  dbHelper.close();
		  database.close();
	  }
	  
	  public void delete() {
		  open();
		  database.delete("persons", null, null);
		  close();
	  }
	  
	  public void addPerson(Person person) {
		 open();		    
		 ContentValues values = new ContentValues();
		 values.put("name", person.getName());
		 values.put("height", person.getHeight());
		 values.put("age", person.getAge());
		 values.put("gender", person.getGender()); 
		 database.insert("persons", null,
		         values);
		 close();     
	  }
	 
	  public int updatePerson(Person person) {
		  open();
		  ContentValues values = new ContentValues();
		  values.put("name", person.getName());
		  values.put("height", person.getHeight());
		  values.put("age", person.getAge());
		  values.put("gender", person.getGender()); 
		  // update() returns the number of rows changed, not an id: 0 when no row has the person's
		  // _id, 1 when one does.
		  int id = database.update("persons", values, "_id = ?", new String[] {String.valueOf(person.getId()) });
		  close();
		  return id;
		  
	  }

	  /**
	   * Returns null when no row has the given _id; otherwise builds a Person from columns 1 to 4.
	   */
	  public Person select(int _id) {
		  Person person = null;
		  open();
		  Cursor cursor = database.query("persons", allColumns, "_id=?",
				  new String[] { String.valueOf(_id) }, null, null, null, null);
		  if (cursor.moveToFirst()) {
			  String name = cursor.getString(1);
			  // Height and age are read as text and parsed, so a stored value that is not a number
			  // throws NumberFormatException.
			  float height = Float.parseFloat(cursor.getString(2));
			  int age = Integer.parseInt(cursor.getString(3));
			  String gender = cursor.getString(4);
			  cursor.close();
			  close();
			  person = new Person(_id,name,height,age,gender);
		  }
		  else {
			  cursor.close();
			  close();
		  }		    
		  return person;
	  }
	  
	  public Cursor getPerson(int _id) {
		  Cursor cursor = null;
		  open();
		  cursor = database.query("persons", allColumns, "_id=?", new String[] { String.valueOf(_id) }, null, null, null, null);
		  if (cursor != null) {
			  cursor.moveToFirst();
		  }
		  close();
		  return cursor;
	  }		
}
