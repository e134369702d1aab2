/*
 * Loads the recommendations shown on a title card. It builds a recommendations URL from the type
 * and media group id, hands it to the request manager with the recommendations array processor,
 * then reads back the result rows stored under that same URL with a raw SQL query. On-demand
 * groups are read through the media group table, while linear and replay cases are read through
 * listings, channels and genres. The rows become one GeneralRecommendationModel. Null comes back
 * when title-card recommendations are switched off, when no URL can be built, or when the query
 * returns no rows.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.recommendation;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api.Recommendations;
import com.ralrevex.orionandroid.model.model.ContentType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recommendations.GeneralRecommendationItem;
import com.ralrevex.orionandroid.viewmodel.recommendations.GeneralRecommendationItem$CursorIndexesHolder;
import com.ralrevex.orionandroid.viewmodel.recommendations.GeneralRecommendationModel;
import com.ralrevex.orionandroid.viewmodel.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.LatestReplaysListingIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.MediaGroupIsReplayExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.xcore.impl.model.ondemand.Genre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TitleCardRecommendationsExecutable extends BaseExecutable<IGeneralRecommendationModel> {

    /**
     * Column aliases shared by the SQL below and the index lookups in execute; the value of
     * STATION_ID is STATION_ID_FROM_LISTING, not its own name.
     */
    public static final String ID = "ITEM_ID";
    public static final String ITEM_TITLE = "ITEM_TITLE";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_TITLE = "CHANNEL_TITLE";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String CAST = "CAST";
    public static final String GENRES = "GENRES";
    public static final String EPISODES = "EPISODES";
    public static final String IMG_URL = "IMG_URL";
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";
    public static final String ADULT = "ADULT";
    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    public static final String REPLAY = "REPLAY";
    public static final String STATION_ID = "STATION_ID_FROM_LISTING";
    public static final String START_TIME_AS_STRING = "START_TIME_AS_STRING";

    /**
     * A correlated subquery that picks the lowest-position category title for media group m,
     * aliased GENRES. It only works inside a query that aliases the media group table as m.
     */
    private static final String genreSelectSql;

    private static final String vodRecommendationsQuery;
    private static final String linearRecommendationsQuery;

    static {
        genreSelectSql = "(" +
                "SELECT " +
                "c.title " +
                "FROM " +
                DBHelper.getTableName(Category.class) + " as c " +
                "WHERE " +
                "c." + Category.MEDIA_GROUP_ID + " = m._id " +
                "ORDER BY c.position ASC LIMIT 1) AS " + GENRES;

        // One row per result stored under r.uri, with media group and channel columns attached
        // through left joins and ordered by media group position. The ? is bound to the URL and %s
        // is filled with the limit in execute.
        vodRecommendationsQuery = "SELECT " +
                "m.*," +
                "m.real_id AS " + MEDIA_GROUP_ID + "," +
                "m.title AS " + ITEM_TITLE + "," +
                TitleCardRecommendationsExecutable.genreSelectSql + "," +
                "m.IMAGE AS " + IMG_URL + "," +
                "m.isAdult AS " + ADULT + "," +
                "m.latestBroadcastStartTime AS " + START_TIME + "," +
                "ch.CHANNEL_IMAGE AS PROVIDER_LOGO " +
                "FROM " + DBHelper.getTableName(RecommendationsResult.class) + " AS r " +
                "LEFT JOIN " + DBHelper.getTableName(MediaGroup.class) +
                " AS m ON r.mediaGroupId = m._id " +
                "LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) +
                " AS ch ON m.stationId = ch.STATION_ID_FROM_CHANNEL " +
                "WHERE r.uri = ? " +
                "ORDER BY m.position LIMIT %s";


        // Genres join only from the 'linear' category, and the same title is exposed as both
        // GENRES and MAIN_GENRE. LIMIT 0,%s starts at offset 0, so a limit of 5 becomes LIMIT 0,5.
        linearRecommendationsQuery = "SELECT "
                + "l._id AS " + ID + ","
                + "l.id_as_string AS id_as_string,"
                + "l.program_title AS " + ITEM_TITLE + ","
                + "l.startTime AS " + START_TIME + ","
                + "l.endTime AS " + END_TIME + ","
                + "l.program_isAdult AS " + ADULT + ","
                + "l.drateRenAvailable AS " + REPLAY + ","
                + "l.stationId AS " + STATION_ID + ","
                + "l.latestBroadcastStartDate AS LATEST_START_TIME_AS_STRING,"
                + "l.program_prime_category, "
                + "g.title AS " + GENRES + ", "
                + "g.title AS MAIN_GENRE, "
                + "c.station_title, "
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
                + "c.station_recordingPostPadding,"
                + "c.STATION_ID_FROM_CHANNEL,"
                + "c.station_outOfCountry3GStreamingEnabled,"
                + "c.CHANNEL_IMAGE AS CHANNEL_IMAGE "
                + " FROM " + DBHelper.getTableName(RecommendationsResult.class) + " as r "
                + " LEFT JOIN " + DBHelper.getTableName(Listing.class) + " l "
                + " ON l._id = r.listingId LEFT JOIN "
                + DBHelper.getTableName(Channel.class) + " c ON l.stationId = c.STATION_ID_FROM_CHANNEL LEFT OUTER JOIN "
                + DBHelper.getTableName(Genre.class) + " g ON l.program_prime_category = g.id AND g.categoryId = 'linear' "
                + " WHERE r.uri = ? ORDER BY l.startTime ASC LIMIT 0,%s";
    }

    /**
     * 0 selects linear recommendations, 1 and 2 select on-demand ones; any other value gets a URL
     * only when the media group is a replay.
     */
    private final int recommendationType;
    private final String mediaGroupId;
    private final int limit;
    /**
     * Bound to the main looper; unsubscribe drops everything queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TitleCardRecommendationsExecutable(final int recommendationType, final String mediaGroupId, final int limit) {
        this.recommendationType = recommendationType;
        this.mediaGroupId = mediaGroupId;
        this.limit = limit;
    }

    @Override
    public IGeneralRecommendationModel execute() {
        IGeneralRecommendationModel result = null;

        if (!RecommendationUtils.needShowTitlecardRecommendations()) {
            return null;
        }

        // The same URL is bound as r.uri in the query below. No URL means no request and no rows.
        final String url = buildRecommendationsUrl();
        if (url == null) {
            return null;
        }
        // Cached for 86400000 ms (24 hours) and not forced to refresh, so a repeat call within
        // that window can be served from cache.
        final DataSourceRequest dataSourceRequest = new DataSourceRequest(url);
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setCacheExpiration(86400000L);
        dataSourceRequest.setForceUpdateData(false);
        dataSourceRequest.setParentUri(null);
        dataSourceRequest.putParam("recommendationType", "title_card");

        // Runs before the query; the rows read below are those saved under this URL.
        AbstractRequestManager.execute(ContextHolder.get(),
                "xcore:recommendations:array:processor",
                "xcore:okhttpdatasource",
                dataSourceRequest);

        int limit = this.limit;
        String query;

        // on-demand media groups read from the media group table, everything else from listings
        if ((recommendationType == 2 || recommendationType == 1) && !MediaGroupIsReplayExecutable.isReplay(mediaGroupId)) {
            query = vodRecommendationsQuery;
        } else {
            query = linearRecommendationsQuery;
        }

        // StringUtil.format puts the limit into %s, for example limit 10 gives "LIMIT 10" or
        // "LIMIT 0,10". The URL is passed as a bound argument rather than concatenated.
        Cursor cursor = ContentProvider.readableConnection().rawQuery(StringUtil.format(query, limit), new String[] {url});

        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            // Indexes are resolved once for the whole cursor. getColumnIndex returns -1 for any
            // name the chosen query doesn't produce; for example, END_TIME and REPLAY are aliased
            // only in the linear query, and IMG_URL only in the on-demand one.
            GeneralRecommendationItem$CursorIndexesHolder cursorIndexesHolder = new GeneralRecommendationItem$CursorIndexesHolder(
                    cursor.getColumnIndex(ITEM_TITLE),
                    cursor.getColumnIndex(CHANNEL_TITLE),
                    cursor.getColumnIndex(START_TIME),
                    cursor.getColumnIndex(END_TIME),
                    cursor.getColumnIndex(EPISODES),
                    cursor.getColumnIndex(IMG_URL),
                    cursor.getColumnIndex(ADULT),
                    cursor.getColumnIndex(REPLAY),
                    cursor.getColumnIndex(ID),
                    cursor.getColumnIndex(MEDIA_GROUP_ID),
                    cursor.getColumnIndex(CHANNEL_ID),
                    cursor.getColumnIndex(GENRES)
            );

            // Sized from the row count so the list doesn't grow while filling.
            List<GeneralRecommendationItem> generalRecommendationItems = new ArrayList<>(cursor.getCount());
            do {
                generalRecommendationItems.add(new GeneralRecommendationItem(cursor, cursorIndexesHolder));
            } while (cursor.moveToNext());

            // The items are wrapped unmodifiable, so holders of the model can't change the list.
            result = new GeneralRecommendationModel(1, false,
                    Collections.unmodifiableList(generalRecommendationItems));
        }
        // Reached on both the empty and non-empty paths, so the cursor is released either way.
        CursorUtils.close(cursor);

        return result;
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IGeneralRecommendationModel> subscriber) {
        super.unsubscribe(subscriber);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The checks run in order. Type 0 always gives a linear URL, even for a replay group. Next, a
     * replay group gives the latest replay listing's URL. Otherwise types 1 and 2 give an
     * on-demand URL for TVOD and SVOD filtered by byMediaGroupId. For example, type 3 with a
     * non-replay group returns null, and execute then returns null without a request.
     */
    private String buildRecommendationsUrl() {
        if (recommendationType == 0) {
            return Recommendations.getLinearRecommendations(mediaGroupId, limit);
        }
        if (MediaGroupIsReplayExecutable.isReplay(mediaGroupId)) {
            return buildReplayRecommendationsUrl();
        }
        if (recommendationType == 2 || recommendationType == 1) {
            return Recommendations.getVodRecommendations(ContentType.ON_DEMAND.value(),
                    VodType.TVOD.value() + "," + VodType.SVOD.value(),
                    limit,
                    true) + "&byMediaGroupId=" + mediaGroupId;
        }
        return null;
    }

    @Nullable
    private String buildReplayRecommendationsUrl() {
        try {
            String result = new LatestReplaysListingIdExecutable(mediaGroupId).execute();
            if (result != null) {
                return Recommendations.getLinearRecommendations(result, limit);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
