/*
 * Maps an entitlement record for one piece of content to a table, with nested Product and
 * EntitledProviderContentIdsDb lists. Rows in those lists point back here through columns named
 * after this entity's default id. The scalar fields hold the entitled flag, start time, reason, a
 * permissions string built by ArrayToStringTransformer and offline playback values. The primary
 * key is a hash of the content id column alone.
 */
package com.ralrevex.orionandroid.dbentities.entitlements;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class EntitledInfoModel implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(EntitledInfoModel.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    /**
     * There is no SerializedName here, so "id" serves as both the JSON key and the column name.
     * generateId hashes this value.
     */
    @dbString
    public static final String CONTENT_ID = "id";

    @dbEntities(clazz = Product.class)
    @SerializedName("products")
    public static final String PRODUCTS = "products";
    @dbEntities(clazz = EntitledProviderContentIdsDb.class)
    @SerializedName("entitledProviderContentIds")
    public static final String ENTITLED_PROVIDER_CONTENT_IDS = "entitledProviderContentIds";
    @dbBoolean
    public static final String ENTITLED = "entitled";
    @dbString
    public static final String ENTITLEMENT_START_TIME = "entitlementStartTime";
    @dbString
    public static final String NOT_ENTITLED_REASON = "notEntitledReason";
    /**
     * Permissions are kept as a single STRING column under the "permissions" key, converted by
     * ArrayToStringTransformer.
     */
    @db(@Config(dbType = Config.DBType.STRING, key = "permissions", transformer = ArrayToStringTransformer.class))
    public static final String PERMISSIONS = "permissions";
    /**
     * Offline fields read JSON keys prefixed "offline:" and store them in columns prefixed "ov_",
     * as do the four long columns below.
     */
    @dbBoolean
    @SerializedName("offline:offlineEntitled")
    public static final String OV_ENTITLED = "ov_offlineEntitled";
    @dbLong
    @SerializedName("offline:licenseDuration")
    public static final String OV_LICENSE_DURATION_IN_MILLIS = "ov_licenseDuration";
    @dbLong
    @SerializedName("offline:maximumOfflineDuration")
    public static final String OV_END_WINDOW = "ov_maximumOfflineDuration";
    @dbLong
    @SerializedName("offline:expiryAfterDownload")
    public static final String OV_EAD = "ov_expiryAfterDownload";
    @dbLong
    @SerializedName("offline:expiryAfterPlay")
    public static final String OV_EAP = "ov_expiryAfterPlay";


    /**
     * These five constants and PERMISSION_SCRUB carry no db annotation, so they are plain strings
     * to compare with stored values, not columns.
     */
    public static final String NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT = "noReplayEntitlement";
    public static final String NO_ENTITLED_REASON_REPLAY_TV_NOT_OPTED_IN = "drateRenNotOptedIn";
    public static final String NO_ENTITLED_REASON_NO_SVOD_ENTITLEMENT = "noSvodEntitlement";
    public static final String NO_ENTITLED_REASON_NOT_PURCHASED = "notPurchased";
    public static final String NO_ENTITLED_REASON_NOT_TVOD_CAPABLE = "notTvodCapable";

    public static final String PERMISSION_SCRUB = "scrub";

    @Override
    public long generateId(EntityOperations pDbHelper, SqlDatabase pDatabase, DataSourceRequest pDataSourceRequest,
                           ContentValues pContentValues) {
        return HashUtils.computeHashOf(pContentValues, CONTENT_ID);
    }
}
