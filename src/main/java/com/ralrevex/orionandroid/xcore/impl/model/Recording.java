/*
 * Maps recording requests to a table whose _id is a hash of listing id and smart card id. Both the
 * single-row hook and the list update hook fill _id only when it is missing. The IGenerateID
 * method delegates to the same static helper, so each path yields one id per listing and smart
 * card pair.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class Recording implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID {

    public static final String TABLE = DBHelper.getTableName(Recording.class);

    public static final Uri URI = ModelContract.getUri(Recording.class);

    /**
     * Unlike the column constants below, this constant carries no db annotation.
     */
    public static final String RECORDING_REQUEST_TIME = "recordingRequested";

    @dbString
    public static final String LISTING_ID = "listingId";

    @dbString
    public static final String SMART_CARD_ID = "smartCardId";

    @dbString
    public static final String TX_ID = "tx_id";

    @SerializedName("___")
    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String STATUS = "status";

    @dbInteger
    public static final String STATUS_CODE = "statusCode";

    public static final String STATION_ID = "station_to_notify";

    public static final String FAILURE_NOIP_KEY = "failedStbNotRegistered";

    @dbString
    public static final String REASON = "reason";

    public static long generateId(final ContentValues values) {
        // A key missing from values gives null from getAsString, and that null is passed on to
        // HashUtils as is.
        return HashUtils.generateId(values.getAsString(LISTING_ID), values.getAsString(SMART_CARD_ID));
    }

    @Override
    public void onBeforeListUpdate(DBHelper helper, IDBConnection pConnection, DataSourceRequest dataSourceRequest, int position, ContentValues values) {
        // getAsLong returns null for an absent or non-numeric _id, and only then is the hash
        // filled in, so a valid _id that was already supplied is kept.
        if (values.getAsLong(ID) == null) {
            values.put(ID, generateId(values));
        }
    }

    @Override
    public void onBeforeUpdate(DBHelper helper, IDBConnection pConnection, DataSourceRequest dataSourceRequest, ContentValues values) {
        if (values.getAsLong(ID) == null) {
            values.put(ID, generateId(values));
        }
    }

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection pConnection, DataSourceRequest request, ContentValues values) {
        // Uses the same helper as the hooks, so an id requested through IGenerateID matches the
        // one the hooks write.
        return generateId(values);
    }
}
