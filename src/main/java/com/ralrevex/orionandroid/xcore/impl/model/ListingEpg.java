/*
 * Declares one programme listing row whose columns are filled from short JSON keys. The row links
 * to its ListingEpgBase parent through the STATION_ID foreign key. The id is hashed from the
 * programme id string, the station and the start time. A static generateId lets other code compute
 * the same id from a ContentValues without needing a DBHelper.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class ListingEpg implements BaseColumns, IGenerateID {

	@SerializedName("___")
	@dbLong
	public static final String ID = _ID;

	@SerializedName("c")
	@dbLong
	public static final String CATEGORY_ID = "program_prime_category";

	@SerializedName("i")
	@dbString
	public static final String ID_AS_STRING = "program_id_as_string";

	/**
	 * Because the start time is part of the id, the same programme aired twice on one station
	 * gives two rows.
	 */
	@SerializedName("s")
	@dbIndex
	@dbLong
	public static final String START_TIME = "startTime";

	@SerializedName("e")
	@dbIndex
	@dbLong
	public static final String END_TIME = "endTime";

	@SerializedName("t")
	@dbString
	public static final String TITLE = "title";

	@SerializedName("r")
	@dbBoolean
	public static final String REPEATABLE = "program_repeatable";

	@SerializedName("a")
	@dbBoolean
	public static final String IS_ADULT = "program_isAdult";

	/**
	 * The column name is derived from ListingEpgBase by DBHelper.getForeignKey, and the column is
	 * indexed. It has no JSON key.
	 */
	@dbIndex
	@dbLong
	public static final String STATION_ID = DBHelper.getForeignKey(ListingEpgBase.class);

	/**
	 * START_TIME_AS_STRING and IS_EMPTY carry no SerializedName, unlike the columns above.
	 */
	@dbString
	public static final String START_TIME_AS_STRING = "startTimeAsString";

	@dbBoolean
	public static final String IS_EMPTY = "is_empty";

	@Override
	public long generateId(DBHelper dbHelper, IDBConnection dbConnection,
	                       DataSourceRequest dataSourceRequest, ContentValues contentValues) {
		// Delegates to the static overload, so both paths hash the same way.
		return generateId(contentValues);
	}

	public static long generateId(ContentValues values) {
		// If any of the three keys is missing, ContentValues returns null for it and that null is
		// passed into the hash.
		return HashUtils.generateId(values.getAsString(ID_AS_STRING), values.getAsLong(STATION_ID), values.getAsLong(START_TIME));
	}
}
