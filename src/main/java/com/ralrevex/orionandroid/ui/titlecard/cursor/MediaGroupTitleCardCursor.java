/*
 * Backs a title card for one media group: it starts on the group's row, and doInBackground swaps
 * in rows for the group's playable items, then loads seasons and episodes for a series, or the
 * feature, trailer and related recommendations for a movie. The SQL built once in the static block
 * joins each media item with its bookmark, group, entitlement, station, video and provider rows,
 * so a single row answers every getter. The task classes started here reach private state through
 * the static helpers and fill the seasons, seasonSeries and cursor fields, while doInBackground
 * blocks on their futures before it queries. Once loaded, the UI moves the cursor with
 * setSelectedPosition or changeSeason, and the next-episode getters peek one row ahead and then
 * step back.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.SparseArray;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.android.internal.util.Predicate;
import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.ui.helper.EntitledInfoHelper;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Directors;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfo;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.xcore.impl.model.Video;
import com.ralrevex.orionandroid.dbentities.recommendations.RelatedRecommendationsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.LoadEpisodesTask;
import unnamed.LoadSeasonsTask;
import unnamed.SelectedMediaItemPredicate;
import unnamed.UpdateSeriesTask;

/**
 * Every getter reads a column of whichever row the wrapped cursor is on, so each method that peeks
 * at another row must step back before it returns.
 */
