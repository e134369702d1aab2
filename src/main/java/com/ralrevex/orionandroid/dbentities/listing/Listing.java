/*
 * Defines the listing table as column-name constants whose annotations tell the mapping layer
 * which JSON key, storage type and transformer fill each column, and fills in derived columns as
 * each row is processed. For every row, onProceedEntity stamps the request's listing source and
 * generates a hashed _id from id, source, station and start time when the row has none. It also
 * applies defaults, formats start and end times as display strings, and may insert a linked
 * recommendation row. onBeforeUpdate and onProceedEntity share one lazily computed cache
 * expiration time, and the time formatter is resolved on first use and then kept by the instance.
 */
package com.ralrevex.orionandroid.dbentities.listing;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.listupdate.DbEntity;
import app.listupdate.DbEntityListener;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.util.CommonExtensionsKt;

import app.database.core.EntityOperations;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ListingExternalStreamingApplicationMapTransformer;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ListingSignLanguageTransformer;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ListingAudioDescriptionTransformer;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ListingAudioTransformer;
import com.ralrevex.orionandroid.dbentities.listing.transformer.StringArrayToStringTranformer;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.ParentalRatingDescriptionTransformer;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

import app.query.util.HashUtils;
import app.query.util.StringUtils;

import di.inject.DependencyResolver;

import app.format.DateTimeFormatting;
import app.format.TimeFormatter;

import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import identity.EntityIdentity;

import json.JsonElement;

import java.util.Calendar;

import kotlin.Lazy;

/**
 * One object both describes the schema and receives the per-row hooks; the hook state (formatter
 * and expiration) lives on the instance, so every row handled by the same instance shares it.
 */
public class Listing implements BaseColumns, DbEntity, DbEntityListener, EntityIdentity {

    /**
     * Table name and content Uri are derived from this class rather than written literally;
     * ListingEpg derives its own table name the same way from its own class.
     */
    public static final String TABLE = EntityOperations.tableName(Listing.class);
    public static final Uri URI = CursorUtils.buildUri(Listing.class.getCanonicalName());

    /**
     * Column names borrowed from the default id column of WatchListEntry and of BookMark, so they
     * follow those entities' naming.
     */
    public static final @dbLong
    String WATCH_LIST_ID = EntityOperations.defaultIdColumn(WatchListEntry.class);

    public static final @dbLong
    String BOOKMARK_IN_LATEST_ID = EntityOperations.defaultIdColumn(BookMark.class);

    /**
     * Primary key of the row. The feed's own id goes to ID_AS_STRING, and this numeric key is
     * produced by generateId when the processed row lacks one.
     */
    public static final @dbLong
    @SerializedName("___")
    String ID = BaseColumns._ID;

    public static final @dbString
    @SerializedName("id")
    String ID_AS_STRING = "id_as_string";

    public static final @dbString
    @SerializedName("scCridImi")
    String LISTING_CRID_IMI_ID = "scCridImi";

    /**
     * The program-level media group id is only a fallback: onProceedEntity copies it into
     * MEDIA_GROUP_ID when that is missing and then drops this column from the row.
     */
    public static final @dbString
    @SerializedName("program:mediaGroupId")
    String MEDIA_GROUP_ID_PROGRAM = "program_mediaGroupId_pr";

    public static final @dbString
    @SerializedName("mediaGroupId")
    String MEDIA_GROUP_ID = "program_mediaGroupId";

    public static final @dbString
    @SerializedName("rootId")
    String LISTING_ROOT_ID = "listing_root_id";

    public static final @dbString
    @SerializedName("mergedId")
    String MERGED_ID = "mergedId";

    public static final @dbString
    @SerializedName("program:description")
    String PROGRAM_DESCRIPTION = "program_description";

    public static final @dbString
    @SerializedName("program:longDescription")
    String PROGRAM_LONG_DESCRIPTION = "program_longDescription";

