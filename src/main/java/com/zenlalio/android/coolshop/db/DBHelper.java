/*
 * Opens or creates the app's SQLite file at schema version 1.
 */
package com.zenlalio.android.coolshop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库 coolshop.db. 目前没有表.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "coolshop.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Creates no tables, so the database opens empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Does nothing when the version changes, so raising DB_VERSION alone migrates no data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
