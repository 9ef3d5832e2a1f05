/*
 * Opens the SQLite database through a DBHelper when constructed and keeps the readable database
 * handle in a field.
 */
package com.zenlalio.android.coolshop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataAccessHelper{

	private DBHelper dbHelper = null;
	
	private SQLiteDatabase database = null;
	
	public DataAccessHelper(Context context){
		if(null == dbHelper){
			dbHelper = new DBHelper(context);
			
			database = dbHelper.getReadableDatabase();
		}
		
	}
}