    public static final @dbEntities(clazz = Cast.class)
    @SerializedName("program:cast")
    String PROGRAM_CAST = "program_cast";

    public static final @dbEntities(clazz = Directors.class)
    @SerializedName("program:directors")
    String PROGRAM_DIRECTORS = "program_directors";

    public static final @dbEntities(clazz = Category.class)
    @SerializedName("program:categories")
    String PROGRAM_CATEGORIES = "program_categories";

    public static final @dbString
    @SerializedName("program:mediaType")
    String PROGRAM_MEDIA_TYPE = "program_mediaType";

    public static final @dbString
    @SerializedName("program:id")
    String PROGRAM_ID_AS_STRING = "program_id_as_string";

    public static final @dbString
    @SerializedName("program:year")
    String PROGRAM_YEAR = "program_year";

    public static final @dbIndex
    @dbLong
    @SerializedName("program:duration")
    String DURATION = "duration";

    public static final @dbString
    @SerializedName("program:parentalRating")
    String PROGRAM_PARENTAL_RATING = "program_parentalRating";

    public static final @dbBoolean
    @SerializedName("program:isAdult")
    String PROGRAM_IS_ADULT = "program_isAdult";

    public static final @dbLong
    @SerializedName("program:seriesNumber")
    String PROGRAM_SERIES_NUMBER = "program_seriesNumber";

    public static final @dbBoolean
    @SerializedName("program:isDrateRen")
    String IS_REPLAY_TV = "isDrateRen";

