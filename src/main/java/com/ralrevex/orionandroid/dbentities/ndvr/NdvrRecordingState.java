/*
 * Describes the recording-state table as annotated column-name constants and supplies each row's
 * _ID before it is written. Both update hooks add an ID only when the incoming values lack one, so
 * a supplied ID is kept. The generated ID hashes the listing id and recording id, so the same pair
 * yields the same ID whichever hook or the DbEntity callback computed it.
 */
package com.ralrevex.orionandroid.dbentities.ndvr;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.database.SqlDatabase;
import app.listupdate.DbEntity;
import app.listupdate.BeforeUpdateListener;
import app.listupdate.ListUpdateListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import com.google.gson.annotations.SerializedName;

public class NdvrRecordingState implements BaseColumns, BeforeUpdateListener, ListUpdateListener, DbEntity {

	public static final String TABLE = EntityOperations.tableName(NdvrRecordingState.class);
	/**
	 * Built from the canonical class name, so renaming or moving the class changes this URI.
	 */
	public static final Uri URI = CursorUtils.buildUri(NdvrRecordingState.class.getCanonicalName());

	@SerializedName("___")
	@dbLong
	public static final String        ID                = BaseColumns._ID;
	@dbString
	public static final String        RECORDING_STATE   = "recordingState";
	/**
	 * This column is filled from the JSON "listingId" value after TitleIdTransformer, not from a
	 * key named listingTitleId.
	 */
	@db_2(@Config(dbType = Config.DBType.STRING, key = "listingId", transformer = TitleIdTransformer.class))
	@dbIndex
	public static final String        LISTING_TITLE_ID  = "listingTitleId";

	/**
	 * One of the two inputs to generateId, so a different listing id gives the row a different
	 * generated ID.
	 */
	@dbIndex
	@dbString
	public static final String        LISTING_ID        = "listingId";
	@dbLong
	public static final String        START_TIME        = "startTime";
	@dbLong
	public static final String        END_TIME          = "endTime";
	@dbLong
	public static final String        PRE_PADDING       = "prePaddingOffset";
	@dbLong
	public static final String        POST_PADDING      = "postPaddingOffset";
	@dbString
	public static final String        SOURCE            = "source";
	@dbLong
	public static final String        RETENTION_PERIOD  = "retentionPeriod";
	/**
	 * The second input to generateId, paired with LISTING_ID.
	 */
	@dbIndex
	@dbString
	public static final String        RECORDING_ID      = "recordingId";
	@dbBoolean
	public static final String        IS_AUTODELETE_PROTECTED = "autoDeletionProtected";
	@dbString
	public static final String        SHOW_ID           = "showId";
	@dbString
	public static final String        CPE_ID            = "cpeId";
	@dbString
	public static final String        STATION_SERVICE_ID = "channelId";
	@dbBoolean
	public static final String        RESTRICTED        = "restricted";

	/**
	 * Fills the ID for each element of a list update, matching what onBeforeUpdate does for a
	 * single update.
	 */
	@Override
	public void onBeforeListUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest, int pCounter, ContentValues pValues) {
		Long id = pValues.getAsLong(ID);
		// getAsLong returns null both for a missing key and for a value it cannot read as a
		// number, and both cases get a generated ID.
		if (id == null) {
			pValues.put(ID, generateId(pValues));
		}

	}

	@Override
	public void onBeforeUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest, ContentValues pValues) {
		Long id = pValues.getAsLong(ID);
		if (id == null) {
			pValues.put(ID, generateId(pValues));
		}
	}

	/**
	 * Delegates to the static overload, so the hooks and this callback derive identical IDs.
	 */
	@Override
	public long generateId(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest, ContentValues pValues) {
		return generateId(pValues);
	}

	// row id derived from the listing id and the recording id
	public static long generateId(ContentValues pValues) {
		// Both values are read as strings; listing L1 with recording R1 always gives one fixed
		// hash, and another recording of L1 gives its own hash.
		return HashUtils.computeHash(pValues.getAsString(LISTING_ID), pValues.getAsString(RECORDING_ID));
	}
}
