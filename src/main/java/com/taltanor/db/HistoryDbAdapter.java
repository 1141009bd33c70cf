/*
 * Stores the words a user has searched for in a SQLite table named history, with an
 * auto-incremented _id and a non-null word. open() must run before createWord, fetchAllWords or
 * deleteWord, because it sets the db field that each of them uses. DatabaseHelper creates the
 * table the first time the database is opened, and close() closes the helper opened by open().
 */
package com.taltanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The words the user has searched for, in a SQLite table of _id and word.
 */
public class HistoryDbAdapter {

	private static final String DATABASE_NAME = "history.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "history";
	private static final String KEY_ROWID = "_id";
	private static final String KEY_WORD = "word";

	private final Context context;
	private SQLiteOpenHelper dbHelper;
	/**
	 * Stays null until open() is called; every query method dereferences it.
	 */
	private SQLiteDatabase db;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With AUTOINCREMENT, SQLite does not hand out the id of a deleted row again, so a row
			// id passed to deleteWord always means the same word.
			db.execSQL("CREATE TABLE " + TABLE + " (" + KEY_ROWID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_WORD + " TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public HistoryDbAdapter(Context context) {
		this.context = context;
	}

	public HistoryDbAdapter open() {
		dbHelper = new DatabaseHelper(context);
		// The first call creates the database file and runs DatabaseHelper.onCreate; later calls
		// open the existing file.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public long createWord(String word) {
		ContentValues values = new ContentValues();
		values.put(KEY_WORD, word);
		// Returns the new row id, or -1 if the insert fails, for example when word is null and
		// breaks the NOT NULL rule.
		return db.insert(TABLE, null, values);
	}

	public Cursor fetchAllWords() {
		// No selection or ordering is given, so every row is returned in the order SQLite chooses.
		return db.query(TABLE, new String[] { KEY_ROWID, KEY_WORD }, null, null, null, null, null);
	}

	public boolean deleteWord(long rowId) {
		// The id is passed as a bound argument, and the result is true only when a row with that
		// id existed and was removed.
		return db.delete(TABLE, KEY_ROWID + " = ?", new String[] { String.valueOf(rowId) }) > 0;
	}
}
