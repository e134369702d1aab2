/*
 * Defines the media group table: each annotated string constant is a column name, with its storage
 * type and, where given, the JSON key or transformer that fills it during parsing. As a
 * list-update listener, each parsed item passes through onBeforeListUpdate. That hook fills the
 * row id, list position, feed, grouping and type columns from the request parameters. For
 * recommendation requests it also writes a linking row into the recommendations table. Row ids are
 * hashes over the group id together with feed, sort order, type and provider, so that request
 * context becomes part of the row identity.
 */
package com.ralrevex.orionandroid.dbentities.mediagroup;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;

import app.query.util.HashUtils;
import app.query.util.StringUtils;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.dbentities.mediagroup.transformer.SeriesAmountTransformer;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.dbentities.season.Season;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.model.media.MediaSortingKt;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class MediaGroup implements BaseColumns, ListUpdateListener, DbEntity {

    public static final Uri URI = CursorUtils.getUri(MediaGroup.class.getCanonicalName());

    public static final String TABLE = EntityOperations.tableName(MediaGroup.class);

    /**
     * The JSON "id" is kept in this column because _ID holds the generated hash instead.
     */
    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbString
    @SerializedName("rootId")
    public static final String ROOT_ID = "rootId";

    @dbString
    @SerializedName("mergedId")
    public static final String MERGED_ID = "mergedId";

    @dbString
    public static final String EARLIEST_BROADCAST_START_TIME = "earliestBroadcastStartTime";

    /**
     * Column name taken from WatchListEntry's default id column, so both tables use the same name
     * for it.
     */
    @dbLong
    public static final String WATCH_LIST_ID = EntityOperations.defaultIdColumn(WatchListEntry.class);

    /**
     * All four image columns are filled from the same JSON "images" key through ImageTransformer.
     */
    @db(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_GROUP_IMAGE = "IMAGE";

    @dbLong
    public static final String LATEST_BROADCAST_START_TIME = "latestBroadcastStartTime";

    @dbLong
    public static final String LAST_UPDATED = "lastUpdated";

    @dbLong
    @SerializedName("_____")
    public static final String ID = android.provider.BaseColumns._ID;

    @db(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_GROUP_IMAGE_PORTRAIT = "IMAGE_URL_PORTRAIT";

    @db(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_GROUP_IMAGE_LAND = "IMAGE_LAND";

    @db(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String MEDIA_GROUP_STILL_IMAGE = "MEDIA_GROUP_STILL_IMAGE";

    @dbLong
    public static final String EXPIRATION_DATE = "expirationDate";

    @dbDouble
    public static final String DURATION = "duration";

    @dbString
    public static final String MEDIA_GROUP_TITLE = "group_title";

    @dbString
    public static final String SERIES_NUMBER = "seriesNumber";
    @dbInteger
    public static final String POSITION = "position";
    @dbString
    @SerializedName("parentId")
    public static final String PARENT_ID = "parentId";
    @dbString
    public static final String PROVIDER_ID = "providerId";
    @dbString
    public static final String DESCRIPTION = "description";
    @dbString
    public static final String LONG_DESCRIPTION = "longDescription";
    @dbString
    public static final String TITLE = "title";
    @dbEntities(clazz = Season.class)
    @SerializedName("seriesLinks")
    public static final String SERIES_LINKS = "seriesLinks";
    @dbEntities(clazz = Directors.class)
    @SerializedName("directors")
    public static final String DIRECTORS = "directors";
    @dbEntities(clazz = Cast.class)
    @SerializedName("cast")
    public static final String CAST = "cast";
    @dbEntities(clazz = Category.class)
    @SerializedName("categories")
    public static final String CATEGORIES = "categories";
    @SerializedName("isGoPlayable")
    @dbBoolean
    public static final String IS_GO_PLAYABLE = "isGoPlayable";

    @dbBoolean
    public static final String IS_REPLAY_TV = "isDrateRen";
    @dbString
    public static final String GROUP_PARENTAL_RATING = "groupParentalRating";
    @dbString
    public static final String CQ5_TYPE = "CQ5_TYPE";

    @dbString
    public static final String GROUP_TYPE = "groupType";

    @dbBoolean
    public static final String IS_BOX_SET = "isBoxset";

    @dbString
    public static final String START_YEAR = "year";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    /**
     * Counted from the "seriesLinks" JSON array by SeriesAmountTransformer, alongside the Season
     * entities stored from that same key.
     */
    @db(@Config(dbType = Config.DBType.INTEGER, key = "seriesLinks", transformer = SeriesAmountTransformer.class))
    public static final String SERIES_AMOUNT = "seriesAmount";
    @dbString
    public static final String STATION_ID = "stationId";
    /**
     * A request-parameter name, not a column: its value prefixes the feed name built by
     * generateMediaGroupFeed.
     */
    public static final String HOME_FRAGMENT_KEY = "isHomeFragment";
    public static final String HOME_FRAGMENT_VALUE = "home";
    @dbInteger
    public static final String MEDIA_GROUP_ORDER_POS = "group_pos";
    @dbString
    public static final String MEDIA_GROUP_FEED = "media_group_feed";

    @dbString
    public static final String LOCAL_MEDIA_GROUP_TYPE = "LOCAL_MEDIA_GROUP_TYPE";
    /**
     * JSON keys containing a colon are mapped to column names that use an underscore instead.
     */
    @SerializedName("currentChildMediaTypeCounts:Episode")
    @dbInteger
    public static final String EPISODE_TYPE_COUNTS = "currentChildMediaTypeCounts_Episode";
    @SerializedName("currentChildMediaTypeCounts:FeatureFilm")
    @dbInteger
    public static final String FEATURE_FILM_TYPE_COUNTS = "currentChildMediaTypeCounts_FeatureFilm";
    /**
     * Indexed column named after Editorial's default id column.
     */
    @dbIndex
    @dbLong
    public static final String EDITORIAL_ID = EntityOperations.defaultIdColumn(Editorial.class);

    /**
     * Without a request, the id is hashed from the JSON id alone. With one, the hash also takes
     * the FEED_ID parameter, the ordinal of the sort parameter, the CQ5_TYPE parameter and the
     * provider id, so fetching the group for another feed, sort order, type or provider feeds
     * different inputs to the hash. The CQ5_TYPE used here is the raw parameter, not the URL
     * fallback stored in that column.
     */
    public static long generateId(ContentValues values, DataSourceRequest dataSourceRequest) {
        String id = values.getAsString(REAL_ID);
        String providerId = values.getAsString(PROVIDER_ID);
        if (dataSourceRequest == null) {
            return HashUtils.computeHash(id);
        }
        String sort = dataSourceRequest.getParameter("sort");
        return HashUtils.computeHash(id, dataSourceRequest.getParameter("FEED_ID"), MediaSortingKt.getSortingOrdinal(sort), dataSourceRequest.getParameter(CQ5_TYPE), providerId);
    }

    /**
     * Takes the last path segment of the URL and prefixes the home marker when present. For
     * example, ".../feeds/movies" with isHome "home" gives "homemovies", and with an empty isHome
     * gives just "movies".
     */
    public static String generateMediaGroupFeed(String url, String isHome) {
        String uri = Uri.parse(url).getLastPathSegment();
        return !StringUtils.isEmptyValue(isHome) ? isHome + uri : uri;
    }

    // Stores the media group's position within the requested recommendation type
    private void proceedRecomendation(SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, String recomendationType, Long mediaGroupId, int i) {
        // Links the group to a recommendation type at the raw list index i, without the range
        // offset applied to POSITION.
        ContentValues recommendationValue = new ContentValues();
        recommendationValue.put("mediaGroupId", mediaGroupId);
        recommendationValue.put("position", i);
        recommendationValue.put("recommendationType", recomendationType);
        // The id is derived from the request and the values already put, so it is set only after
        // them.
        recommendationValue.put("_id", RecommendationsResult.generateIdStatic(dataSourceRequest, recommendationValue));
        sqlDatabase.insert(RecommendationsResult.TABLE, recommendationValue);
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, int i, ContentValues contentValues) {
        // Without a request there is no context for ids or positions, so the row is left as
        // parsed.
        if (dataSourceRequest == null) {
            return;
        }
        String range = dataSourceRequest.getParameter("range");
        // An id already present in the values is kept; otherwise the request-aware hash is used.
        // This must happen before the recommendation row is written, because that row reads this
        // id.
        if (contentValues.getAsLong(BaseColumns._ID) == null) {
            contentValues.put(BaseColumns._ID, generateId(entityOperations, sqlDatabase, dataSourceRequest, contentValues));
        }
        // a range looks like "start-end"; positions are offset by its start
        if (!StringUtils.isEmptyValue(range)) {
            // For range "20-39" and i = 3, the position is 23, which keeps positions continuous
            // across paged requests. The range must start with an integer for parseInt to succeed.
            contentValues.put(POSITION, Integer.parseInt(range.split("\\-")[0]) + i);
        } else {
            contentValues.put(POSITION, i);
        }
        contentValues.put(MEDIA_GROUP_FEED, generateMediaGroupFeed(dataSourceRequest.getUrl(), dataSourceRequest.getParameter(HOME_FRAGMENT_KEY)));
        contentValues.put(MEDIA_GROUP_TITLE, dataSourceRequest.getParameter("group_title"));
        contentValues.put(MEDIA_GROUP_ORDER_POS, dataSourceRequest.getParameter("group_pos"));
        contentValues.put(LOCAL_MEDIA_GROUP_TYPE, dataSourceRequest.getParameter(LOCAL_MEDIA_GROUP_TYPE));
        // When no CQ5_TYPE parameter is given, the request URL is stored in its place so the
        // column is still filled.
        String cq5Type = dataSourceRequest.getParameter(CQ5_TYPE);
        if (!StringUtils.isEmptyValue(cq5Type)) {
            contentValues.put(CQ5_TYPE, cq5Type);
        } else {
            contentValues.put(CQ5_TYPE, dataSourceRequest.getUrl());
        }
        String recomendationType = dataSourceRequest.getParameter("recommendationType");
        if (!StringUtils.isEmptyValue(recomendationType)) {
            proceedRecomendation(sqlDatabase, dataSourceRequest, recomendationType, contentValues.getAsLong(BaseColumns._ID), i);
        }
    }

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // This instance hook delegates to the static version, so both paths compute the same id.
        return generateId(contentValues, dataSourceRequest);
    }
}
