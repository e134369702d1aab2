package app.feed.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.media.MediaSortingKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cq5.ConfigProvider;
import app.dvr.data.JalneRoSyncHandler;
import app.executor.RequestExecutor;
import app.feed.model.FeedItemRecord;
import app.feed.model.FeedModelParams;
import app.http3.SessionRequestExecutor;
import app.task.Subscribable;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.zendatra.MediaGroupUrls;
import rent.RentStore;
import time.ClockService;

/**
 * Loads one page of a media group feed into the media group table (JalneRoSyncHandler stores each
 * group under the feed's CQ5_TYPE key, with the lane's title and position), then reads the feed's
 * rows back from there as a FeedModel.
 */
public final class MediaGroupFeedLoader implements FeedLoader {

    /**
     * CHILD_COUNT is the feature-film count if set, else the episode count, else 0; GENRES is the
     * title of the group's first category. The single argument is the feed's CQ5_TYPE key; %d is
     * the item count.
     */
    public static final String SQL = "SELECT m._id AS _id, m.real_id AS real_id, m.title AS title,"
            + " (SELECT c.title FROM " + Category.TABLE + " AS c WHERE c." + Category.MEDIA_GROUP_ID + " = m._id ORDER BY c.position ASC LIMIT 1) AS GENRES,"
            + " COALESCE(m.currentChildMediaTypeCounts_FeatureFilm, m.currentChildMediaTypeCounts_Episode, 0) AS CHILD_COUNT,"
            + " m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode, m.groupType AS groupType,"
            + " m.latestBroadcastStartTime AS latestBroadcastStartTime, m.earliestBroadcastStartTime AS earliestBroadcastStartTime,"
            + " m.year AS year, m.longDescription AS longDescription, m.groupParentalRating AS groupParentalRating,"
            + " m.IMAGE_URL_PORTRAIT AS IMAGE_URL_PORTRAIT, m.group_title AS group_title, m.media_group_feed AS media_group_feed,"
            + " m.duration AS duration, m.stationId AS stationId, m.isDrateRen AS isDrateRen, m.isAdult AS isAdult,"
            + " (SELECT p.title FROM " + Provider.TABLE + " AS p WHERE m.providerId = p.id LIMIT 0,1) AS PROVIDER_TITLE,"
            + " s.station_title AS STATION_TITLE, m.IMAGE AS url"
            + " FROM " + MediaGroup.TABLE + " AS m"
            + " LEFT OUTER JOIN " + Channel.TABLE + " AS s ON m.stationId = s.STATION_ID_FROM_CHANNEL"
            + " WHERE m.CQ5_TYPE = ? AND m.position < (SELECT min(position) FROM " + MediaGroup.TABLE + ") + %d"
            + " ORDER BY m.group_pos, m.group_title, m.position";

    public final MediaGroupUrls urls;
    public final ConfigProvider configProvider;
    public final ClockService clock;
    public final RentStore rentStore;

    public MediaGroupFeedLoader(MediaGroupUrls urls, ConfigProvider configProvider, ClockService clock, RentStore rentStore) {
        this.urls = urls;
        this.configProvider = configProvider;
        this.clock = clock;
        this.rentStore = rentStore;
    }

    @Override
    public Subscribable<FeedModel> load(final FeedModelParams params) {
        return new ThrowingTask<FeedModel>() {
            @Override
            public FeedModel executeChecked() throws Exception {
                return loadFeed(params);
            }
        };
    }

