/*
 * Contract for inserting ContentValues into a named table for a DataSourceRequest; returns a long.
 */
package storage.db;

import android.content.ContentValues;

import by.eltafen.android.xcore.source.DataSourceRequest;

public interface RowInserter {
	long insert(final DataSourceRequest request, String tableName, ContentValues values);
}
