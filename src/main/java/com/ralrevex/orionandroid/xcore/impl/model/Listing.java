/*
 * Describes a broadcast listing row whose columns are filled from JSON; many keys carry a
 * "program:" prefix and land in program_* columns. Parsing calls onProceedEntity for each listing.
 * It fills derived columns: a hashed _id when none came in, a media group id fallback, formatted
 * start and end times, an is_empty default and the item's position. It also writes a
 * RecommendationsResult row when the request names a recommendation type. merge passes a fixed
 * list of program columns to DBHelper.moveFromOldValues when an existing row meets new values, and
 * onBeforeUpdate makes no changes. Nested categories, directors, cast, video streams and
 * alternative providers are stored as their own entity tables.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.entity.IMerge;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.IOnProceedEntity;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.transformer.ArrayToStringTransformer;
import com.ralrevex.orionandroid.xcore.transformer.ImageTransformer;
import com.ralrevex.orionandroid.xcore.transformer.IsBlurredImageTransformer;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ListingAudioDescriptionTransformer;

import java.util.Date;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class Listing implements BaseColumns, IBeforeUpdate, IGenerateID, IMerge, IOnProceedEntity {

    @dbIndex
    @dbLong
    public static final String ACTUAL_START_TIME = "actualStartTime";
    @dbIndex
    @dbString
    public static final String STATION_ID = "stationId";
    /**
     * The top-level "mediaGroupId" lands here, and the program-level one lands in
     * MEDIA_GROUP_ID_PROGRAM; onProceedEntity copies the latter here when this one is null.
     */
    @SerializedName("mediaGroupId")
    @dbString
    public static final String MEDIA_GROUP_ID = "program_mediaGroupId";

    @SerializedName("program:mediaGroupId")
    @dbString
    public static final String MEDIA_GROUP_ID_PROGRAM = "program_mediaGroupId_pr";

    @SerializedName("program:isDrateRen")
    @dbBoolean
    public static final String IS_REPLAY_TV = "isDrateRen";

    /**
     * Set in onProceedEntity to the index the listing had in the parsed array.
     */
    @dbLong
    public static final String POSITION = "POSITION";

    @dbIndex
    @dbLong
    public static final String RECORDING_ID = DBHelper.getForeignKey(NetworkRecordingEntry.class);

    /**
     * Both bookmark columns are foreign keys whose names DBHelper derives from the bookmark
     * classes.
     */
    @dbLong
    public static final String BOOKMARK_ID = DBHelper.getForeignKey(BookMark.class);

    @dbLong
    public static final String BOOKMARK_IN_LIST_ID = DBHelper.getForeignKey(BookMarkInSection.class);

    /** The search result the listing came with (the G1 search list joins on it). */
    @dbLong
    public static final String SEARCH_ID = DBHelper.getForeignKey(com.ralrevex.orionandroid.xcore.gson.search.SearchResult.class);

    @dbBoolean
    public static final String REPLAY_TV_AVAILABLE = "drateRenAvailable";
    /**
     * This and the next two columns all read the same "program:images" key, each through its own
     * transformer.
     */
    @db(@Config(dbType = Config.DBType.BOOL, transformer = IsBlurredImageTransformer.class,
            key = "program:images"))
    public static final String IS_BLURRED_IMAGE = "isBlurredImage";
    @db(@Config(dbType = Config.DBType.STRING, transformer = ImageTransformer.class,
            key = "program:images"))
    public static final String LISTING_IMAGE = "LISTING_IMAGE";
    @db(@Config(dbType = Config.DBType.STRING, transformer = ImageTransformer.class,
            key = "program:images"))
    public static final String LISTING_SCREENSHOT = "LISTING_SCREENSHOT";
    @dbString
    public static final String PARENT_ID = "parentId";
    public static final String TABLE = DBHelper.getTableName(Listing.class);
    @dbBoolean
    public static final String IS_EMPTY = "is_empty";
    /**
     * The key "___" keeps the JSON "id" out of _id; that string goes to ID_AS_STRING, and _id is
     * hashed in onProceedEntity.
     */
    @dbLong
    @SerializedName("___")
    public static final String ID = BaseColumns._ID;
    @db(@Config(dbType = Config.DBType.STRING, transformer = ListingAudioDescriptionTransformer.class, key = "audioTracks"))
    public static final String AUDIO_DESCRIPTION = "audioDescription";
    @SerializedName("id")
    @dbString
    public static final String ID_AS_STRING = "id_as_string";
    @SerializedName("program:id")
    @dbString
    public static final String PROGRAM_ID_AS_STRING = "program_id_as_string";
    @db(@Config(dbType = Config.DBType.STRING, transformer = ArrayToStringTransformer.class, key = "blackouts"))
    public static final String BLACKOUTS = "BLACKOUTS";
    @SerializedName("program:seriesNumber")
    @dbLong
    public static final String PROGRAM_SERIES_NUMBER = "program_seriesNumber";
    @SerializedName("program:seriesEpisodeNumber")
    @dbLong
    public static final String PROGRAM_SERIES_EPISODE_NUMBER = "program_seriesEpisodeNumber";
    @SerializedName("program:title")
    @dbString
    public static final String PROGRAM_TITLE = "program_title";
    @SerializedName("program:secondaryTitle")
    @dbString
    public static final String PROGRAM_SECONDARY_TITLE = "program_secondaryTitle";
    @SerializedName("program:description")
    @dbString
    public static final String PROGRAM_DESCRIPTION = "program_description";
    @SerializedName("program:longDescription")
    @dbString
    public static final String PROGRAM_LONG_DESCRIPTION = "program_longDescription";
    /**
     * Reads the id under "program:categories" into one string column, while the full list goes to
     * PROGRAM_CATEGORIES.
     */
    @SerializedName("program:categories:id")
    @dbString
    public static final String PROGRAM_PRIME_CATEGORY_ID = "program_prime_category";
    @SerializedName("program:categories")
    @dbEntities(clazz = Category.class)
    public static final String PROGRAM_CATEGORIES = "program_categories";
    @SerializedName("program:medium")
    @dbString
    public static final String PROGRAM_MEDIUM = "program_medium";
    @SerializedName("program:mediaType")
    @dbString
    public static final String PROGRAM_MEDIA_TYPE = "program_mediaType";
    @SerializedName("program:parentalRating")
    @dbString
    public static final String PROGRAM_PARENTAL_RATING = "program_parentalRating";
    @SerializedName("program:isAdult")
    @dbBoolean
    public static final String PROGRAM_IS_ADULT = "program_isAdult";
    @SerializedName("program:year")
    @dbString
    public static final String PROGRAM_YEAR = "program_year";
    @SerializedName("program:directors")
    @dbEntities(clazz = Directors.class)
    public static final String PROGRAM_DIRECTORS = "program_directors";
    @SerializedName("program:cast")
    @dbEntities(clazz = Cast.class)
    public static final String PROGRAM_CAST = "program_cast";
    @SerializedName("program:videoStreams")
    @dbEntities(clazz = Video.class)
    public static final String PROGRAM_VIDEO_STREAMS = "program_videoStreams";
    @db(@Config(dbType = Config.DBType.STRING, transformer = ArrayToStringTransformer.class, key = "subtitleLanguages"))
    public static final String SUBTITLES = "subtitleLanguages";
    @SerializedName("alternativeListingProviders")
    @dbEntities(clazz = AlternativeProviders.class)
    public static final String ALTERNATIVE_LISTING_PROVIDERS = "alternative_listing_providers";
    @SerializedName("alternativeMediaItemProviders")
    @dbEntities(clazz = AlternativeProviders.class)
    public static final String ALTERNATIVE_MEDIA_ITEM_PROVIDERS = "alternative_media_item_providers";
    /**
     * Time and duration columns are longs and indexed; START_TIME and END_TIME are treated as
     * milliseconds when formatted in onProceedEntity.
     */
    @dbIndex
    @dbLong
    public static final String DURATION = "duration";
    @dbIndex
    @dbLong
    public static final String END_TIME = "endTime";
    @dbIndex
    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";
    @dbIndex
    @dbLong
    public static final String LATEST_BROADCAST_START_DATE = "latestBroadcastStartDate";
    @dbIndex
    @dbLong
    public static final String START_TIME = "startTime";
    @dbString
    public static final String TITLE = "title";
    @dbString
    public static final String START_TIME_AS_STRING = "startTimeAsString";
    @dbString
    public static final String END_TIME_AS_STRING = "endTimeAsString";
    /**
     * Created on first use in onProceedEntity and then reused for every later entity handled by
     * this instance.
     */
    private FastDateFormat dateFormat;

    /**
     * "id_as_string" is the ID_AS_STRING column. The same source id on the same station at two
     * different start times gives two ids, so repeated airings become separate rows.
     */
    public static long generateId(ContentValues pContentValues) {
        return HashUtils.generateId(
                pContentValues.getAsString("id_as_string"),
                pContentValues.getAsString(STATION_ID),
                pContentValues.getAsLong(START_TIME)
        );
    }

    /**
     * No changes at update time; the id and derived columns are all set earlier, in
     * onProceedEntity.
     */
    @Override
    public void onBeforeUpdate(final DBHelper pHelper, final IDBConnection pIDBConnection, final DataSourceRequest pRequest, final ContentValues pContentValues) {

    }

    @Override
    public long generateId(final DBHelper pHelper, final IDBConnection pIDBConnection, final DataSourceRequest pRequest, final ContentValues pContentValues) {
        return generateId(pContentValues);
    }

    @Override
    public void merge(final DBHelper pHelper, final IDBConnection pIDBConnection, final DataSourceRequest pRequest, final ContentValues pOldValues, final ContentValues pNewValues) {
        // The listed program columns are handed to moveFromOldValues together with the old and new
        // values of the row being merged.
        DBHelper.moveFromOldValues(pOldValues, pNewValues, PROGRAM_SECONDARY_TITLE, PROGRAM_DESCRIPTION, PROGRAM_LONG_DESCRIPTION, PROGRAM_MEDIUM, PROGRAM_SERIES_EPISODE_NUMBER, PROGRAM_MEDIA_TYPE, PROGRAM_PARENTAL_RATING);
    }

    @Override
    public boolean onProceedEntity(final DBHelper pHelper,
                                   final IDBConnection pDBConnection,
                                   final DataSourceRequest pRequest,
                                   @Nullable ContentValues oldValues, final ContentValues pContentValues,
                                   final int pInsertIndex,
                                   final JsonElement pJsonElement) {
        // Lazy creation avoids building a formatter for instances that never parse entities.
        if (dateFormat == null) {
            dateFormat = TimeFormatUtils.getBaseTimeFormat();
        }

        // The id must be set before the recommendation step below, which reads _id from these
        // values.
        Long id = pContentValues.getAsLong(BaseColumns._ID);
        if (id == null) {
            long generateId = generateId(pContentValues);
            pContentValues.put(BaseColumns._ID, generateId);
        }
        // When the top-level media group id is absent, the program-level one is copied in and its
        // own column removed. If both are absent, MEDIA_GROUP_ID is stored as null. When the
        // top-level one exists, the program-level column is kept as well.
        if (pContentValues.getAsString(MEDIA_GROUP_ID) == null) {
            pContentValues.put(MEDIA_GROUP_ID, pContentValues.getAsString(MEDIA_GROUP_ID_PROGRAM));
            pContentValues.remove(MEDIA_GROUP_ID_PROGRAM);
        }
        // The long start time becomes a Date in milliseconds and is formatted with the base time
        // format. A missing start time leaves START_TIME_AS_STRING unset, and the same applies to
        // the end time.
        Long startTime = pContentValues.getAsLong(START_TIME);
        if (startTime != null) {
            pContentValues.put(START_TIME_AS_STRING, dateFormat.format(new Date(startTime)));
        }
        Long endTime = pContentValues.getAsLong(END_TIME);
        if (endTime != null) {
            pContentValues.put(END_TIME_AS_STRING, dateFormat.format(new Date(endTime)));
        }
        // Defaults to false only when absent, so an is_empty value that is already present
        // survives.
        if (!pContentValues.containsKey(IS_EMPTY)) {
            pContentValues.put(IS_EMPTY, false);
        }
        // The recommendation row is written only for a non-empty "recommendationType" request
        // parameter; otherwise only this listing is stored.
        String recommendationType = pRequest.getParam("recommendationType");
        if (!StringUtil.isEmpty(recommendationType)) {
            proceedRecomendation(pDBConnection, pRequest, recommendationType, pContentValues.getAsLong(BaseColumns._ID), pInsertIndex);
        }
        // Overwrites any POSITION from the source with the parse index, e.g. 0 for the first
        // listing in the array. The method then returns false.
        pContentValues.put(POSITION, pInsertIndex);
        return false;
    }

    /**
     * Builds one row linking the listing id, its position and the recommendation type. The _id is
     * computed after those three are put, because the same map is passed to
     * RecommendationsResult.generateIdStatic together with the request. The row is then written
     * with insertOrReplace.
     */
    private void proceedRecomendation(IDBConnection pDbConnection, DataSourceRequest pRequest, String pRecommendationType, Long pId, int pIndex) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("listingId", pId);
        contentValues.put("position", pIndex);
        contentValues.put("recommendationType", pRecommendationType);
        contentValues.put("_id", RecommendationsResult.generateIdStatic(pRequest, contentValues));
        pDbConnection.insertOrReplace(RecommendationsResult.TABLE, contentValues);
    }
}
