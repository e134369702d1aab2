/*
 * Describes the on-demand filtering result table and sets each row's _ID just before an update
 * from the filter fields. Unlike the other entities here, the ID is always overwritten, so an id
 * arriving with the values is replaced.
 */
package com.ralrevex.orionandroid.dbentities.ondemand;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.database.SqlDatabase;
import app.listupdate.BeforeUpdateListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

public class FilteringResult implements BaseColumns, BeforeUpdateListener {
	public static final Uri URI = CursorUtils.buildUri(FilteringResult.class.getCanonicalName());

	@dbLong
	@SerializedName("id")
	public static final String ID        	= BaseColumns._ID;

	@dbInteger
	public static final String SORTING_TYPE = "sorting_type";

	@dbIndex
	@dbLong
	public static final String MEDIA_GROUP_ID	            = "media_group_id";

	@dbInteger
	@dbString
	public static final String CATEGORY	            = "category";

	@dbIndex
	@dbString
	public static final String PROVIDER 	            = "provider";

	@dbIndex
	@dbString
	public static final String GENRE 	                = "genre";

	@dbInteger
	public static final String IS_DOWNLOADABLE          = "isDownloadable";

	@dbIndex
	@dbString
	public static final String DATE 	                = "date";

	@dbInteger
	public static final String POSITION                 = "position";

	@dbIndex
	@dbString
	public static final String PARENT_PROVIDER 	        = "parentProvider";

	@Override
	public void onBeforeUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest, ContentValues pValues) {
		// The hash covers media group, category, provider, parent provider, genre, downloadable
		// flag, date and sorting type but not POSITION. Results differing only in sorting type get
		// separate IDs, while a changed position keeps the same ID. MEDIA_GROUP_ID is read in its
		// string form and the two integer fields as Integer.
		pValues.put(ID, HashUtils.computeHash(
				pValues.getAsString(MEDIA_GROUP_ID),
				pValues.getAsString(CATEGORY),
				pValues.getAsString(PROVIDER),
				pValues.getAsString(PARENT_PROVIDER),
                pValues.getAsString(GENRE),
                pValues.getAsInteger(IS_DOWNLOADABLE),
                pValues.getAsString(DATE),
				pValues.getAsInteger(SORTING_TYPE)));
	}
}