public class MediaGroupTitleCardCursor extends CursorModel implements IDetailsCursor, IEntitledInfoCursor, IPlayBackInfo,
        IRelatedCollectionCursor, ISeriesCursor, NextEpisodeAD$INextEpisodeADInfo {


    /**
     * Shared SELECT with no WHERE clause; each derived query appends its own filter. Its first two
     * placeholders are always the station id (channel join) and the video asset type (video join).
     */
    private static final String SQL_MEDIA_ITEMS;
    /**
     * Five placeholders in order: station id, asset type, group id, one media type. GROUP BY m._id
     * keeps one row per item when a LEFT JOIN matches several rows.
     */
    public static final String SQL_MEDIA_ITEMS_WITH_BOOKMARKS;
    /**
     * Same as the single-type query but with two media types, bound as episode then feature film,
     * so five values are bound in total.
     */
    public static final String SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE;
    /**
     * Five values: station id, asset type, group id, media type and the item's real_id. It has no
     * GROUP BY or ORDER BY.
     */
    public static final String SQL_MEDIA_ITEM;
    /**
     * Adds a parent id as a fifth placeholder, which limits the rows to one season of the group.
     */
    public static final String SQL_MEDIA_ITEMS_FOR_SEASON;
    /**
     * One placeholder, the recommendations request URL: it returns up to six group rows stored for
     * that URL, with the channel image as PROVIDER_LOGO.
     */
    public static final String SQL_RECOMMENDATIONS;

    /**
     * Column aliases used both in the SQL text and by the getters, so renaming one of them means
     * changing both sides.
     */
    public static final String MEDIA_GROUP_TITLE = "MEDIA_GROUP_TITLE";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
    public static final String PROVIDER_ID = "PROVIDER_ID";
    public static final String ENTITLEMENT = "ENTITLEMENT";
    public static final String ENTITLEMENT_ERROR = "ENTITLEMENT_ERROR";
    public static final String IS_CHROME_CAST_ENABLE = "IS_CHROME_CAST_ENABLE";
    public static final String MEDIA_ITEM_DURATION = "MEDIA_ITEM_DURATION";
    public static final String REDIRECTED_URL = "REDIRECTED_URL";
    public static final String REDIRECTED_ERROR = "REDIRECTED_ERROR";

    static {
        StringBuilder sbSQL = new StringBuilder();
        sbSQL.append("SELECT m.*,")
                .append("ch.CHANNEL_IMAGE AS ").append(PROVIDER_LOGO)
                .append(" FROM ").append(DBHelper.getTableName(RelatedRecommendationsResult.class)).append(" AS r")
                .append(" LEFT JOIN ").append(DBHelper.getTableName(MediaGroup.class)).append(" AS m")
                .append(" ON r.listing_id = m._id")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(Channel.class)).append(" AS ch")
                .append(" ON m.stationId = ch.station_id");
        // The URI bound here must be the exact string the recommendations request used, or no rows
        // match.
        sbSQL.append(" WHERE r.uri = ? ORDER BY m.position LIMIT 6");
        SQL_RECOMMENDATIONS = sbSQL.toString();

        // Each fragment ends with a comma or a space so that the three of them slot in as the last
        // select columns before FROM, giving the GENRES, CAST and DIRECTORS columns the getters
        // read.
        final String sqlGenres = TitleCardHelper.getSqlJoinedGenres(Category.MEDIA_ITEM_ID, "m._id") + ",";
        final String sqlCast = TitleCardHelper.getSqlJoinedCast(Cast.MEDIA_ITEM_ID, "m._id") + ",";
        final String sqlDirectors = TitleCardHelper.getSqlJoinedDirectors(Directors.MEDIA_ITEM_ID, "m._id") + " ";
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ")
                .append("m.*,")
                .append("b.offset AS offset,")
                .append("b.playState AS playState,")
                .append("b.local_playState AS local_playState,")
                .append("mg.title AS ").append(MEDIA_GROUP_TITLE).append(",")
                .append("v.url AS url,")
                .append("v.duration AS duration,")
                .append("v.language AS language,")
                .append("v.protectionKey AS protectionKey,")
                .append("v.assetType AS assetType,")
                .append("p.title AS ").append(PROVIDER_TITLE).append(",")
                .append("m.providerId AS ").append(PROVIDER_ID).append(",")
                .append("m.duration AS ").append(MEDIA_ITEM_DURATION).append(",")
                .append("m.isAdult AS ").append("isAdult").append(",")
                .append("m.mediaType AS ").append("mediaType").append(",")
                .append("m.secondaryTitle AS ").append("secondaryTitle").append(",")
                .append("m.seasonEpisodeNumber AS ").append("seasonEpisodeNumber").append(",")
                .append("m.seasonNumber AS ").append("seasonNumber").append(",")
                .append("m.seriesEpisodeNumber AS ").append("seriesEpisodeNumber").append(",")
                .append("m.seriesNumber AS ").append("seriesNumber").append(",")
                .append("m.parentalRating AS ").append("parentalRating").append(",")
                .append("m.availableDate AS ").append("availableDate").append(",")
                .append("m.hasCurrentVod AS ").append("hasCurrentVod").append(",")
                .append("m.vod_type AS ").append("vod_type").append(",")

                .append("p.IS_CHROME_CAST_ENABLE AS ").append(IS_CHROME_CAST_ENABLE).append(",")
                .append("p.outOfCountry3GStreamingEnabled AS ").append("outOfCountry3GStreamingEnabled").append(",")
                .append("ch.station_isHd AS ").append("station_isHd").append(",")
                .append("ch.CHANNEL_IMAGE AS ").append(PROVIDER_LOGO).append(",")
                .append("ch.station_recordingPadding AS ").append("station_recordingPadding").append(",")
                .append("ch.station_outOfCountry3GStreamingEnabled AS ").append("station_outOfCountry3GStreamingEnabled").append(",")
                .append("ch.station_title AS ").append("station_title").append(",")
                .append("en.entitled AS ").append(ENTITLEMENT).append(",")
                .append("en.notEntitledReason AS ").append(ENTITLEMENT_ERROR).append(",")
                .append(sqlGenres)
                .append(sqlCast)
                .append(sqlDirectors)
                .append(" FROM ").append(DBHelper.getTableName(MediaItem.class)).append(" AS m")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(BookMark.class)).append(" AS b")
                .append(" ON m.real_id = b.mediaItemId")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(MediaGroup.class)).append(" AS mg")
                .append(" ON m.mediaGroupId = mg.real_id")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(EntitledInfo.class)).append(" AS en")
                .append(" ON en.id = m.real_id")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(Channel.class)).append(" AS ch")
                .append(" ON ch.station_id = ?")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(Video.class)).append(" AS v")
                .append(" ON (m._id = v.").append(Video.MEDIA_ITEM_ID).append(" AND v.assetType = ?)")
                .append(" LEFT OUTER JOIN ").append(DBHelper.getTableName(Provider.class)).append(" AS p")
                .append(" ON m.providerId = p.id");

        // The channel join matches on a bound station id rather than on a column of m, so every
        // item row gets the same station's columns.
        SQL_MEDIA_ITEMS = sb.toString();

        SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE = SQL_MEDIA_ITEMS + " WHERE m.mediaGroupId = ? AND (m.mediaType = ? OR m.mediaType = ?)" +
                " GROUP BY m._id" +
                " ORDER BY m.position";

        SQL_MEDIA_ITEMS_WITH_BOOKMARKS = SQL_MEDIA_ITEMS + " WHERE m.mediaGroupId = ? AND m.mediaType = ?" +
                " GROUP BY m._id" +
                " ORDER BY m.position";

        SQL_MEDIA_ITEM = SQL_MEDIA_ITEMS + " WHERE m.mediaGroupId = ? AND m.mediaType = ? AND m.real_id = ? ";

        SQL_MEDIA_ITEMS_FOR_SEASON = SQL_MEDIA_ITEMS + " WHERE m.mediaGroupId = ? AND m.mediaType = ? AND m.parentId = ?" +
                " GROUP BY m._id" +
                " ORDER BY m.position";

    }


    /**
     * Filled from the group row's real_id in doInBackground, before the cursor is replaced by item
     * rows.
     */
    public String groupRealId;

    /**
     * Item the caller asked for; doInBackground overwrites it with the real_id of the item it
     * actually resolves, and the selection predicate matches rows against it.
     */
    private String mediaItemRealId;

    public String stationId;
    /**
     * True once a playable item has been found, either here or through setHasMediaItems.
     */
    private boolean hasMediaItems;

    /**
     * Recommendation rows for a movie; close() clears them, so they only survive if they are
     * loaded after the last close.
     */
    private List<ContentValues> relatedCollection;
    /**
     * doInBackground may append a byCategoryIds parameter, and the changed string is then also the
     * key the stored recommendations are looked up by.
     */
    private String recommendationsUrl;

    /**
     * Set only when the group row has a non-empty groupType.
     */
    private boolean series;
    /**
     * Season rows, indexed by position; each one carries a seriesNumber that is the key into
     * seasonSeries.
     */
    private List<ContentValues> seasons;

    /**
     * Season index used by the subtitle and by the related collection, kept apart from
     * currentSeason, which tracks the season whose episodes fill the cursor.
     */
    private int selectedSeason;
    private int currentSeason;
    /**
     * Episode lists keyed by a season's seriesNumber, not by its index in seasons.
     */
    private SparseArray<List<ContentValues>> seasonSeries;
    /**
     * Cursor position of the chosen item; cursor walks restore this position when they finish.
     */
    private int selectedPosition;
    /**
     * Cached result of updateNextPlayable; it keeps its old value when there is no next row to
     * check.
     */
    private boolean nextPlayable;

    private SparseArray<String> seasonTitles;

    /**
     * Snapshot of the chosen row, so it stays valid after the cursor moves or is replaced.
     */
    private ContentValues mediaItem;
    private ContentValues trailer;
    private final FastDateFormat timeFormat = TimeFormatUtils.getBaseTimeFormat();
    private final FastDateFormat dateFormat = TimeFormatUtils.getBaseDateFormat();
    private boolean show;
    /**
     * Stops the first-playable lookup and the presenter bind from running again on a later
     * doInBackground.
     */
    private boolean alreadyLoaded;
    private AbstractTitleCardPresenter presenter;

    // Entry points for the background tasks that live in another package
    public static String getMediaItemRealId(MediaGroupTitleCardCursor cursor) {
        // Lets a task read the selected item id while the field stays private.
        return cursor.mediaItemRealId;
    }

    /**
     * Both lists are installed together because getSeasonSeries needs the pair to agree:
     * seasonSeries keys come from the seasons' seriesNumber.
     */
    public static void setSeasons(MediaGroupTitleCardCursor cursor, List<ContentValues> seasons, SparseArray<List<ContentValues>> seasonSeries) {
        cursor.seasons = seasons;
        cursor.seasonSeries = seasonSeries;
    }

    /**
     * Binds five values, so sql must have the station, asset type, group and two media type
     * placeholders in that order.
     */
    public static List<ContentValues> queryMediaItems(Context context, String sql, String contentGroupId, String stationId) {
        return queryEpisodesAndFeatures(context, sql, contentGroupId, stationId);
    }

    /**
     * Replaces the wrapped cursor without closing the old one; callers handle closing themselves.
     */
    public static void applyCursor(MediaGroupTitleCardCursor cursor, Cursor newCursor) {
        cursor.setCursor(newCursor);
    }

    /**
     * Returns its argument so a task can set and test the flag in one expression.
     */
    public static boolean setHasMediaItems(MediaGroupTitleCardCursor cursor, boolean hasMediaItems) {
        cursor.hasMediaItems = hasMediaItems;
        return hasMediaItems;
    }

    public MediaGroupTitleCardCursor(AbstractTitleCardPresenter presenter, Cursor cursor) {
        super(cursor);
        this.presenter = presenter;
    }

    public void setRecommendationsUrl(String recommendationsUrl) {
        this.recommendationsUrl = recommendationsUrl;
    }

    public void setMediaItemRealId(String mediaItemRealId) {
        this.mediaItemRealId = mediaItemRealId;
    }

    public void setAlreadyLoaded(boolean alreadyLoaded) {
        this.alreadyLoaded = alreadyLoaded;
    }

    /**
     * Loads everything the card shows, meant to run off the main thread because it blocks on
     * futures and queries. On an empty cursor it stops at once; otherwise the group columns are
     * read first, because the cursor is later replaced by item rows that may not carry them.
     */
    @Override
    public void doInBackground(final Context context) {
        super.doInBackground(context);
        if (CursorUtils.isEmpty(this)) {
            return;
        }
        String groupType = getString("groupType");
        groupRealId = getString("real_id");
        stationId = getString("stationId");
        // getInt returns null for a missing column, so a null here counts as not adult.
        Integer isAdultInt = getInt("isAdult");
        boolean isAdult = isAdultInt != null && isAdultInt == 1;
        // Read now, while the group row is still current, because the column is gone once item
        // rows replace it.
        Integer currentChildMediaTypeCountsEpisode = getSeriesCount();
        if (!alreadyLoaded && !isAdult) {
            ContentValues contentValues;
            // With no item requested the helper picks the first playable one; otherwise it looks
            // up the requested item. An empty string stands in for a missing station id in both
            // calls.
            if (StringUtil.isEmpty(mediaItemRealId)) {
                contentValues = MediaGroupTitleCardCursorHelper.handleFirstPlayableItem(context, groupRealId, StringUtil.isEmpty(stationId) ? "" : stationId);
            } else {
                contentValues = MediaGroupTitleCardCursorHelper.handleSelectedPlayableItem(context, groupRealId, StringUtil.isEmpty(stationId) ? "" : stationId, mediaItemRealId);
            }

            if (contentValues != null) {
                mediaItemRealId = contentValues.getAsString("real_id");
                mediaItem = contentValues;
                hasMediaItems = true;
                ArrayList<ContentValues> list = new ArrayList<>();
                list.add(contentValues);

                // A one-row cursor lets the presenter bind the playable item before seasons and
                // episodes finish loading.
                setCursor(ContentUtils.listContentValuesToCursor(list));

                moveToFirst();

                // Called on the thread running doInBackground, after the cursor already points at
                // the single row.
                presenter.bindWithPlay(this);
                alreadyLoaded = true;

            }
        }

        if (!StringUtil.isEmpty(groupType)) {
            series = true;
            //for series
            final String groupRealId = this.groupRealId;
            final String stationId = StringUtil.isEmpty(this.stationId) ? "" : this.stationId;

            // Season and episode loading run in parallel on their own threads, and this method
            // waits for both futures before it reads the merged rows.
            SettableFuture<Boolean> seasonsLoaded = SettableFuture.create();

            loadSeasons(context, groupRealId, seasonsLoaded);

            SettableFuture<Boolean> mergedFuture = SettableFuture.create();

            int seriesCount;
            // Without an episode count the task is given 1.
            if (currentChildMediaTypeCountsEpisode == null) {
                seriesCount = 1;
            } else {
                seriesCount = currentChildMediaTypeCountsEpisode;
            }

            new Thread(new LoadEpisodesTask(this, context, groupRealId, seriesCount, mergedFuture)).start();

            try {
                seasonsLoaded.get();
                mergedFuture.get();
            } catch (InterruptedException e) {
                seasonsLoaded.cancel(true);
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            List<ContentValues> entities;

            // The result only feeds the entitlement load; the same query then runs again so the
            // rows pick up the EntitledInfo join after that load.
            List<ContentValues> episodeItems = queryEpisodesAndFeatures(context, SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE, groupRealId, stationId);
            EntitledInfoHelper.loadEntitlementsGroups(context, episodeItems, "real_id");

            entities = queryEpisodesAndFeatures(context, SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE, groupRealId, stationId);
            if (entities != null && !entities.isEmpty()) {
                // The old cursor is closed before the new one is set; if the query returns
                // nothing, the cursor from earlier stays in place.
                close();
                setCursor(ContentUtils.listContentValuesToCursor(entities));
                if (!StringUtil.isEmpty(mediaItemRealId)) {
                    // Moves to the first row whose item matches mediaItemRealId and snapshots it
                    // into mediaItem; with no match, the cursor goes back to the old
                    // selectedPosition.
                    selectFirstMatching(new SelectedMediaItemPredicate(this));
                }
                // Must run after selection, since it checks the row following the current one.
                updateNextPlayable();
            }
        } else {
            //for movies
            final String groupRealId = this.groupRealId;
            final String stationId = StringUtil.isEmpty(this.stationId) ? "" : this.stationId;

            SettableFuture<Boolean> seasonsLoaded = SettableFuture.create();

            loadSeasons(context, groupRealId, seasonsLoaded);

            try {
                seasonsLoaded.get();
            } catch (InterruptedException e) {
                seasonsLoaded.cancel(true);
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            List<ContentValues> entities;

            // Asks for the feature film first, binding the four values
            // SQL_MEDIA_ITEMS_WITH_BOOKMARKS needs.
            entities = ContentUtils.getEntities(context,
                    ModelContract.getSQLQueryUri(SQL_MEDIA_ITEMS_WITH_BOOKMARKS, ModelContract.getUri(MediaItem.class)),
                    null, null,
                    new String[]{stationId, OrionPlayerFactory.getVideoType().getValue(), groupRealId, MediaType.FEATURE_FILM.value()});

            // Falls back to episode-or-feature rows when the group has no feature film row.
            if (entities == null || entities.isEmpty()) {
                entities = queryEpisodesAndFeatures(context, SQL_MEDIA_ITEMS_WITH_BOOKMARKS_EPISODE_OR_FEATURE, groupRealId, stationId);
            }
            if (entities != null && !entities.isEmpty()) {
                close();
                setCursor(ContentUtils.listContentValuesToCursor(entities));
                moveToFirst();
                // Keeps an item already resolved by the first-playable step; otherwise the first
                // row becomes the play item.
                if (mediaItem == null && entities.get(0) != null) {
                    mediaItem = entities.get(0);
                }
            }

            // Same query with the trailer media type; the result is null when the group has none.
            trailer = ContentUtils.getEntity(context,
                    ModelContract.getSQLQueryUri(SQL_MEDIA_ITEMS_WITH_BOOKMARKS, ModelContract.getUri(MediaItem.class)),
                    null, null,
                    new String[]{stationId, OrionPlayerFactory.getVideoType().getValue(), groupRealId, MediaType.TRAILER.value()});

            // isAdult reads the current row, which after moveToFirst is the first feature row; if
            // no rows were set, it is still whatever row was current before.
            if (!isAdult()) {
                //related recommendation
                ContentValues firstCategory = ContentUtils.getEntity(context, Category.class, Category.MEDIA_ITEM_ID + " = ? ORDER BY position", getString("_id"));
                if (firstCategory != null) {
                    String categoryId = firstCategory.getAsString("real_id");
                    if (!StringUtil.isEmpty(categoryId) && !StringUtil.isEmpty(recommendationsUrl)) {
                        // Picks the separator from whether the URL already has a query: "/recs"
                        // with category 42 becomes "/recs?byCategoryIds=42", and "/recs?a=1"
                        // becomes "/recs?a=1&byCategoryIds=42".
                        if (recommendationsUrl.contains("?")) {
                            recommendationsUrl = recommendationsUrl + "&byCategoryIds=" + categoryId;
                        } else {
                            recommendationsUrl = recommendationsUrl + "?byCategoryIds=" + categoryId;
                        }
                    }
                }


                // The request stores its results in the recommendations table under this URL,
                // which SQL_RECOMMENDATIONS then filters on.
                final DataSourceRequest dataSourceRequest = new DataSourceRequest(recommendationsUrl);
                dataSourceRequest.setCacheable(true);
                dataSourceRequest.setForceUpdateData(false);
                dataSourceRequest.setCacheExpiration(21600000L);
                // Failures are swallowed, so the query below just returns whatever rows were
                // stored earlier for this URL, or none.
                try {
                    AbstractRequestManager.execute(context,
                            "xcore:related_recommendations:array:processor",
                            "xcore:httpdatasource",
                            dataSourceRequest);
                } catch (Exception e) {
                    //ignore this
                }

                relatedCollection = ContentUtils.getEntities(context,
                        ModelContract.getSQLQueryUri(SQL_RECOMMENDATIONS, ModelContract.getUri(MediaGroup.class)),
                        null, null, new String[]{recommendationsUrl});
            }
        }
    }


    @Override
    public void close() {
        super.close();
        relatedCollection = null;
    }

    @Override
    public Integer getInt(String columnName) {
        return -1 == getColumnIndex(columnName) ? null : super.getInt(columnName);
    }

    public List<ContentValues> getSeasons() {
        return seasons;
    }

    public Integer getSeriesCount() {
        // Null when the current row has no such column, for example once item rows replace the
        // group row.
        return getInt("currentChildMediaTypeCounts_Episode");
    }

    /**
     * The offset must be strictly greater than 180000; exactly 180000 does not count.
     */
    public boolean isContinue() {
        Long offset = getLong("offset");
        return offset != null && 180000L < offset;
    }

    /**
     * Watched means the bookmark offset is exactly 0 and the play state equals the STOPPED state.
     */
    public boolean isWatched() {
        Long offset = getLong("offset");
        return offset != null
                && 0 == offset
                && StringUtil.isEquals(BookMark.PlayState.STOPPED.getState(), getString("playState"));
    }

    public ContentValues getTrailer() {
        return trailer;
    }

    public boolean isSeries() {
        return series;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String getPoster() {
        return getString("IMAGE");
    }

    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public String getSubTitle() {
        String subSubTitle;
        if (show && seasons != null && seasons.size() > selectedSeason && seasonTitles != null) {
            ContentValues season = seasons.get(selectedSeason);
            String seasonTitle = seasonTitles.get(season.getAsInteger("seriesNumber"));
            if (!StringUtil.isEmpty(seasonTitle)) {
                subSubTitle = seasonTitle + " - " + getString("secondaryTitle");
            } else {
                subSubTitle = getString("secondaryTitle");
            }
        } else {
            subSubTitle = getString("secondaryTitle");
        }
        return subSubTitle;
    }

    @Override
    public String getDate() {
        Long latestBroadcastStartTime = getLong("latestBroadcastStartTime");
        Long latestBroadcastEndTime = getLong("latestBroadcastEndTime");
        if (latestBroadcastStartTime != null && latestBroadcastEndTime != null
                && 0 < latestBroadcastStartTime && 0 < latestBroadcastEndTime) {
            return dateFormat.format(latestBroadcastStartTime).concat(" | ").concat(timeFormat.format(latestBroadcastStartTime).concat(" - ").concat(timeFormat.format(latestBroadcastEndTime)));
        } else if (latestBroadcastStartTime != null && 0 < latestBroadcastStartTime) {
            return dateFormat.format(latestBroadcastStartTime).concat(" | ").concat(timeFormat.format(latestBroadcastStartTime));
        } else {
            return "";
        }
    }

    @Override
    public String getLogo() {
        String logo = getString(PROVIDER_LOGO);
        if (StringUtil.isEmpty(logo)) {
            Long providerId = getLong("providerId");
            if (providerId != null) {
                ContentValues provider = ContentUtils.getEntity(ContextHolder.get(), Provider.class, providerId, PROVIDER_LOGO);
                if (provider != null) {
                    logo = provider.getAsString(PROVIDER_LOGO);
                }
            }
        }
        return logo;
    }

    @Override
    public String getDescription() {
        return getString("longDescription");
    }

    @Override
    public String getYear() {
        return getString("year");
    }

    @Override
    public String getGenre() {
        return getString("GENRES");
    }

    @Override
    public String getProviderTitle() {
        return getString(PROVIDER_TITLE);
    }


    @Override
    public String getChannelTitle() {
        return getString("station_title");
    }

    @Override
    public String getDuration() {
        Double duration = getDouble("duration");
        Double item_duration = getDouble(MEDIA_ITEM_DURATION);
        Long latestBroadcastStartTime = getLong("latestBroadcastStartTime");
        Long latestBroadcastEndTime = getLong("latestBroadcastEndTime");
        double minutes;
        if (duration != null && 0 < duration) {
            minutes = duration;
        } else if (item_duration != null && 0 < item_duration) {
            minutes = item_duration;
        } else {
            if (latestBroadcastStartTime != null && latestBroadcastEndTime != null
                    && 0 < latestBroadcastStartTime && 0 < latestBroadcastEndTime) {
                long programDurationMS = latestBroadcastEndTime - latestBroadcastStartTime;
                // Integer division drops the remainder: 5430000 ms gives 5430 seconds.
                minutes = programDurationMS / 1000;
            } else {
                return "";
            }
        }

        int time = TimeFormatUtils.convertSecondsToMinutes(minutes);
        String sDuration;
        // A result of zero or less shows as an empty string rather than as "0".
        if (time <= 0) {
            sDuration = "";
        } else {
            sDuration = String.valueOf(time).concat(" ").concat(ContextHolder.get().getString(2131099847));
        }
        return sDuration;
    }

    @Override
    public String getDirector() {
        return getString("DIRECTORS");
    }

    @Override
    public String getCast() {
        return getString("CAST");
    }

    @Override
    public String getLang() {
        return getString("language");
    }


    @Override
    public String getAgeRating() {
        return getString("parentalRating");
    }

    public String getMediaType() {
        return getString("mediaType");
    }

    public String getSecondaryTitle() {
        return getString("secondaryTitle");
    }

    public String getSeasonEpisodeNumber() {
        return getString("seasonEpisodeNumber");
    }

    public String getAvailableDate() {
        return getString("availableDate");
    }

    public String getSeasonNumber() {
        return getString("seasonNumber");
    }

    public boolean hasCurrentVod() {
        Long cur_vod = getLong("hasCurrentVod");
        return cur_vod != null && 1 == cur_vod;
    }

    @Override
    public Boolean isHD() {
        // True only for a station_isHd value of exactly 1; a missing column gives false.
        Long isHd = getLong("station_isHd");
        return isHd != null && 1 == isHd;
    }

    public boolean isAdult() {
        // Past the last row there is nothing to read, so the answer is false.
        if (!isAfterLast()) {
            Long adult = getLong("isAdult");
            return adult != null && 1 == adult;
        }
        return false;
    }

    @Override
    public List<ContentValues> getRelatedCollection() {
        List<ContentValues> contentValues;
        if (series) {
            contentValues = new ArrayList<>(getCount());
            CursorUtils.convertToContentValues(this, contentValues, CursorUtils.Converter.get());
            moveToPosition(selectedPosition);
        } else if (show) {
            contentValues = getSeasonSeries(selectedSeason);
        } else {
            contentValues = relatedCollection;
        }
        return contentValues;
    }

    public List<ContentValues> getSeasonSeries(int seasonIndex) {
        // Returns null if either list is not loaded yet or the index is past the end; the index
        // must not be negative. The season's seriesNumber, not the index, picks the list.
        if (seasonSeries != null && seasons != null && seasons.size() > seasonIndex) {
            ContentValues season = seasons.get(seasonIndex);
            Integer seriesNumber = season.getAsInteger("seriesNumber");
            return seasonSeries.get(seriesNumber);
        }
        return null;
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setSelectedPosition(int position) {
        // A position outside the cursor changes nothing; otherwise the row is snapshotted into
        // mediaItem and the next-playable flag is worked out again.
        if (moveToPosition(position)) {
            this.selectedPosition = position;
            ContentValues mediaItem = new ContentValues();
            CursorUtils.cursorRowToContentValues(this, mediaItem);
            this.mediaItem = mediaItem;
            updateNextPlayable();
        }
    }

    @Override
    public ContentValues getPlayItem() {
        return getMediaItem();
    }

    public ContentValues getMediaItem() {
        return mediaItem;
    }

    @Override
    public ContentValues getTrailerItem() {
        return trailer;
    }

    @Override
    public String getSeriesTitle() {
        String nextEpisodeTitle = null;
        if (isShowAtLastEpisode()) {
            ContentValues item = getNextSeasonFirstItem();
            if (item != null) {
                nextEpisodeTitle = item.getAsString("title");
            }
        } else {
            nextEpisodeTitle = getTitle();
        }
        return nextEpisodeTitle;
    }

    @Override
    public String getNextEpisodeTitle() {
        String nextEpisodeTitle = null;
        // At a show's last episode the next item is the first episode of the following season;
        // otherwise it is the next row, whose subtitle is read and then the cursor steps back.
        if (isShowAtLastEpisode()) {
            ContentValues item = getNextSeasonFirstItem();
            if (item != null) {
                nextEpisodeTitle = item.getAsString("secondaryTitle");
            }
        } else {
            if (moveToNext()) {
                nextEpisodeTitle = getSubTitle();
            }
            // Runs even when moveToNext fails: the cursor is then past the end, and stepping back
            // returns it to the last row.
            moveToPrevious();
        }
        return nextEpisodeTitle;
    }

    @Override
    public boolean isNextPlayable() {
        return nextPlayable;
    }

    /**
     * Peeks the next row the same way, so the cursor ends on the row where it started.
     */
    private void updateNextPlayable() {
        if (isShowAtLastEpisode()) {
            this.nextPlayable = isPlayable(getNextSeasonFirstItem());
        } else {
            if (moveToNext()) {
                ContentValues item = new ContentValues();
                CursorUtils.cursorRowToContentValues(this, item);
                this.nextPlayable = isPlayable(item);
            }
            moveToPrevious();
        }
    }

    @Override
    public String getNextScreenShot() {
        String nextEpisodeShot = null;
        if (isShowAtLastEpisode()) {
            ContentValues item = getNextSeasonFirstItem();
            if (item != null) {
                nextEpisodeShot = item.getAsString("MEDIA_ITEM_SCREENSHOT");
            }
        } else {
            if (moveToNext()) {
                nextEpisodeShot = getString("MEDIA_ITEM_SCREENSHOT");
            }
            moveToPrevious();
        }
        return nextEpisodeShot;
    }

    private boolean isPlayable(ContentValues mediaItem) {
        // Playable needs both a non-empty stream URL and entitlement.
        return hasVideoStream(mediaItem) && canPlay(mediaItem);
    }

    @Override
    public boolean hasVideoStream() {
        return !StringUtil.isEmpty(getVideoUrl());
    }

    public String getVideoUrl() {
        return getString("url");
    }

    public boolean hasVideoStream(ContentValues mediaItem) {
        return mediaItem != null && !StringUtil.isEmpty(mediaItem.getAsString("url"));
    }

    public boolean canPlay(ContentValues mediaItem) {
        // Only an entitled item returns true; every other case, including a positive
        // currentTvodCount, returns false.
        if (mediaItem != null) {
            if (isItemEntitled(mediaItem)) {
                return true;
            } else if (mediaItem.getAsInteger("currentTvodCount") != null
                    && mediaItem.getAsInteger("currentTvodCount") > 0) {
                return false;
            }
        }
        return false;
    }

    public boolean isItemEntitled(ContentValues v) {
        // Entitled means the ENTITLEMENT column equals 1; missing or null gives false.
        return v != null && v.getAsInteger(ENTITLEMENT) != null && v.getAsInteger(ENTITLEMENT) == 1;
    }

    private boolean isShowAtLastEpisode() {
        return show && isLast();
    }

    private ContentValues getNextSeasonFirstItem() {
        // Uses currentSeason, the season shown in the cursor, not selectedSeason.
        List<ContentValues> seasonSeries = getSeasonSeries(currentSeason + 1);
        if (seasonSeries != null && !seasonSeries.isEmpty()) {
            return seasonSeries.get(0);
        }
        return null;
    }

    @Override
    public ContentValues getEntitledInfo() {
        // The listingId of the current row selects the EntitledInfo row; with no row or an empty
        // id the result is null.
        if (!isAfterLast()) {
            String listingId = CursorUtils.getString("listingId", this);
            if (!StringUtil.isEmpty(listingId)) {
                return ContentUtils.getEntity(ContextHolder.get(), EntitledInfo.class, "id = ?", listingId);
            }
        }
        return null;
    }

    @Override
    public boolean isReplay() {
        return false;
    }

    @Override
    public Boolean isOutOfCountryEnable() {
        boolean providerEnable = true;
        Integer outOfCountryStreamingEnable = getInt("station_outOfCountry3GStreamingEnabled");
        if (outOfCountryStreamingEnable == null || outOfCountryStreamingEnable == 0) {
            outOfCountryStreamingEnable = getInt("outOfCountry3GStreamingEnabled");
        }
        return outOfCountryStreamingEnable != null && outOfCountryStreamingEnable == 1 ? providerEnable : false;
    }


    public Boolean hasMediaItems() {
        return hasMediaItems;
    }

    public int getSelectedSeason() {
        return selectedSeason;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    public int getCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(int currentSeason) {
        this.currentSeason = currentSeason;
    }

    /**
     * The cursor is closed first; if the season has no episode list, no new cursor is set.
     */
    public void changeSeason(int season) {
        currentSeason = season;
        close();
        List<ContentValues> seasonSeries = getSeasonSeries(currentSeason);
        if (seasonSeries != null) {
            setCursor(ContentUtils.listContentValuesToCursor(seasonSeries));
            moveToFirst();
        }
    }

    @Override
    public void updateSeries(final Context context, final Handler handler, final ISuccess<List<ContentValues>> success) {
        // Starts a new thread and returns at once; the success callback and the handler go to the
        // task.
        new Thread(new UpdateSeriesTask(this, context, handler, success)).start();
    }

    /**
     * Binds the values in the order the episode-or-feature SQL expects: station id, asset type,
     * group id, episode, feature film.
     */
    private static List<ContentValues> queryEpisodesAndFeatures(Context context, final String sql, String contentGroupId, String stationId) {
        return ContentUtils.getEntities(context,
                ModelContract.getSQLQueryUri(sql, ModelContract.getUri(MediaItem.class)),
                null, null,
                new String[]{
                        stationId,
                        OrionPlayerFactory.getVideoType().getValue(),
                        contentGroupId,
                        MediaType.EPISODE.value(),
                        MediaType.FEATURE_FILM.value()});
    }


    private void loadSeasons(final Context context, final String groupRealId, final SettableFuture<Boolean> ready) {
        // The task gets the future and this cursor; doInBackground blocks on the future until the
        // task is done with it.
        new Thread(new LoadSeasonsTask(this, groupRealId, context, ready)).start();
    }


    private void selectFirstMatching(Predicate<MediaGroupTitleCardCursor> predicate) {
        // Stops at the first matching row; the cursor is then moved to selectedPosition
        // explicitly, because a failed search leaves it past the end.
        if (moveToFirst()) {
            do {
                if (predicate.apply(this)) {
                    selectedPosition = getPosition();
                    break;
                }
            } while (moveToNext());
            moveToPosition(selectedPosition);
            // Snapshots the selected row into mediaItem, even when nothing matched and the old
            // position is reused.
            ContentValues mediaItem = new ContentValues();
            CursorUtils.cursorRowToContentValues(this, mediaItem);
            this.mediaItem = mediaItem;
        }
    }


}
