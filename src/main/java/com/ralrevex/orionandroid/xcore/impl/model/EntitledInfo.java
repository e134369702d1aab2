/*
 * Declares the columns of an entitlement record: an entitled flag, a reason string used when the
 * item is not entitled, a permissions list and a content id. It also holds plain string constants
 * that name reasons and permissions. The row id is hashed from the content id alone, so records
 * that share a content id map to one row.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.xcore.transformer.ArrayToStringTransformer;

public class EntitledInfo implements BaseColumns, IGenerateID {

	@dbLong
	public static final String ID = _ID;

	@dbBoolean
	public static final String ENTITLED = "entitled";

	@dbString
	public static final String NOT_ENTITLED_REASON = "notEntitledReason";

	/**
	 * These reason values carry no column annotation, so they are constants and not table columns.
	 */
	public static final String NO_ENTITLED_REASON_NOT_PURCHASED = "notPurchased";
	public static final String NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT = "noReplayEntitlement";
	public static final String NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN = "drateRenListingBeforeOptIn";
	public static final String NO_ENTITLED_REASON_NO_SVOD_ENTITLEMENT = "noSvodEntitlement";
	public static final String NO_ENTITLED_REASON_NOT_TVOD_CAPABLE = "notTvodCapable";
	public static final String NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT = "noStationEntitlement";

	/**
	 * Permission names are likewise plain constants and not columns.
	 */
	public static final String PERMISSION_REPLAY = "replay";
	public static final String PERMISSION_RESTART = "restart";
	public static final String PERMISSION_SCRUB = "scrub";

	@db({
			@Config(dbType = Config.DBType.STRING,
					key = EntitledInfo.PERMISSIONS,
					transformer = ArrayToStringTransformer.class)
	})
	public static final String PERMISSIONS = "permissions";

	/**
	 * This column is named "id" and is separate from the _ID primary key, which holds the hash.
	 */
	@dbString
	public static final String CONTENT_ID = "id";

	@Override
	public long generateId(DBHelper dbHelper, IDBConnection dbConnection,
							DataSourceRequest dataSourceRequest,
							ContentValues contentValues) {
		// Only CONTENT_ID feeds the hash, so a change to ENTITLED or PERMISSIONS keeps the same
		// row id.
		return HashUtils.generateId(contentValues, CONTENT_ID);
	}

}
