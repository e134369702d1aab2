/*
 * Maps an entitlement record into a table: whether content is entitled, from when, its offline
 * limits, a permissions array flattened to one string column, and a not-entitled reason. The row
 * id is derived from the content id column, so rows are keyed by content rather than by a server
 * _id. The converter reads rows back with the default cursor conversion and then replaces ENTITLED
 * with a strict true or false.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.database.Cursor;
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
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;

public class EntitledInfoModel implements BaseColumns, IGenerateID {

    public static final String TABLE = DBHelper.getTableName(EntitledInfoModel.class);

    /**
     * The content id from the server is kept separate from the numeric _id, and generateId builds
     * _id from this value.
     */
    @dbString
    public static final String CONTENT_ID = "id";

    @dbLong
    public static final String ID = "_id";

    @dbBoolean
    public static final String ENTITLED = "entitled";

    @dbString
    public static final String ENTITLEMENT_START_TIME = "entitlementStartTime";

    /**
     * Offline limits are stored as longs in ov_-prefixed columns, while the JSON supplies them
     * under offline: keys.
     */
    @dbLong
    @SerializedName("offline:expiryAfterDownload")
    public static final String OV_EAD = "ov_expiryAfterDownload";

    @dbLong
    @SerializedName("offline:expiryAfterPlay")
    public static final String OV_EAP = "ov_expiryAfterPlay";

    @dbLong
    @SerializedName("offline:licenseDuration")
    public static final String OV_LICENSE_DURATION_IN_MILLIS = "ov_licenseDuration";

    @dbLong
    @SerializedName("offline:maximumOfflineDuration")
    public static final String OV_END_WINDOW = "ov_maximumOfflineDuration";

    @dbBoolean
    @SerializedName("offline:offlineEntitled")
    public static final String OV_ENTITLED = "ov_offlineEntitled";

    /**
     * ArrayToStringTransformer turns the JSON array into a single string before storage.
     */
    @db({@Config(dbType = Config.DBType.STRING, key = "permissions", transformer = ArrayToStringTransformer.class)})
    public static final String PERMISSIONS = "permissions";

    public static final String PERMISSION_REPLAY = "replay";

    public static final String PERMISSION_RESTART = "restart";

    public static final String PERMISSION_SCRUB = "scrub";

    public static final String NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT = "noReplayEntitlement";

    /**
     * Replay TV has not been opted into by the user.
     */
    public static final String NO_ENTITLED_REASON_REPLAY_TV_NOT_OPTED_IN = "drateRenNotOptedIn";

    public static final String NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN = "drateRenListingBeforeOptIn";

    public static final String NO_ENTITLED_REASON_NO_SVOD_ENTITLEMENT = "noSvodEntitlement";

    public static final String NO_ENTITLED_REASON_NOT_PURCHASED = "notPurchased";

    public static final String NO_ENTITLED_REASON_NOT_TVOD_CAPABLE = "notTvodCapable";

    /**
     * Station Not Entitled.
     */
    public static final String NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT = "noStationEntitlement";

    @dbString
    public static final String NOT_ENTITLED_REASON = "notEntitledReason";

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection pConnection, DataSourceRequest request, ContentValues values) {
        // Passes values and the CONTENT_ID key to HashUtils, so the generated _id depends on the
        // stored content id and not on any _id already in values.
        return HashUtils.generateId(values, CONTENT_ID);
    }

    public static CursorUtils.Converter converter() {
        return new CursorUtils.Converter() {
            @Override
            public void convert(Cursor cursor, ContentValues contentValues) {
                // Default conversion runs first so that all columns are copied. The put below must
                // follow it, otherwise the default copy would overwrite the normalized ENTITLED
                // value.
                CursorUtils.Converter.get().convert(cursor, contentValues);
                // A null or false stored value becomes false. For a null column, getBooleanOrNull
                // gives null, and Boolean.TRUE.equals(null) is false, so readers never see a
                // missing ENTITLED.
                contentValues.put(ENTITLED, Boolean.TRUE.equals(app.theme2.CursorUtils.getBooleanOrNull(cursor, ENTITLED)));
            }
        };
    }
}
