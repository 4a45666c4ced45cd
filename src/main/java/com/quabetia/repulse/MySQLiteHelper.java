/*
 * Creates and reads a single SQLite table of saved designs, one row per preferiti object. The
 * platform helper calls onCreate once, when the database file first opens. After that, addBook
 * inserts a row and getAllBooks reads every row back. Both methods open the database themselves
 * and close it before they return, so callers only need a Context.
 */
package com.quabetia.repulse;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the design bookmarks in one table.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "PreferitiDB";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which leaves the existing table
	 * as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PREFERITI = "preferiti";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT lets SQLite assign each row's id, so ids keep increasing and are not
		// reused after a delete.
		db.execSQL("CREATE TABLE " + TABLE_PREFERITI + " ( "
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, dati_json TEXT, "
				+ "sesso TEXT, taglia TEXT, modello TEXT, tessuto TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Copies every field except id into the row, so the id set on the object is ignored.
	 * SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and that
	 * result is dropped here.
	 */
	public void addBook(preferiti preferiti) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("nome", preferiti.getNome());
		values.put("dati_json", preferiti.getDati_json());
		values.put("sesso", preferiti.getSesso());
		values.put("taglia", preferiti.getTaglia());
		values.put("modello", preferiti.getModello());
		values.put("tessuto", preferiti.getTessuto());
		db.insert(TABLE_PREFERITI, null, values);
		db.close();
	}

	/**
	 * All bookmarks in id order.
	 */
	public List<preferiti> getAllBooks() {
		List<preferiti> books = new ArrayList<preferiti>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The column order in this projection fixes the indexes 0 to 6 read below, so any column
		// added here must also be read at its new position.
		Cursor cursor = db.query(TABLE_PREFERITI, new String[] { "id", "nome", "dati_json",
				"sesso", "taglia", "modello", "tessuto" }, null, null, null, null, "id");
		// The loop returns an empty list when the table has no rows.
		while (cursor.moveToNext()) {
			preferiti preferiti = new preferiti();
			preferiti.setId(cursor.getInt(0));
			preferiti.setNome(cursor.getString(1));
			preferiti.setDati_json(cursor.getString(2));
			preferiti.setSesso(cursor.getString(3));
			preferiti.setTaglia(cursor.getString(4));
			preferiti.setModello(cursor.getString(5));
			preferiti.setTessuto(cursor.getString(6));
			books.add(preferiti);
		}
		cursor.close();
		db.close();
		return books;
	}

}