    /**
     * Arrays are flattened into one string column by ArrayToStringTransformer, so the stored text
     * format is whatever that transformer writes.
     */
    public static final @db(@Config(dbType = Config.DBType.STRING, key = "blackouts",
            transformer = ArrayToStringTransformer.class))
    String BLACKOUTS = "BLACKOUTS";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "subtitleLanguages",
            transformer = ArrayToStringTransformer.class))
    String SUBTITLES = "subtitleLanguages";

    /**
     * AUDIO_DESCRIPTION and AUDIO_TRACKS both read the audioTracks key but through different
     * transformers, so one JSON array feeds two columns.
     */
    public static final @db(@Config(dbType = Config.DBType.STRING, key = "audioTracks",
            transformer = ListingAudioDescriptionTransformer.class))
    String AUDIO_DESCRIPTION = "audioDescription";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "audioTracks",
            transformer = ListingAudioTransformer.class))
    String AUDIO_TRACKS = "AUDIO_TRACKS";

    /**
     * All image columns read the same program:images key with the same ImageTransformer; the
     * column name is the only thing that differs between these declarations.
     */
    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String LISTING_IMAGE = "LISTING_IMAGE";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String IMAGE_URL_BOX_ART = "IMAGE_URL_BOX_ART";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String BOX_COVER_IMAGE_URL = "BOX_COVER_IMAGE_URL";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String EPISODE_POSTER_IMAGE_URL = "EPISODE_POSTER_IMAGE_URL";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String IMAGE_URL_STILL = "IMAGE_URL_STILL";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String IMAGE_URL_LAND_PRODUCTION_STILL_URL = "IMAGE_URL_LAND_PRODUCTION_STILL_URL";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String LISTING_STILL_IMAGE = "LISTING_STILL_IMAGE";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String IMAGE_URL_SCREEN_GRAB_1 = "IMAGE_URL_SCREEN_GRAB_1";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String LISTING_IMAGE_PORTRAIT = "LISTING_IMAGE_PORTRAIT";

    public static final @db(@Config(dbType = Config.DBType.STRING, key = "program:images",
            transformer = ImageTransformer.class))
    String LISTING_IMAGE_LAND = "LISTING_IMAGE_LAND";

    public static final @dbLong
    @SerializedName("drateRenStartOffset")
    String LISTING_REPLAY_TV_VOD_START_OFFSET = "drateRenStartOffset";

    public static final @dbLong
    @SerializedName("drateRenEndOffset")
    String LISTING_REPLAY_TV_VOD_END_OFFSET = "drateRenEndOffset";

    public static final @db(@Config(dbType = Config.DBType.STRING,
            key = "externalAppReplayUrls",
            transformer = ListingExternalStreamingApplicationMapTransformer.class))
    String LISTING_EXTERNAL_APP_STREAM_URL = "LISTING_EXTERNAL_APP_STREAM_URL";

    /**
     * No JSON key is declared. onProceedEntity and generateId overwrite it with the request
     * parameter of the same name, and it is one of the four inputs to the id hash.
     */
    public static final @dbString
    String LISTING_SOURCE_ID = "LISTING_SOURCE_ID";

    public static final @dbString
    @SerializedName("replaySource")
    String REPLAY_SOURCE = "replaySource";

    public static final @dbBoolean
    @SerializedName("replayEnabledOnMobileClients")
    String REPLAY_ENABLED_ON_MOBILE_CLIENTS = "REPLAY_ENABLED_ON_MOBILE_CLIENTS";

    public static final @dbBoolean
    @SerializedName("isGoReplayableViaExternalApp")
    String IS_REPLAYABLE_VIA_EXTERNAL_APP = "IS_REPLAYABLE_VIA_EXTERNAL_APP";

    /**
     * No JSON key is declared; onProceedEntity stores false when the row has no value, so after
     * processing this column is never null.
     */
    public static final @dbBoolean
    String REPLAY_TV_AVAILABLE = "drateRenAvailable";

    public static final @db(@Config(dbType = Config.DBType.STRING,
            transformer = ListingSignLanguageTransformer.class))
    @SerializedName("signLanguages")
    String SIGN_LANGUAGE = "signLanguage";

    public static final @dbString
    String PARENT_ID = "parentId";

    public static final @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeMediaItemProviders")
    String ALTERNATIVE_MEDIA_ITEM_PROVIDERS = "alternative_media_item_providers";

    public static final @dbEntities(clazz = AlternativeProviders.class)
    @SerializedName("alternativeListingProviders")
    String ALTERNATIVE_LISTING_PROVIDERS = "alternative_listing_providers";

    public static final @dbEntities(clazz = Video.class)
    @SerializedName("program:videoStreams")
    String PROGRAM_VIDEO_STREAMS = "program_videoStreams";

    public static final @db(@Config(dbType = Config.DBType.STRING,
            key = "program:parentalRatingDescription",
            transformer = ParentalRatingDescriptionTransformer.class))
    String PARENTAL_RATING_DESCRIPTION = "PARENTAL_RATING_DESCRIPTION";

    public static final @dbString
    @SerializedName("program:title")
    String PROGRAM_TITLE = "program_title";

    public static final @dbString
    @SerializedName("program:secondaryTitle")
    String PROGRAM_SECONDARY_TITLE = "program_secondaryTitle";

    public static final @dbString
    @SerializedName("program:parentId")
    String PROGRAM_PARENT_ID = "program_parentId";

    public static final @dbString
    @SerializedName("program:rootId")
    String PROGRAM_ROOT_ID = "program_rootId";

    public static final @dbLong
    @SerializedName("program:seriesEpisodeNumber")
    String PROGRAM_SERIES_EPISODE_NUMBER = "program_seriesEpisodeNumber";

    /**
     * STATION_ID and START_TIME are indexed and, together with ID_AS_STRING and LISTING_SOURCE_ID,
     * are the values the generated id is computed from.
     */
    public static final @dbIndex
    @dbString
    String STATION_ID = "stationId";

    public static final @dbIndex
    @dbLong
    String START_TIME = "startTime";

    public static final @dbIndex
    @dbLong
    String END_TIME = "endTime";

    public static final @dbString
    String TITLE = "title";

    /**
     * Display strings built in onProceedEntity from START_TIME and END_TIME with the time-label
     * formatter; each stays unset when its time is absent.
     */
    @dbString
    public static final String START_TIME_AS_STRING = "startTimeAsString";

    @dbString
    public static final String END_TIME_AS_STRING = "endTimeAsString";

    /**
     * Defaults to false in onProceedEntity only when the key is absent; a key that is present with
     * a null value is left as it is.
     */
    @dbBoolean
    public static final String IS_EMPTY = "is_empty";

    @dbIndex
    @dbLong
    public static final String LATEST_BROADCAST_START_DATE = "latestBroadcastStartDate";

    /**
     * Filled with the parentId argument of onProceedEntity, the same value stored as the
     * recommendation position.
     */
    @dbLong
    public static final String POSITION = "POSITION";

    @dbIndex
    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";

    @db(@Config(dbType = Config.DBType.STRING, transformer = StringArrayToStringTranformer.class))
    @SerializedName("program:currentProductIds")
    public static final String CURRENT_PRODUCT_IDS = "product_ids";

    public static final @dbIndex
    @dbLong
    String ACTUAL_START_TIME = "actualStartTime";

    public static final @dbIndex
    @dbLong
    String ACTUAL_END_TIME = "actualEndTime";

    /**
     * Set on every processed and updated row to the shared value held in
     * mOneDayCacheExpirationTime.
     */
    @dbLong
    public static final String TIME_CACHE_EXPIRATION = "TIME_CACHE_EXPIRATION";

    @dbLong
    public static final String LAST_UPDATED = "lastUpdated";

    /**
     * Computed by whichever hook runs first and then reused for the life of this instance, so all
     * rows it writes carry the same expiration instead of one that moves with each row.
     */
    private Long mOneDayCacheExpirationTime;

    /**
     * Generate Id by id as string & listing source id & station id & startTime
     *
     * @param values to proceed
     * @return long
     */
    public static long generateId(ContentValues values) {
        // Any of the four may be null here, for example LISTING_SOURCE_ID when the request lacked
        // that parameter; getAsLong also yields null when START_TIME is missing or not numeric.
        return HashUtils.computeHash(values.getAsString(Listing.ID_AS_STRING),
                values.getAsString(LISTING_SOURCE_ID),
                values.getAsString(Listing.STATION_ID),
                values.getAsLong(Listing.START_TIME));
    }

    /**
     * Cached time-label formatter, fetched from mTimeFormatter on the first onProceedEntity call;
     * onBeforeUpdate does not use it.
     */
    private TimeFormatter dateFormat;
    /**
     * Injected lazily; the dependency is only resolved when getValue is first called in
     * onProceedEntity.
     */
    private final Lazy<DateTimeFormatting> mTimeFormatter = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);


    /**
     * No setup is needed; all instance state is filled lazily by the hooks.
     */
    public Listing() {

    }

    /**
     * Writes one row into the recommendations table linking a listing to a recommendation type at
     * a position. generateIdStatic is handed the row after listingId, position and type are
     * already set, so moving the _id line earlier would change what it sees.
     */
    private void proceedRecomendation(SqlDatabase db,
                                      DataSourceRequest request,
                                      String recommendation,
                                      Long listingId,
                                      int positionValue) {
        ContentValues recommendationContentValues = new ContentValues();
        recommendationContentValues.put("listingId", listingId);
        recommendationContentValues.put("position", positionValue);
        recommendationContentValues.put("recommendationType", recommendation);
        recommendationContentValues.put("_id", RecommendationsResult.generateIdStatic(request, recommendationContentValues));
        db.insert(RecommendationsResult.TABLE, recommendationContentValues);
    }

    /**
     * Only refreshes TIME_CACHE_EXPIRATION, so an updated listing gets the same expiration as
     * newly processed ones; other entries of value are left untouched.
     */
    @Override
    public void onBeforeUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues value) {
        if (mOneDayCacheExpirationTime == null) {
            mOneDayCacheExpirationTime = CommonExtensionsKt.addDays(Calendar.getInstance(),
                    1).getTimeInMillis();
        }
        value.put(TIME_CACHE_EXPIRATION, mOneDayCacheExpirationTime);
    }

    /**
     * Receives each row as contentValues; parentId is reused both as the row's POSITION and as the
     * recommendation position. Every path returns false.
     */
    @Override
    public boolean onProceedEntity(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues value,
                                   ContentValues contentValues, int parentId, JsonElement jsonElement) {
        // Fetched once and cached so later rows skip the injected lookup.
        if (dateFormat == null) {
            dateFormat = mTimeFormatter.getValue().getTimeLabelFormatter();
        }
        // Replaces any parsed value. It becomes null when the request lacks this parameter. It is set
        // before the id, which hashes it.
        contentValues.put(LISTING_SOURCE_ID, dataSourceRequest.getParameter(LISTING_SOURCE_ID));
        // A row that already carries a numeric _id keeps it; otherwise the hash of id, source,
        // station and start time is stored.
        if (contentValues.getAsLong(ID) == null) {
            contentValues.put(ID, generateId(contentValues));
        }
        // Example: mediaGroupId absent and program:mediaGroupId = "m1" gives program_mediaGroupId
        // = "m1" and removes program_mediaGroupId_pr. If both are absent, MEDIA_GROUP_ID is put as
        // null; if mediaGroupId is present, the program column is kept.
        if (contentValues.getAsString(MEDIA_GROUP_ID) == null) {
            contentValues.put(MEDIA_GROUP_ID, contentValues.getAsString(MEDIA_GROUP_ID_PROGRAM));
            contentValues.remove(MEDIA_GROUP_ID_PROGRAM);
        }
        // Read with getAsString, so any stored value, including false, counts as present; only a
        // missing or null value becomes false.
        if (contentValues.getAsString(REPLAY_TV_AVAILABLE) == null) {
            contentValues.put(REPLAY_TV_AVAILABLE, false);
        }
        // Times are formatted only when present, so a missing START_TIME leaves
        // START_TIME_AS_STRING unset rather than passing null to the formatter.
        final Long startTimeValue = contentValues.getAsLong(START_TIME);
        if (startTimeValue != null) {
            contentValues.put(START_TIME_AS_STRING, dateFormat.format(startTimeValue));
        }
        final Long endTimeValue = contentValues.getAsLong(END_TIME);
        if (endTimeValue != null) {
            contentValues.put(END_TIME_AS_STRING, dateFormat.format(endTimeValue));
        }
        if (!contentValues.containsKey(IS_EMPTY)) {
            contentValues.put(IS_EMPTY, false);
        }
        // When the request carries a recommendationType that isEmptyValue does not treat as empty,
        // each processed listing also inserts a recommendation row. The listing id passed is the
        // one settled above, so it is never null here.
        String recommendationType = dataSourceRequest.getParameter("recommendationType");
        if (!StringUtils.isEmptyValue(recommendationType)) {
            proceedRecomendation(db, dataSourceRequest, recommendationType, contentValues.getAsLong(Listing.ID), parentId);
        }
        contentValues.put(POSITION, parentId);
        // Repeats the lazy setup because onProceedEntity may run before onBeforeUpdate has ever
        // been called on this instance.
        if (mOneDayCacheExpirationTime == null) {
            mOneDayCacheExpirationTime = CommonExtensionsKt.addDays(Calendar.getInstance(), 1).getTimeInMillis();
        }
        contentValues.put(TIME_CACHE_EXPIRATION, mOneDayCacheExpirationTime);
        return false;
    }

    /**
     * Writes LISTING_SOURCE_ID into the caller's values before hashing, using the empty string
     * when there is no request, whereas onProceedEntity stores the raw parameter; the same listing
     * can therefore hash with "" here but with the parameter's value there.
     */
    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest request, ContentValues values) {
        values.put(LISTING_SOURCE_ID, null != request ? request.getParameter(LISTING_SOURCE_ID) : "");
        return generateId(values);
    }

}
