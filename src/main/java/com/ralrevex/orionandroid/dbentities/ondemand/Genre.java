/*
 * Describes the genre table and, before each element of a list update is stored, ties the genre to
 * the category named in the request and records its place in the list.
 */
package com.ralrevex.orionandroid.dbentities.ondemand;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.listupdate.ListUpdateListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

public class Genre implements BaseColumns, ListUpdateListener {

	public final static String TABLE = EntityOperations.tableName(Genre.class);
	public final static Uri URI = CursorUtils.buildUri(Genre.class.getCanonicalName());

	@dbLong
	@SerializedName("___")
	public static final String ID = BaseColumns._ID;

	@dbString
	public static final String REAL_ID = "id";

	@dbIndex
	@dbString
	public static final String PARENT_ID = "parentId";

	@dbString
	public static final String TITLE = "title";

	@dbIndex
	@dbInteger
	public static final String POSITION = "position";

	@dbIndex
	@dbString
	public static final String CATEGORY_ID = "categoryId";

	@Override
	public void onBeforeListUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest, int pCounter, ContentValues pValues) {
		// The request's categoryId parameter feeds both the ID hash and the stored column,
		// overwriting any category value in the element.
		String categoryId = pDataSourceRequest.getParam(CATEGORY_ID);
		Long id = pValues.getAsLong(ID);
		if (id == null) {
			// Hashing the genre's own id together with the category means the same genre listed
			// under categories A and B gets two different IDs.
			pValues.put(ID, HashUtils.computeHash(pValues.getAsString(REAL_ID), categoryId));
		}
		pValues.put(CATEGORY_ID, categoryId);
		// Position takes the counter passed for this element, so a list sent again in a new order
		// rewrites the positions.
		pValues.put(POSITION, pCounter);
	}
}
