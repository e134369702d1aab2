/*
 * Describes the media item table as annotated column-name constants and hooks into list updates to
 * fill columns that are not read straight from the JSON. Row ids are a hash of the item's real_id
 * string, so the same item gets the same id each time. During a list update, onBeforeListUpdate
 * stores each item's absolute position. For items handled with a parent and a negative index,
 * onProceedEntity instead copies the position already saved for that real_id. Both onBeforeUpdate
 * and onProceedEntity stamp TIME_CACHE_EXPIRATION with one timestamp, a day after first use, held
 * in an instance field.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import json.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.VideoTransformer;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.entitlements.Entitlements;
import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;
import com.ralrevex.orionandroid.dbentities.listing.transformer.StringArrayToStringTranformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.ArrayToCountTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.ParentalRatingDescriptionTransformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.VodTypeTransformer;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

import app.query.util.HashUtils;
import app.query.util.StringUtils;

import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.database.core.EntityOperations;

import app.util.CommonExtensionsKt;

import ids.IdProvider;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import app.listupdate.DbEntity;
import listupdate.ListUpdateHandler;
import app.listupdate.ListUpdateListener;

import app.query.Query;

import app.database.SqlDatabase;

import app.theme2.CursorUtils;

public class MediaItem implements BaseColumns, DbEntity, ListUpdateListener, ListUpdateHandler, IdProvider {

    @dbLong
    @SerializedName(value="_____")
    public static final String ID = "_id";

    /**
     * The column name comes from WatchListEntry's default id column, so it follows any change to
     * that derivation; BOOKMARK_IN_LATEST_ID does the same with BookMark.
     */
    @dbLong
    public static final String WATCH_LIST_ID = EntityOperations.defaultIdColumn(WatchListEntry.class);

    @dbLong
    @dbIndex
    public static final String BOOKMARK_IN_LATEST_ID = EntityOperations.defaultIdColumn(BookMark.class);

    /**
     * The JSON "id" is stored as real_id. generateId hashes this value into the numeric _id, and
     * onProceedEntity looks up rows by it.
     */
    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbString
    @SerializedName(value = "mergedId")
    public static final String MERGED_ID = "mergedId";

    @dbString
    public static final String TITLE = "title";

    /**
     * Both the table name and the content URI are derived from this class, so renaming or moving
     * the class changes both.
     */
    public static final String TABLE = EntityOperations.tableName(MediaItem.class);

    public static final Uri URI = CursorUtils.getUri(MediaItem.class.getCanonicalName());

    @dbString
    public static final String DESCRIPTION = "description";

    @dbString
    public static final String LONG_DESCRIPTION = "longDescription";

    @dbString
    public static final String SECONDARY_TITLE = "secondaryTitle";

    @dbEntities(clazz = Directors.class)
    @SerializedName(value = "directors")
    public static final String DIRECTORS = "directors";

    @dbEntities(clazz = Cast.class)
    @SerializedName(value = "cast")
    public static final String CAST = "cast";

    @dbEntities(clazz = Category.class)
    @SerializedName(value = "categories")
    public static final String CATEGORIES = "categories";

    @dbString
    public static final String MEDIA_TYPE = "mediaType";

    @dbString
    public static final String PARENTAL_RATING = "parentalRating";

    /**
     * This column and the other image columns all take the "images" element through
     * ImageTransformer and differ only in the column name the converter receives.
     */
    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String MEDIA_ITEM_IMAGE = "IMAGE";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String MEDIA_ITEM_STILL_IMAGE = "MEDIA_ITEM_STILL_IMAGE";

    @dbString
    public static final String STATION_ID = "stationId";
    @dbLong
    public static final String AVAILABLE_DATE = "availableDate";

    @dbString
    public static final String CONTENTPROVIDER_ID = "contentProviderId";

    @dbString
    public static final String PROVIDER_ID = "providerId";

    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";

    @dbString
    public static final String LISTING_ID = "listingId";

    @dbLong
    public static final String LATEST_BROADCAST_END_TIME = "latestBroadcastEndTime";

    @dbLong
    public static final String LATEST_BROADCAST_START_TIME = "latestBroadcastStartTime";

    @dbString
    @SerializedName("parentId")
    public static final String PARENT_ID = "parentId";

    /**
     * A string column named PARENTAL_RATING_DESCRIPTION, filled from the
     * "parentalRatingDescription" element through its transformer.
     */
    @db_2(@Config(dbType = Config.DBType.STRING, key = "parentalRatingDescription", transformer = ParentalRatingDescriptionTransformer.class))
    public static final String PARENTAL_RATING_DESCRIPTION = "PARENTAL_RATING_DESCRIPTION";

    @dbEntities(clazz = Video.class)
    @SerializedName(value = "videoStreams")
    public static final String VIDEO = "videoStreams";

    @dbDouble
    public static final String DURATION = "duration";

    @dbString
    public static final String MEDIA_GROUP_ID = "mediaGroupId";

    @dbBoolean
    public static final String IS_REPLAY_TV = "isDrateRen";

    @dbInteger
    public static final String SERIES_EPISODE_NUMBER = "seriesEpisodeNumber";

    @dbString
    public static final String SERIES_NUMBER = "seriesNumber";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    @dbString
    public static final String STUDIO_NAME = "studio";

    @dbString
    public static final String YEAR = "year";

    @dbString
    public static final String RELATED_ID = "relatedId";

    @dbBoolean
    @SerializedName(value = "isGoPlayable")
    public static final String IS_GO_PLAYABLE = "isGoPlayable";

    @dbBoolean
    @SerializedName(value = "isEST")
    public static final String IS_EST = "isEst";

    @dbString
    public static final String COUNTRY_CODE = "countryCode";

    @dbLong
    public static final String AIR_DATE = "airDate";

    /**
     * No JSON name maps to this column. onBeforeListUpdate writes the range offset plus the list
     * index, and onProceedEntity may copy in the value already stored for a nested item's real_id.
     */
    @dbInteger
    public static final String POSITION = "position";

    @dbLong
    public static final String LAST_UPDATED = "lastUpdated";

    @dbString
    @SerializedName("rootId")
    public static final String ROOT_ID = "rootId";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String BOX_COVER_IMAGE_URL = "BOX_COVER_IMAGE_URL";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String EPISODE_POSTER_IMAGE_URL = "EPISODE_POSTER_IMAGE_URL";

    /**
     * Written by onBeforeUpdate and onProceedEntity from mOneDayCacheExpirationTime, in epoch
     * milliseconds.
     */
    @dbLong
    public static final String TIME_CACHE_EXPIRATION = "TIME_CACHE_EXPIRATION";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String MEDIA_ITEM_SCREENSHOT = "MEDIA_ITEM_SCREENSHOT";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_LAND_PRODUCTION_STILL_URL = "IMAGE_URL_LAND_PRODUCTION_STILL_URL";

    /**
     * The "videoStreams" element feeds three columns: the VIDEO entities, this string through
     * VideoTransformer, and VIDEO_ARRAY_COUNT through ArrayToCountTransformer.
     */
    @db_2(@Config(key = "videoStreams", dbType = Config.DBType.STRING, transformer = VideoTransformer.class))
    public static final String MEDIA_ITEM_VIDEO_URL = "MEDIA_ITEM_VIDEO_URL";

    /**
     * Unlike most configured columns, this Config gives no key, so the JSON name appears only in
     * SerializedName.
     */
    @db_2(@Config(dbType = Config.DBType.STRING, transformer = StringArrayToStringTranformer.class))
    @SerializedName(value = "currentProductIds")
    public static final String CURRENT_PRODUCT_IDS = "currentProductIds";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "currentVodTypes", transformer = VodTypeTransformer.class))
    public static final String VOD_TYPE = "vod_type";

    @db_2(@Config(dbType = Config.DBType.INTEGER, key = "videoStreams", transformer = ArrayToCountTransformer.class))
    public static final String VIDEO_ARRAY_COUNT = "VIDEO_ARRAY_COUNT";

    /**
     * The column name est_object differs from the JSON name "est", so code that reads the row must
     * use this constant rather than the JSON name.
     */
    @dbEntities(clazz = EstDBEntity.class)
    @SerializedName("est")
    public static final String EST_OBJECT = "est_object";

    @dbLong
    @SerializedName(value = "maxDownloadsPerAsset")
    public static final String MAX_DOWNLOADS_PER_ASSET = "maxDownloadsPerAsset";

    @dbLong
    @SerializedName(value = "expiryAfterPlay")
    public static final String EXPIRY_AFTER_PLAY = "expiryAfterPlay";

    @dbLong
    @SerializedName(value = "downloadPeriod")
    public static final String DOWNLOAD_PERIOD = "downloadPeriod";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_ITEM_IMAGE_LAND = "IMAGE_LAND";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_ITEM_IMAGE_PORTRAIT = "IMAGE_PORTRAIT";

    @dbEntities(clazz = Entitlements.class)
    @SerializedName("entitlements")
    public static final String ENTITLEMENTS = "entitlements";

    /**
     * Both provider columns hold AlternativeProviders entities and are told apart only by their
     * JSON source names.
     */
    @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeMediaItemProviders")
    public static final String ALTERNATIVE_MEDIA_ITEM_PROVIDERS = "alternative_media_item_providers";

    @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeListingProviders")
    public static final String ALTERNATIVE_LISTING_PROVIDERS = "alternative_listing_providers";

    @db_2(@Config(dbType = Config.DBType.STRING, transformer = StringArrayToStringTranformer.class))
    @SerializedName(value = "currentTvodProductIds")
    public static final String CURRENT_TVOD_PRODUCT_IDS = "currentTvodProductIds";

    @dbInteger
    public static final String CURRENT_TVOD_COUNT = "currentTvodCount";

    @dbInteger
    public static final String CURRENT_SVOD_COUNT = "currentSvodCount";

    @dbBoolean
    public static final String HAS_CURRENT_VOD = "hasCurrentVod";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_STILL = "IMAGE_URL_STILL";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_BOX_ART = "IMAGE_URL_BOX_ART";

    @db_2(@Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class))
    public static final String IMAGE_URL_SCREEN_GRAB_1 = "IMAGE_URL_SCREEN_GRAB_1";

    /**
     * Set lazily to now plus one day on the first update callback and kept after that. Every row
     * this instance handles later gets the same expiration, even if it is processed much later.
     * Null means the value is not computed yet.
     */
    private Long mOneDayCacheExpirationTime;

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest request, ContentValues data) {
        return generateId(data);
    }

    /**
     * The same real_id always yields the same id, so a re-sent item maps to the existing row. The
     * instance overload delegates here and ignores its other arguments.
     */
    public static long generateId(ContentValues data) {
        return HashUtils.computeHash(data.getAsString(REAL_ID));
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, int index, ContentValues contentValues) {
        // Throws if dataSourceRequest is null, before the range is parsed.
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        // position is the requested range start plus the index in the list
        IntRange parse = IntRange.Parser.parse(dataSourceRequest);
        // With no parsable range the offset is 0. For example, range start 40 and index 2 give
        // position 42, which keeps positions absolute across pages.
        contentValues.put(MediaItem.POSITION, index + (parse == null ? 0 : parse.start));
    }

    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Computed only once per instance; see mOneDayCacheExpirationTime.
        if (mOneDayCacheExpirationTime == null) {
            Calendar oneDay = CommonExtensionsKt.addDays(Calendar.getInstance(), 1);
            mOneDayCacheExpirationTime = Long.valueOf(oneDay.getTimeInMillis());
        }
        contentValues.put(TIME_CACHE_EXPIRATION, mOneDayCacheExpirationTime);
    }

    @Override
    public boolean onProceedEntity(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues parent, ContentValues dest, int index, JsonElement source) {
        // nested item without own index: keep the position already stored for this id
        if (index < 0 && parent != null) {
            String realId = dest.getAsString(MediaItem.REAL_ID);
            // A missing or empty real_id skips the lookup and leaves dest's position as it was.
            if (StringUtils.hasLength(realId)) {
                Query query = CursorUtils.createQuery(sqlDatabase);
                query.table = MediaItem.TABLE;
                query.selection = "real_id = ?";
                query.selectionArgs(realId);
                query.columns = new String[]{MediaItem.POSITION};

                // A null result skips the copy and leaves dest's position unchanged.
                CursorWrapper2 cursorWrapper = query.first();
                if (cursorWrapper != null) {
                    try {
                        Integer mediaItemPos = CursorUtils.getIntByName(MediaItem.POSITION, cursorWrapper.cursor);
                        dest.put(MediaItem.POSITION, mediaItemPos);
                    } finally {
                        // Closing in finally releases the cursor even if reading the column
                        // throws.
                        CursorUtils.closeCursor(cursorWrapper);
                    }
                }
            }
        }

        // The same lazy initialisation as in onBeforeUpdate, so whichever callback runs first
        // fixes the value for both.
        if (mOneDayCacheExpirationTime == null) {
            Calendar oneDay = CommonExtensionsKt.addDays(Calendar.getInstance(), 1);
            mOneDayCacheExpirationTime = Long.valueOf(oneDay.getTimeInMillis());
        }

        // Runs for every entity, nested or not, after any position copy.
        dest.put(TIME_CACHE_EXPIRATION, mOneDayCacheExpirationTime);
        return false;
    }
}
