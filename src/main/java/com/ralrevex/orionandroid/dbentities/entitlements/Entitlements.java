/*
 * Stores entitlement values attached to a media item, one value per row, keyed by a hash of the
 * value and the owning media item id.
 */
package com.ralrevex.orionandroid.dbentities.entitlements;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import listupdate.BeforeUpdateHandler;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Entitlements implements BaseColumns, BeforeUpdateHandler, DbEntity {

	@dbLong
	public static final String ID = "_id";
	@dbString
	public static final String VALUE = "value";
	/**
	 * Indexed link to the parent MediaItem row, and also an input to the row's hash key.
	 */
	@dbLong
	@dbIndex
	public static final String MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);


	@Override
	public long generateId(EntityOperations pDbHelper, SqlDatabase pDatabase, DataSourceRequest pDataSourceRequest,
	                       ContentValues pContentValues) {
		final String value = pContentValues.getAsString(VALUE);
		// getAsLong yields null when the media item id is missing. With an id present, the same
		// value under two media items hashes to two different keys.
		return HashUtils.computeHash(value, pContentValues.getAsLong(MEDIA_ITEM_ID));
	}

	@Override
	public void onBeforeUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest,
	                           ContentValues pContentValues) {
		// Writes the computed hash into _id before the update so the stored row carries it
		// explicitly.
		pContentValues.put(ID, generateId(pEntityOperations, pSqlDatabase, pDataSourceRequest, pContentValues));
	}

}
