/*
 * Defines the table that holds one personalization record per box, where each annotated constant
 * is a column name whose annotation sets its storage type and whose SerializedName gives the JSON
 * key it is filled from. Several keys are prefixed with settings: or capabilities:, and pre- and
 * post-padding are stored as integers. The row id comes from the device and customer ids alone.
 */
package com.ralrevex.orionandroid.dbentities.personalization.boxes;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class PersonalizationBoxDbEntity implements DbEntity, BaseColumns {

	public static final Companion Companion = new Companion();

	/**
	 * Table name resolved from this class, used wherever the personalization rows are queried or
	 * written.
	 */
	public static final String TABLE = EntityOperations.tableName(PersonalizationBoxDbEntity.class);

	@dbString
    @SerializedName("deviceId")
	public static final String DEVICE_ID = "device_id";
	@dbString
    @SerializedName("customerId")
	public static final String CUSTOMER_ID = "customer_id";
	@dbString
	@SerializedName("smartCardId")
	public static final String SMART_CARD_ID = "smart_card_id";
	@dbString
    @SerializedName("settings:deviceFriendlyName")
	public static final String SETTINGS_DEVICE_FRIENDLY_NAME = "device_friendly_name";
	@dbInteger
    @SerializedName("settings:prePadding")
	public static final String SETTINGS_DEVICE_PRE_PADDING = "device_pre_padding";
	@dbInteger
    @SerializedName("settings:postPadding")
	public static final String SETTINGS_DEVICE_POST_PADDING = "device_post_padding";

	@dbBoolean
	@SerializedName("capabilities:hasHDD")
	public static final String CAPABILITIES_HAS_HDD = "hasHDD";

	@Override
	public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
		// The two id strings are hashed together, so the same device_id and customer_id always
		// give the same id while smart card, name, padding and HDD values play no part; a missing
		// key reads as null here.
		return HashUtils.computeHash(contentValues.getAsString(DEVICE_ID), contentValues.getAsString(CUSTOMER_ID));
	}

	/**
	 * Holds no state; its private constructor means the static field above is its only instance.
	 */
	public static final class Companion {

		private Companion() {
		}
	}
}
