/*
 * Loads one feed of media groups in three steps: build an on-demand page URL from the feed
 * parameters, optionally fetch that page synchronously into the local database, then read the
 * stored rows back with raw SQL and map each one to a FeedItem. The constructor fixes the URL and
 * the CQ5 type once. execute runs the fetch and the query. queryFeedItems joins each row with its
 * bookmark and rent state before building the FeedModel. The CQ5 type links the two steps: it is
 * sent as a request param and is also the value the query filters on.
 */
package com.ralrevex.orionandroid.viewmodel.feeds;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.componentprovider.rent.IRentHolder;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FeedExecutable extends BaseExecutable<IFeedModel> {

    public final static String CHILD_COUNT = "CHILD_COUNT";
    public final static String GENRES = "GENRES";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    public static final String STATION_TITLE = "STATION_TITLE";
    public static final String CHANNEL_IMAGE = "CHANNEL_IMAGE";
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";

    /**
     * Picks the title of the category with the lowest position for each media group, so GENRES
     * holds one title, not a list.
     */
    private static final String CATEGORY_GENRES_SUBQUERY = "(SELECT c.title FROM "  + DBHelper.getTableName(Category.class) + " as c"
            + " WHERE c." + Category.MEDIA_GROUP_ID + " = m._id ORDER BY c.position ASC LIMIT 1) AS " + GENRES;

    /**
     * Column list for the feed query. The aliases here are the names queryFeedItems looks up with
     * getColumnIndex, so renaming one means changing that lookup too. CHILD_COUNT takes the first
     * non-null count: feature film NULL and episode 5 gives 5, and both NULL gives 0. m.IMAGE is
     * exposed as url and becomes the item poster.
     */
    private final static String SELECT_COLUMNS = "SELECT m._id AS _id,"
            + "m.real_id AS real_id,"
            + "m.title AS title,"
            + CATEGORY_GENRES_SUBQUERY + ","
            + " COALESCE  ( m.currentChildMediaTypeCounts_FeatureFilm,m.currentChildMediaTypeCounts_Episode, 0 ) AS " + CHILD_COUNT + ","
            + "m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode,"
            + "m.groupType AS groupType,"
            + "m.latestBroadcastStartTime AS latestBroadcastStartTime,"
            + "m.year AS year,"
            + "m.longDescription AS longDescription,"
            + "m.groupParentalRating AS groupParentalRating,"
            + "m.IMAGE_URL_PORTRAIT AS IMAGE_URL_PORTRAIT,"
            + "m.year AS year,"
            + "m.group_title AS group_title,"
            + "m.media_group_feed AS media_group_feed,"
            + "m.duration AS duration,"
            + "m.earliestBroadcastStartTime AS earliestBroadcastStartTime,"
            + "m.stationId,"
            + "m.isDrateRen,"
            + "m.isAdult,"
            + "(SELECT p.title FROM " + Provider.TABLE + " as p " + " WHERE m.providerId = p.id LIMIT 0,1) AS " + PROVIDER_TITLE + ","
            + "s.station_title AS " + STATION_TITLE + ","
            + "m.IMAGE AS url";
    /**
     * %1$s is filled with the placeholder list for the CQ5 types. The left outer join keeps media
     * groups that have no matching channel, and STATION_TITLE is then NULL.
     */
    public static final String SQL = SELECT_COLUMNS + " FROM " + DBHelper.getTableName(MediaGroup.class) + " AS m"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS s ON m.stationId = s.STATION_ID_FROM_CHANNEL"
            + " WHERE m.CQ5_TYPE IN(%1$s)";

    private final Lazy<ILatestBookmarksHolder> bookmarksHolder;
    /**
     * Bound to the main looper; unsubscribe clears its queue.
     */
    private final Handler mainHandler;
    private final String mediaGroupId;
    private final String feedTitle;
    private final int orderPosition;
    private final int itemsOffset;
    private final int itemsCount;
    private final boolean parentProviderIdUsage;
    private final boolean expandable;
    private final String defaultSorting;
    @Nullable
    private final Params feedParams;
    private final AdditionalFeedType additionalFeedType;
    private final String onDemandResultPageUrl;
    private final String cq5Type;
    /**
     * When true, execute skips the network fetch and only queries rows already stored.
     */
    private final boolean dataLoaded;
    
    /**
     * Everything the request needs is computed here, so a REPLAY_TV instance captures the server
     * time at construction, not when execute runs. itemsOffset becomes a one-based start: offset 0
     * requests from item 1, with itemsCount items per page.
     */
    public FeedExecutable(IFeedModelParams iFeedModelParams) {
        bookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);
        mainHandler = new Handler(Looper.getMainLooper());
        
        mediaGroupId = iFeedModelParams.getId();
        feedTitle = iFeedModelParams.getTitle();
        orderPosition = iFeedModelParams.getOrderPosition();
        itemsOffset = iFeedModelParams.getItemsOffset();
        itemsCount = iFeedModelParams.getItemsCount();
        parentProviderIdUsage = iFeedModelParams.getParentProviderIdUsage();
        expandable = iFeedModelParams.getIsExpandable();
        defaultSorting = iFeedModelParams.getDefaultSorting();
        feedParams = iFeedModelParams.getParams();
        additionalFeedType = iFeedModelParams.getAdditionalFeedType();
        // A null additional feed type throws NullPointerException at this switch, so callers must
        // supply one. EMPTY and any other value take the generic sorted request.
        switch (additionalFeedType) {
            case REPLAY_TV:
                long currentMills = DateUtil.roundDownTo(10, IServerTime.Impl.get().getServerTime());
                // The replay window ends at the rounded server time and starts getMillisBackward
                // before it.
                onDemandResultPageUrl = Api.JalneRo.getOnDemandReplayResultPageUrl(mediaGroupId, itemsOffset + 1, itemsCount, currentMills - HorizonConfig.getInstance().getMillisBackward(), currentMills, feedParams);
                break;
            case PROVIDER_MOST_WATCHED:
                // Provider feeds pass the id in the second position with a fixed sorting. The
                // default branch instead passes it first and lets resolveSorting choose the order.
                onDemandResultPageUrl = Api.JalneRo.getOnDemandResultPageUrl(null, mediaGroupId, null, itemsOffset + 1, itemsCount, Api.JalneRo.Sorting.MOST_POPULAR_7, parentProviderIdUsage, false);
                break;
            case PROVIDER_RECENTLY_ADDED:
                onDemandResultPageUrl = Api.JalneRo.getOnDemandResultPageUrl(null, mediaGroupId, null, itemsOffset + 1, itemsCount, Api.JalneRo.Sorting.LAST_AIRED_ONDEMAND, parentProviderIdUsage, false);
                break;
            case EMPTY:
            default:
                onDemandResultPageUrl = Api.JalneRo.getOnDemandResultPageUrl(mediaGroupId, null, null, itemsOffset + 1, itemsCount, resolveSorting());
                break;
        }

        final String url = iFeedModelParams.getUrlSqlMark();
        // Without an explicit SQL mark, the decoded request URL itself serves as the CQ5 type. The
        // request param and the query filter therefore both use this same string.
        cq5Type = url == null ? Uri.decode(onDemandResultPageUrl) : url;
        dataLoaded = iFeedModelParams.getIsDataLoaded();
    }

    @Override
    public IFeedModel execute() throws Exception {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(onDemandResultPageUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        dataSourceRequest.setParentUri(null);
        dataSourceRequest.putParam("group_title", feedTitle);
        dataSourceRequest.putParam("group_pos", String.valueOf(orderPosition));
        dataSourceRequest.putParam("CQ5_TYPE", cq5Type);
        dataSourceRequest.setProcessorKey("xcore:jalneRoBatch:array:processor");
        dataSourceRequest.putParam("isHomeFragment", "home");
        // Fetches the page synchronously on the calling thread. An IOStatusException is caught and
        // ignored, so a failed fetch still falls through to reading whatever rows are stored.
        if (!dataLoaded) {
            try {
                Core.with(ContextHolder.get())
                        .setProcessorKey("xcore:jalneRoBatch:array:processor")
                        .setDataSourceKey("xcore:okhttpdatasource")
                        .setDataSourceRequest(dataSourceRequest)
                        .executeSync();
            } catch (IOStatusException e) {
                e.getMessage();
            }
        }
        return queryFeedItems(itemsCount);
    }
    @Override
    public void unsubscribe(@NonNull IUpdate<IFeedModel> iUpdate) {
        super.unsubscribe(iUpdate);
        // Passing null removes every pending callback and message from this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Substitutes one bound placeholder for the CQ5 types and count for the position limit, then
     * reads the rows ordered by group position, group title and item position, turning each into a
     * FeedItem. An empty result still yields a model with this feed's id, title and settings and
     * an empty item list.
     */
    private IFeedModel queryFeedItems(int count) {
        List<IFeedModel.IFeedItem> feedItems = Collections.emptyList();
        // the CQ5 type is passed as a bound argument
        String values = "?";
        // Keeps rows whose position is below the table-wide minimum plus count. With minimum 0
        // and count 20, positions 0..19 pass. The minimum is taken over all
        // media groups, not just this CQ5 type.
        String query = SQL
                + " AND m.position"
                + " < (SELECT min(position) FROM "
                +  DBHelper.getTableName(MediaGroup.class) + " ) + %2$d "
                + "ORDER BY m.group_pos"
                + ",m.group_title"
                + ",m.position";
        String sql = StringUtil.format(query, values, count);
        // cq5Type is the only bound argument and fills the single '?' substituted above.
        Cursor c = ContentProvider.readableConnection().rawQuery(StringUtil.format(sql, count), new String[]{String.valueOf(cq5Type)});
        FeedModel.Builder builder = FeedModel.builder();
        try {
            if (!CursorUtils.isEmpty(c) && c.moveToFirst()) {
                // Column indexes are looked up once per cursor. A column missing from the result
                // gets -1, which FeedItem treats as absent.
                FeedItem.CursorIndexesHolder mappingProvider = new FeedItem.CursorIndexesHolder(
                        c.getColumnIndex("_id"),
                        c.getColumnIndex("real_id"),
                        c.getColumnIndex("title"),
                        c.getColumnIndex(GENRES),
                        c.getColumnIndex("currentChildMediaTypeCounts_Episode"),
                        c.getColumnIndex(CHILD_COUNT),
                        c.getColumnIndex("groupType"),
                        c.getColumnIndex("latestBroadcastStartTime"),
                        c.getColumnIndex("earliestBroadcastStartTime"),
                        c.getColumnIndex("year"),
                        c.getColumnIndex("longDescription"),
                        c.getColumnIndex("groupParentalRating"),
                        c.getColumnIndex("group_title"),
                        c.getColumnIndex("media_group_feed"),
                        c.getColumnIndex("isDrateRen"),
                        c.getColumnIndex("isAdult"),
                        c.getColumnIndex(PROVIDER_TITLE),
                        c.getColumnIndex(STATION_TITLE),
                        c.getColumnIndex("url"),
                        c.getColumnIndex("IMAGE_URL_PORTRAIT"),
                        c.getColumnIndex("stationId"),
                        c.getColumnIndex("duration")
                );
                feedItems = new ArrayList<>(c.getCount());
                // Fetched once and shared by the FeedItem built for every row.
                IRentHolder rentHolder = IRentHolder.Impl.get();
                do {
                    // Bookmarks are matched on real_id, not on the local _id.
                    IBookmark bookmark = bookmarksHolder.getValue().getBookmarkByMediaGroupId(c.getString(mappingProvider.mRealId));
                    feedItems.add(new FeedItem(c, mappingProvider, rentHolder, bookmark));
                } while (c.moveToNext());
            }
            builder.setId(mediaGroupId)
                    .setTitle(feedTitle)
                    .setOrderPosition(orderPosition)
                    .setExpandable(expandable)
                    .setDefaultSorting(defaultSorting)
                    .setItems(Collections.unmodifiableList(feedItems));
            return builder.build();
        } finally {
            // Runs after both the return and any exception, so the cursor is closed in every case.
            CursorUtils.close(c);
        }
    }

    /**
     * A non-empty sort value in the feed params overrides defaultSorting; for example, if the
     * params hold an empty sort, defaultSorting is kept. If both are empty the result is null. The
     * chosen string becomes an enum constant through its ordinal.
     */
    @Nullable
    private Api.JalneRo.Sorting resolveSorting(){
        String sorting = defaultSorting;
        if (feedParams != null) {
            Map<String, String> map = feedParams.getKeyValueMap();
            if (map != null) {
                String sort = map.get("sort");
                if (!StringUtil.isEmpty(sort)) {
                    sorting = sort;
                }
            }
        }
        return StringUtil.isEmpty(sorting) ? null : Api.JalneRo.Sorting.values()[Api.JalneRo.Sorting.getSortingOrdinal(sorting)];
    }

    /**
     * Selects which URL the constructor builds; EMPTY uses the generic feed request.
     */
    public enum AdditionalFeedType {
        REPLAY_TV, PROVIDER_MOST_WATCHED, PROVIDER_RECENTLY_ADDED, EMPTY
    }
}