    public FeedModel loadFeed(FeedModelParams params) throws Exception {
        String url = feedUrl(params);
        // Stored as CQ5_TYPE on the feed's rows and bound in the query: both must be the same key.
        String cq5Type = params.urlSqlMark == null ? Uri.decode(url) : params.urlSqlMark;
        // When the data is already loaded, no request is made and only the table is read.
        if (!params.dataLoaded) {
            DataSourceRequest request = new DataSourceRequest(url, DataSourceRequest.CACHE_VERSION_HTTP);
            request.putParam("group_title", params.title);
            request.putParam("group_pos", String.valueOf(params.orderPosition));
            request.putParam(MediaGroup.CQ5_TYPE, cq5Type);
            request.putParam(MediaGroup.HOME_FRAGMENT_KEY, MediaGroup.HOME_FRAGMENT_VALUE);
            try {
                RequestExecutor.execute(JalneRoSyncHandler.class, SessionRequestExecutor.class, request, new Bundle());
            } catch (IOStatusException e) {
                // A refused page is not passed on: the rows already stored are read and returned.
                e.getMessage();
            }
        }
        List<IFeedItem> items = Collections.emptyList();
        Cursor cursor = CursorUtils.getDatabase().rawQuery(String.format(SQL, params.itemsCount), new String[]{cq5Type});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                FeedItemRecord.FeedItemColumnIndexes indexes = new FeedItemRecord.FeedItemColumnIndexes(
                        cursor.getColumnIndex("_id"), cursor.getColumnIndex("real_id"), cursor.getColumnIndex("title"),
                        cursor.getColumnIndex("GENRES"), cursor.getColumnIndex("currentChildMediaTypeCounts_Episode"),
                        cursor.getColumnIndex("CHILD_COUNT"), cursor.getColumnIndex("groupType"),
                        cursor.getColumnIndex("latestBroadcastStartTime"), cursor.getColumnIndex("earliestBroadcastStartTime"),
                        cursor.getColumnIndex("year"), cursor.getColumnIndex("longDescription"),
                        cursor.getColumnIndex("groupParentalRating"), cursor.getColumnIndex("group_title"),
                        cursor.getColumnIndex("media_group_feed"), cursor.getColumnIndex("isDrateRen"),
                        cursor.getColumnIndex("isAdult"), cursor.getColumnIndex("PROVIDER_TITLE"),
                        cursor.getColumnIndex("STATION_TITLE"), cursor.getColumnIndex("url"),
                        cursor.getColumnIndex("IMAGE_URL_PORTRAIT"), cursor.getColumnIndex("stationId"),
                        cursor.getColumnIndex("duration"));
                items = new ArrayList<>(cursor.getCount());
                do {
                    items.add(new FeedItemRecord(cursor, indexes, rentStore));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new FeedModel(params.feedId, params.title, params.orderPosition, params.expandable,
                params.defaultSorting == null ? "" : params.defaultSorting, Collections.unmodifiableList(items));
    }

    /** The feed page's URL for the feed's source; its API counts items from 1. */
    public String feedUrl(FeedModelParams params) {
        int start = params.itemsOffset + 1;
        int end = params.itemsOffset + params.itemsCount;
        switch (params.additionalFeedType) {
            case REPLAY_TV: {
                // The replay window: the configured hours back from the server time.
                long now = clock.getCurrentTime();
                return urls.buildLatestBroadcastsUrl(params.params, params.feedId, start, end,
                        now - configProvider.getEpgHoursBackward() * 3600000L, now, null);
            }
            case PROVIDER_MOST_WATCHED:
                return urls.buildFilteredFeedUrl(null, null, params.feedId, null, start, end,
                        MediaSorting.MOST_POPULAR_7, params.parentProviderIdUsage, false, null, null);
            case PROVIDER_RECENTLY_ADDED:
                return urls.buildFilteredFeedUrl(null, null, params.feedId, null, start, end,
                        MediaSorting.LAST_AIRED_ONDEMAND, params.parentProviderIdUsage, false, null, null);
            default: {
                // The feed params' "sort" entry, else the feed's default sorting.
                String sorting = params.params == null || params.params.getKeyValueMap() == null ? null : params.params.getKeyValueMap().get("sort");
                if (sorting == null || sorting.isEmpty()) {
                    sorting = params.defaultSorting;
                }
                return urls.buildFeedUrl(null, params.feedId, null, null, start, end,
                        MediaSorting.values()[MediaSortingKt.getSortingOrdinal(sorting)], null, null);
            }
        }
    }
}
