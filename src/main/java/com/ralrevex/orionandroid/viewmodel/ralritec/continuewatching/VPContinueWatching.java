/*
 * Declares the continue-watching database entity as column-name constants. Each constant names a
 * column, its SerializedName gives the JSON key read from the response, and the db annotations
 * give the column type. Columns declared through Config route their value through a transformer
 * before storage: dates, the external app URL map and the content type. The table name and content
 * URI come from the class itself, and generateId supplies each row's id from the incoming values.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.ExternalAppUrlsMapTransformer;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;

import app.database.SqlDatabase;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;
import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;

public final class VPContinueWatching implements DbEntity, BaseColumns {
    /**
     * Table name obtained from EntityOperations for this class.
     */
    public static final String TABLE = EntityOperations.tableName(VPContinueWatching.class);
    /**
     * Content URI built by CursorUtils from the fully qualified class name.
     */
    public static final Uri URI = CursorUtils.contentUri(VPContinueWatching.class.getCanonicalName());

    /**
     * The Java constant holds the column name, and the SerializedName value is the JSON field
     * mapped into it, as id maps into ID.
     */
    @SerializedName(value = "id") @dbString public static final String ID = "ID";
    @SerializedName(value = "listingId") @dbString public static final String LISTING_ID = "LISTING_ID";
    @SerializedName(value = "titleId") @dbString public static final String TITLE_ID = "TITLE_ID";
    @SerializedName(value = "channelId") @dbString public static final String CHANNEL_ID = "CHANNEL_ID";
    @SerializedName(value = "name") @dbString public static final String NAME = "NAME";
    @SerializedName(value = "posterUrl") @dbString public static final String POSTER_URL = "POSTER_URL";
    @SerializedName(value = "pictureUrl") @dbString public static final String PICTURE_URL = "PICTURE_URL";
    @SerializedName(value = "showId") @dbString public static final String SHOW_ID = "SHOW_ID";
    @SerializedName(value = "showName") @dbString public static final String SHOW_NAME = "SHOW_NAME";
    @SerializedName(value = "seasonId") @dbString public static final String SEASON_ID = "SEASON_ID";
    @SerializedName(value = "seasonName") @dbString public static final String SEASON_NAME = "SEASON_NAME";
    /**
     * Season number, episode number and minimum age use integer columns, while duration and
     * bookmark use long columns.
     */
    @SerializedName(value = "seasonNumber") @dbInteger public static final String SEASON_NUMBER = "SEASON_NUMBER";
    @SerializedName(value = "episodeNumber") @dbInteger public static final String EPISODE_NUMBER = "EPISODE_NUMBER";
    @SerializedName(value = "duration") @dbLong public static final String DURATION = "DURATION";
    @SerializedName(value = "bookmark") @dbLong public static final String BOOKMARK = "BOOKMARK";
    @SerializedName(value = "viewState") @dbString public static final String VIEW_STATE = "VIEW_STATE";
    @SerializedName(value = "restricted") @dbBoolean public static final String RESTRICTED = "RESTRICTED";
    /**
     * The JSON field containsAdult maps to the IS_ADULT column, so the key and the column name
     * differ here.
     */
    @SerializedName(value = "containsAdult") @dbBoolean public static final String IS_ADULT = "IS_ADULT";
    @SerializedName(value = "minimumAge") @dbInteger public static final String MINIMUM_AGE = "MINIMUM_AGE";
    @SerializedName(value = "cpeId") @dbString public static final String CPE_ID = "CPE_ID";
    @SerializedName(value = "resolution") @dbString public static final String RESOLUTION = "RESOLUTION";
    @SerializedName(value = "entitlementState") @dbString public static final String ENTITLEMENT_STATE = "ENTITLEMENT_STATE";
    @SerializedName(value = "price") @dbString public static final String PRICE = "PRICE";
    @SerializedName(value = "currency") @dbString public static final String CURRENCY = "CURRENCY";
    @SerializedName(value = "rentalPeriod") @dbString public static final String RENTAL_PERIOD = "RENTAL_PERIOD";
    @SerializedName(value = "brandingProviderId") @dbString public static final String BRANDING_PROVIDER_ID = "BRANDING_PROVIDER_ID";
    @SerializedName(value = "recordingState") @dbString public static final String RECORDING_STATE = "RECORDING_STATE";
    /**
     * The column name is the camel-case string isGoPlayable, unlike the upper-case names of the
     * other columns, and queries have to use this exact value.
     */
    @SerializedName(value = "isGoPlayable") @dbBoolean public static final String IS_GO_PLAYABLE = "isGoPlayable";
    @SerializedName(value = "isBlackedOut") @dbBoolean public static final String IS_BLACKED_OUT = "IS_BLACKED_OUT";
    /**
     * Declared with dbString, so this value is stored in a string column rather than a boolean
     * one.
     */
    @SerializedName(value = "isGoPlayableViaExternalApp") @dbString public static final String IS_GO_PLAYABLE_VIA_EXTERNAL_APP = "IS_GO_PLAYABLE_VIA_EXTERNAL_APP";
    /**
     * The four date fields pass through DateTransformer and are stored in LONG columns; each
     * Config key repeats the JSON field name.
     */
    @SerializedName(value = "expirationDate") @db(@Config(key = "expirationDate", dbType = Config.DBType.LONG, transformer = DateTransformer.class)) public static final String EXPIRATION_DATE = "EXPIRATION_DATE";
    @SerializedName(value = "entitlementEnd") @db(@Config(key = "entitlementEnd", dbType = Config.DBType.LONG, transformer = DateTransformer.class)) public static final String ENTITLEMENT_END = "ENTITLEMENT_END";
    @SerializedName(value = "startTime") @db(@Config(key = "startTime", dbType = Config.DBType.LONG, transformer = DateTransformer.class)) public static final String START_TIME = "START_TIME";
    @SerializedName(value = "endTime") @db(@Config(key = "endTime", dbType = Config.DBType.LONG, transformer = DateTransformer.class)) public static final String END_TIME = "END_TIME";
    /**
     * This column has no SerializedName; the Config key externalAppUrls selects the JSON field,
     * and its value goes through ExternalAppUrlsMapTransformer into a STRING column.
     */
    @db(@Config(key = "externalAppUrls", dbType = Config.DBType.STRING, transformer = ExternalAppUrlsMapTransformer.class)) public static final String EXTERNAL_STREAMING_APP_URL = "EXTERNAL_STREAMING_APP_URL";
    /**
     * ContentTypeTransformer swaps the content type for its country-specific override before the
     * value is stored.
     */
    @SerializedName(value = "contentType") @db(@Config(key = "contentType", dbType = Config.DBType.STRING, transformer = ContentTypeTransformer.class)) public static final String CONTENT_TYPE = "CONTENT_TYPE";

    /**
     * The row id comes from HashUtils.computeHashOf over the incoming values and the ID column
     * name; operations, database and request are not used.
     */
    @Override
    public long generateId(EntityOperations operations,
                           SqlDatabase database,
                           DataSourceRequest request,
                           ContentValues values) {
        return HashUtils.computeHashOf(values, VPContinueWatching.ID);
    }
}
