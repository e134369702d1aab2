/*
 * Describes a table of values tied to a MediaItem row through a foreign-key column. The row id is
 * hashed from the value together with that media item id. The same hash is computed in generateId
 * and again in onBeforeUpdate, so an update carrying the same pair keeps the same _ID.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

public class CurrentTvodProductIds implements BaseColumns, IBeforeUpdate, IGenerateID {

	@dbLong
	public static final String ID = _ID;

	@dbString
	public static final String VALUE = "value";

	@dbIndex
	@dbLong
	public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

	@Override
	public long generateId(DBHelper dbHelper, IDBConnection dbConnection,
							DataSourceRequest dataSourceRequest,
							ContentValues contentValues) {
		// Because MEDIA_ITEM_ID is part of the hash, the same value is hashed separately under
		// each media item.
		return HashUtils.generateId(contentValues.getAsString(VALUE), contentValues.getAsLong(MEDIA_ITEM_ID));
	}

	@Override
	public void onBeforeUpdate(DBHelper dbHelper, IDBConnection dbConnection, DataSourceRequest request, ContentValues contentValues) {
		// Writes the hashed id into the values before the update, so the row keeps its key.
		contentValues.put(ID, generateId(dbHelper, dbConnection, request, contentValues));
	}
}
