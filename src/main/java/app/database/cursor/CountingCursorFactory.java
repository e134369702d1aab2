/*
 * Supplies SQLite with a cursor factory that builds every query cursor as a CountingCursor, so
 * each cursor it creates takes part in the shared open-cursor count.
 */
package app.database.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Creates {@link CountingCursor} instances so open cursors can be counted.
 */
public class CountingCursorFactory implements SQLiteDatabase.CursorFactory {

	@Override
	public Cursor newCursor(SQLiteDatabase db,
	                        SQLiteCursorDriver masterQuery, String editTable,
	                        SQLiteQuery query) {
		// The arguments go to the SQLiteCursor constructor unchanged.
		return new CountingCursor(db, masterQuery, editTable, query);
	}
}
