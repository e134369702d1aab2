/*
 * Groups one station's listings. The "l" JSON key holds nested ListingEpg entities, and ListingEpg
 * rows point back to this row through their foreign key. The JSON key "o" is mapped to both ID and
 * STATION_ID.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbLong;

import com.google.gson.annotations.SerializedName;

public class ListingEpgBase implements BaseColumns {

	@SerializedName("o")
	@dbLong
	public static final String ID = _ID;

	@SerializedName("o")
	@dbLong
	public static final String STATION_ID = "stationId";

	@SerializedName("l")
	@dbEntities(clazz = ListingEpg.class)
	public static final String PROGRAM_LISTINGS = "listingepgbase";
}
