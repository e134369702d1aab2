/*
 * Maps a video stream entry to a database row that references a media item, an EPG listing, a
 * listing, a station and a channel. Transformers fill the audio, subtitle, provider and asset-type
 * details from the JSON. Each row keeps its list index in POSITION and gets a hash id built from
 * its identifying columns. Before an update, the id is filled in only when none is present. The
 * list hook and the update hook both write into the same ContentValues that becomes the row.
 */
package com.ralrevex.orionandroid.dbentities.video;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import listupdate.UpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import app.database.core.EntityOperations;

import app.database.SqlDatabase;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.AudioDescriptionTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.AudioTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;
import com.ralrevex.orionandroid.dbentities.video.transformer.AssetTypesTransformer;

public class Video implements BaseColumns, UpdateListener, DbEntity, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(Video.class);

    /**
     * These are foreign-key columns named after the default id columns of MediaItem and
     * ListingEpg. Both are indexed, and both feed generateId.
     */
    @dbLong
    @dbIndex
    public static final String MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);
    @dbLong
    @dbIndex
    public static final String LISTING_EPG_ID = EntityOperations.defaultIdColumn(ListingEpg.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbLong
    @dbIndex
    public static final String LISTING_ID = "listing_id";

    @dbString
    public static final String ASSET_TYPE = "assetType";

    @dbString
    public static final String URL = "streamingUrl";

    @dbString
    @dbIndex
    public static final String STATION_ID = "station_id";

    @dbString
    @dbIndex
    public static final String CHANNEL_ID = "channel_id";

    @Deprecated
    public static final String VIDEO_ID = "video_id";

    /**
     * AUDIO_DESCRIPTION and AUDIO_TRACKS both read the JSON "audioTracks" member, each through its
     * own transformer, so one source array fills two columns.
     */
    @db_2(@Config(dbType = Config.DBType.STRING, key = "audioTracks", transformer = AudioDescriptionTransformer
            .class))
    public static final String AUDIO_DESCRIPTION = "audioDescription";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "audioTracks", transformer = AudioTransformer.class))
    public static final String AUDIO_TRACKS = "AUDIO_TRACKS";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "subtitleLanguages", transformer = ArrayToStringTransformer
            .class))
    public static final String SUBTITLES = "subtitleLanguages";

    @dbString
    @SerializedName("signLanguage")
    public static final String SIGN_LANGUAGE = "signLanguage";

    @dbString
    public static final String CONTENT_LOCATOR = "contentLocator";

    @dbString
    public static final String PROTECTION_KEY = "protectionKey";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "displayProviderId", transformer =
            BrandingProviderIdTransformer.class))
    @SerializedName("displayProviderId")
    public static final String DISPLAY_PROVIDER_ID = "DISPLAY_PROVIDER_ID";

    /**
     * Needed to preserve original order.
     */
    @dbInteger
    public static final String POSITION = "position";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "assetTypes", transformer = AssetTypesTransformer.class))
    public static final String ASSET_TYPES = "assetTypes";

    /**
     * Hashes twelve values in a fixed order. POSITION, URL, CONTENT_LOCATOR and PROTECTION_KEY are
     * not among them, so reordering the list or changing the stream url leaves the inputs
     * unchanged. getAsLong and getAsString return null for absent keys, so missing columns enter
     * the hash as nulls.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        return HashUtils.computeHash(
                cv.getAsString(ASSET_TYPE),
                cv.getAsLong(LISTING_ID),
                cv.getAsLong(LISTING_EPG_ID),
                cv.getAsString(STATION_ID),
                cv.getAsString(CHANNEL_ID),
                cv.getAsLong(MEDIA_ITEM_ID),
                cv.getAsString(DISPLAY_PROVIDER_ID),
                cv.getAsString(AUDIO_DESCRIPTION),
                cv.getAsString(AUDIO_TRACKS),
                cv.getAsString(SIGN_LANGUAGE),
                cv.getAsString(SUBTITLES),
                cv.getAsString(ASSET_TYPES)
        );
    }

    /**
     * Records the item's index in the incoming list, so rows can be read back in the order they
     * arrived.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations mEntityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, int index, ContentValues cv) {
        cv.put(POSITION, index);
    }

    /**
     * Fills ID only when the values carry none, so an explicit id is kept. The generated id comes
     * from generateId over the same values being written.
     */
    @Override
    public void onBeforeUpdate(EntityOperations mEntityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        Long id = contentValues.getAsLong(ID);
        if (id == null) {
            contentValues.put(ID, generateId(mEntityOperations, sqlDatabase, dataSourceRequest, contentValues));
        }
    }
}
