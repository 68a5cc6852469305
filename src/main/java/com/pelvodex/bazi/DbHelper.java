/*
 * Wraps one SQLiteDatabase at the path dbDir + dbName, which is copied from AppState when the
 * object is built. open must be called before the other methods, because db stays null until then.
 * Each query and update is passed an empty argument array.
 */
package com.pelvodex.bazi;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbHelper {
	SQLiteDatabase db;
	public String dbDir;
	public String dbName;

	public DbHelper() {
		this.dbDir = AppState.dbDir;
		this.dbName = AppState.dbName;
	}

	public final void open() {
		// The two parts are joined directly, so dbDir must end with a path separator. The file is
		// created if it does not exist.
		this.db = SQLiteDatabase.openOrCreateDatabase(String.valueOf(this.dbDir) + this.dbName, null);
	}

	public final Cursor query(String sql) {
		// Because the argument array is empty, the SQL must not contain any ? placeholders.
		return this.db.rawQuery(sql, new String[0]);
	}

	// Returns the first column of the first row, or "" when there is no row.
	public final String queryString(String sql) {
		Cursor cursor = this.db.rawQuery(sql, new String[0]);
		cursor.moveToFirst();
		String result = "";
		// On an empty result, moveToFirst leaves the cursor after the last row, so "" is returned.
		if (!cursor.isAfterLast())
			result = cursor.getString(0);
		cursor.close();
		return result;
	}

	public final long delete2(String table, String whereClause,
			String[] whereArgs) {
		return this.db.delete(table, whereClause, whereArgs);
	}

	public final long update2(String table,
			ContentValues values, String whereClause) {
		// Returns the number of rows changed. The whereClause must not contain any placeholders.
		return this.db.update(table, values, whereClause,
				new String[0]);
	}
}
