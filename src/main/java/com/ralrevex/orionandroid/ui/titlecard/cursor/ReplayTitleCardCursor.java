/*
 * Builds the data behind a replay title card and binds it to the presenter, choosing between a
 * fresh lookup and rows the cursor already holds. Static SQL yields one row per listing of a media
 * group, joined to its channel with one matching video id, or a single media-group row with the
 * same column aliases when no listing exists. doInBackground takes the lookup path when a media
 * group id and start time are set and nothing is loaded yet; otherwise it reads the current rows,
 * waits on three futures, and binds with play. Paths that find a listing then load related content
 * and the next item on the same station. updateSeries later swaps in the series rows for the
 * stored mediaGroupId.
 */
package com.ralrevex.orionandroid.ui.titlecard.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Directors;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.NextSectionLoader;
import unnamed.PlayableItemLoader;
import unnamed.SeriesEntitlementLoader;
import unnamed.SeriesUpdateNotifier;

public class ReplayTitleCardCursor extends ListingTitleCardCursor {

    /**
     * A scalar subquery column aliased video_id: the _id of at most one video whose listing_id
     * matches the outer row and whose assetType is the player's video type. It only works inside a
     * query that aliases the listing table as l.
     */
    public static final String REPLAY_VIDEO_STREAMS;
    /**
     * One row per listing whose program_mediaGroupId equals the bound argument. The LEFT JOIN
     * keeps listings with no matching channel, leaving their channel columns null.
     */
    public final static String SQL_REPLAY;
    /**
     * Returns the same aliases as SQL_REPLAY, read from the media group table by real_id, so code
     * reading END_TIME, ID_AS_STRING or STATION_ID works on either query. END_TIME and video_id
     * come back as 0, and SUB_TITLE and SCREENSHOT as empty strings.
     */
    public final static String SQL_FOR_EMPTY_LISTING;


    static {
        final String videoName = DBHelper.getTableName(Video.class) + " as v ";
        // The asset type is concatenated in once, when the class initialises, so every later query
        // uses the video type current at that moment.
        final String condition = " AND v.assetType = '" + OrionPlayerFactory.getVideoType().getValue() + "'";
        String videoStreams = "(SELECT v._id "
                + "FROM " + videoName
                + "WHERE "
                + " v.listing_id = l._id"
                + condition
                + " LIMIT 0,1) as video_id ";
        REPLAY_VIDEO_STREAMS = videoStreams;

        SQL_REPLAY = "SELECT "
                + "l.endTime AS END_TIME,"
                + "l.startTime AS START_TIME,"
                + "l.drateRenAvailable AS REPLAY_TV_AVAILABLE,"
                + "l.program_isAdult AS IS_ADULT,"
                + "l.id_as_string AS ID_AS_STRING,"
                + "l.program_id_as_string AS PROGRAM_ID_AS_STRING,"
                + "l.program_title AS TITLE,"
                + "l.stationId AS STATION_ID,"
                + "l._id AS ID,"
                + "l.program_mediaGroupId AS MEDIA_GROUP_ID,"
                + "l.LISTING_IMAGE AS IMAGE,"
                + "l.program_secondaryTitle AS SUB_TITLE,"
                + "l.program_description AS DESCRIPTION,"
                + "l.program_year AS YEAR,"
                + "l.program_parentalRating AS PARENTAL_RATING,"
                + "l.LISTING_SCREENSHOT AS SCREENSHOT,"
                + TitleCardHelper.getSqlJoinedGenres(Category.LISTING_ID, "l._id") + ","
                + TitleCardHelper.getSqlJoinedCast(Cast.LISTING_ID, "l._id") + ","
                + TitleCardHelper.getSqlJoinedDirectors(Directors.LISTING_ID, "l._id") + ","
                + "c._id AS CHANNEL_ID,"
                + "c.station_isHd,"
                + "c.station_title,"
                + "c.station_serviceId,"
                + "c.IS_CHROME_CAST_ENABLE,"
                + "c.station_id,"
                + "c.CHANNEL_IMAGE,"
                + "c.station_recordingPadding,"
                + "c.station_outOfCountry3GStreamingEnabled,"
                + " " + REPLAY_VIDEO_STREAMS + " "
                + " FROM " + DBHelper.getTableName(Listing.class) + " AS l"
                + " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " AS c"
                + " ON "
                + "c.station_id = l.stationId "
                + "WHERE l.program_mediaGroupId = ? ";

        SQL_FOR_EMPTY_LISTING = "SELECT "
                + "0 AS END_TIME,"
                + "l.latestBroadcastStartTime AS START_TIME,"
                + "l.isDrateRen AS REPLAY_TV_AVAILABLE,"
                + "l.isAdult AS IS_ADULT,"
                + "l.real_id AS ID_AS_STRING,"
                + "l.real_id AS PROGRAM_ID_AS_STRING,"
                + "l.title AS TITLE,"
                + "l.stationId AS STATION_ID,"
                + "l._id AS ID,"
                + "l.real_id AS MEDIA_GROUP_ID,"
                + "l.IMAGE AS IMAGE,"
                + "'' AS SUB_TITLE,"
                + "l.description AS DESCRIPTION,"
                + "l.year AS YEAR,"
                + "l.groupParentalRating AS PARENTAL_RATING,"
                + "'' AS SCREENSHOT,"
                + TitleCardHelper.getSqlJoinedGenres(Category.MEDIA_GROUP_ID, "l._id") + ","
                + TitleCardHelper.getSqlJoinedCast(Cast.MEDIA_GROUP_ID, "l._id") + ","
                + TitleCardHelper.getSqlJoinedDirectors(Directors.MEDIA_GROUP_ID, "l._id") + ","
                + "c._id AS CHANNEL_ID,"
                + "c.station_isHd,"
                + "c.station_title,"
                + "c.station_serviceId,"
                + "c.IS_CHROME_CAST_ENABLE,"
                + "c.station_id,"
                + "c.CHANNEL_IMAGE,"
                + "c.station_recordingPadding,"
                + "c.station_outOfCountry3GStreamingEnabled,"
                + "0 AS video_id"
                + " FROM " + DBHelper.getTableName(MediaGroup.class) + " AS l"
                + " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " AS c"
                + " ON "
                + "c.station_id = l.stationId "
                + "WHERE l.real_id = ?";

    }

    /**
     * Set by the caller for the lookup path, then overwritten from the current row on the other
     * path so updateSeries queries the right group.
     */
    private String mediaGroupId;
    private Long startTime;
    /**
     * Once true, doInBackground neither repeats the lookup nor starts playback again.
     */
    private boolean alreadyLoaded;

    public ReplayTitleCardCursor(Cursor cursor, AbstractTitleCardPresenter presenter) {
        super(cursor, presenter);
    }

    public void setAlreadyLoaded(boolean alreadyLoaded) {
        this.alreadyLoaded = alreadyLoaded;
    }

    public boolean isAlreadyLoaded() {
        return alreadyLoaded;
    }

    public void setMediaGroupId(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void doInBackground(Context context) {
        // Both setters must have supplied values, and the cursor must not be loaded yet; any other
        // case falls through to the existing rows.
        if (!StringUtil.isEmpty(mediaGroupId) && !StringUtil.isEmpty(startTime)
                && !isAlreadyLoaded()) {
            Calendar currentCalendar = DateHelper.getCurrentCalendar();
            // round to a minute
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            // With seconds and milliseconds cleared, 10:15:42.317 becomes 10:15:00.000; that value
            // is the cutoff passed to the helper.
            Long currentTime = currentCalendar.getTimeInMillis();
            ContentValues firstItemId = ReplayTitleCardCursorHelper.handleFirstPlayableItem(context, mediaGroupId, currentTime);
            // The helper returns null only when the series query for this media group gives no
            // rows.
            if (firstItemId == null) {
                if (mPresenter != null) {
                    // The empty-listing query matches real_id against selectedItemId, not
                    // mediaGroupId. If no media group row exists, the presenter is bound with
                    // null.
                    ContentValues entity = ContentUtils.getEntity(context, ModelContract.getSQLQueryUri(SQL_FOR_EMPTY_LISTING, ModelContract.getUri(MediaGroup.class)), null, null, new String[]{selectedItemId});
                    ListingTitleCardCursor emptyListingCursor;
                    if (entity != null) {
                        Cursor cursor = ContentUtils.listContentValuesToCursor(Collections.singletonList(entity));
                        moveToFirst();
                        emptyListingCursor = new ListingTitleCardCursor(cursor, null);
                    } else {
                        emptyListingCursor = null;
                    }

                    mPresenter.bindWithoutPlay(emptyListingCursor);
                }
            } else {
                ReplayTitleCardCursor newCursor = new ReplayTitleCardCursor(ContentUtils.listContentValuesToCursor(Collections.singletonList(firstItemId)), null);
                setCursor(newCursor);
                // selectedItemId is updated before setCurrentPlayingItemId and bindWithPlay, so
                // the presenter receives the new listing's id.
                this.selectedItemId = firstItemId.getAsString("ID_AS_STRING");
                // Flags are added before bindWithPlay, so START_OVER and AUTO_PLAY are already on
                // the presenter when binding happens.
                setAutoplayFlag(newCursor, context);
                mPresenter.setCurrentPlayingItemId(selectedItemId);
                mPresenter.bindWithPlay(newCursor);
                processRelatedContent(context, this.mediaGroupId);
                String endTime = getString("END_TIME");
                Long stationId = getLong("STATION_ID");
                // END_TIME is read as text and parsed. When it is empty, no next item is
                // requested.
                if (!StringUtil.isEmpty(endTime)) {
                    loadNextItem(context, Long.parseLong(endTime), stationId);
                }
            }
        } else if (!CursorUtils.isEmpty(this)) {
            moveToFirst();
            final Long videoId = getVideoItemId();
            // A video_id of 0 is what SQL_FOR_EMPTY_LISTING returns, so media-group fallback rows
            // always bind without play.
            final boolean noVideo = videoId == null || 0 == videoId;
            Integer integer = getInt("isAdult");
            // A null value counts as not adult; only exactly 1 blocks playback.
            final boolean isAdult = integer != null && integer == 1;
            // When the selection is the media group id rather than a listing id, it is replaced
            // with this row's listing id and initPositionFromBookMark is set.
            if (StringUtil.isEquals(selectedItemId, getString("MEDIA_GROUP_ID"))
                    && !isAlreadyLoaded()) {
                initPositionFromBookMark = true;
                this.selectedItemId = getString("ID_AS_STRING");
            }

            if (noVideo) {
                mPresenter.bindWithoutPlay(snapShot());
            } else if (!isAlreadyLoaded() && !isAdult) {

                // The three futures are joined below. Two are filled by the loader threads and one
                // by the redirect lookup or directly.
                SettableFuture<Boolean> firstItemIdFuture = SettableFuture.create();
                SettableFuture<RedirectUrl> videoUrlFuture = SettableFuture.create();
                SettableFuture<Boolean> entitlementFuture = SettableFuture.create();

                // With no selected item, the two loader futures are completed at once, so the
                // get() calls below do not block.
                if (!StringUtil.isEmpty(selectedItemId)) {
                    Thread firstPlayableItem = new Thread(new PlayableItemLoader(this, context, firstItemIdFuture));
                    firstPlayableItem.start();

                    Thread entitlement = new Thread(new SeriesEntitlementLoader(this, context, entitlementFuture));
                    entitlement.start();
                } else {
                    firstItemIdFuture.set(true);
                    entitlementFuture.set(true);
                }

                // Uses the same listing and asset-type filter as REPLAY_VIDEO_STREAMS, but fetches
                // the whole video row to get its url.
                ContentValues video = ContentUtils.getEntity(context, Video.class, "listing_id = ? AND assetType = ?", String.valueOf(getLong("ID")), OrionPlayerFactory.getVideoType().getValue());

                if (video == null) {
                    // Completes the future immediately with code -2002, so the wait below never
                    // hangs when there is no video row.
                    videoUrlFuture.set(new RedirectUrl(-2002));
                } else {
                    MediaGroupTitleCardCursorHelper.getRedirectUrl(video.getAsString("url"), videoUrlFuture);
                }
                // get() blocks this background thread until all three complete. On interruption or
                // a failed future, nothing is bound, but the related-content and next-item steps
                // after the try still run.
                try {
                    firstItemIdFuture.get();
                    entitlementFuture.get();
                    RedirectUrl best = videoUrlFuture.get();
                    // REDIRECTED_URL and REDIRECTED_ERROR are added to the snapshot only when a
                    // RedirectUrl was produced.
                    ContentValues autoplay = new ContentValues();
                    if (best != null) {
                        autoplay.put("REDIRECTED_URL", best.getCorrectUrl());
                        autoplay.put("REDIRECTED_ERROR", best.getErrorCode());
                    }
                    setAutoplayFlag(this, context);
                    mPresenter.bindWithPlay(snapShot(autoplay));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            this.mediaGroupId = getString("MEDIA_GROUP_ID");
            processRelatedContent(context, this.mediaGroupId);
            String endTime = getString("END_TIME");
            Long stationId = getLong("STATION_ID");
            if (!StringUtil.isEmpty(endTime)) {
                loadNextItem(context, Long.parseLong(endTime), stationId);
            }
        }
    }

    /**
     * Adds both flags only when the listing is airing now and canStartOver allows it. For example,
     * with start 1000, end 2000 and server time 1500 the listing is in progress; at 2000 it no
     * longer is.
     */
    protected void setAutoplayFlag(Cursor cursor, Context context) {
        long currentTime = ServerTimeUtils.getServerTime();
        Long startTime = CursorUtils.getLong("START_TIME", cursor);
        Long endTime = CursorUtils.getLong("END_TIME", cursor);
        boolean isReplayInProgress = startTime != null && endTime != null && startTime <= currentTime && endTime > currentTime;
        boolean startOver = TitleCardHelper.canStartOver(context, CursorUtils.getString("ID_AS_STRING", cursor));
        if (isReplayInProgress && startOver) {
            mPresenter.addFlag(TitleCardFactory.Flag.START_OVER);
            mPresenter.addFlag(TitleCardFactory.Flag.AUTO_PLAY);
        }
    }

    /**
     * Hands the handler and callback to a NextSectionLoader on a new thread and returns at once.
     */
    public void updateNextSection(Context context, Handler handler, ISuccess<List<ContentValues>> callback) {
        Thread thread = new Thread(new NextSectionLoader(this, context, handler, callback));
        thread.start();
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        super.setSelectedPosition(selectedPosition);
    }

    @Override
    public boolean moveToPosition(int position) {
        return super.moveToPosition(position);
    }

    /**
     * A replay card never counts as live, whatever the times are.
     */
    @Override
    protected boolean isLive(long currentTime, Long startTime, Long endTime) {
        return false;
    }

    /**
     * endTime is unboxed, so it must not be null. A listing that ends exactly at currentTime is
     * not yet past.
     */
    @Override
    protected boolean isPast(long currentTime, Long startTime, Long endTime) {
        return endTime < currentTime;
    }

    /**
     * Reloads the series list for mediaGroupId, but swaps rows only if the current position still
     * fits. At position 3, a list of 5 rows is swapped in and the cursor returns to 3; a list of 3
     * rows changes nothing and sends no callback. relatedContent keeps the new list in both cases.
     */
    @Override
    public void updateSeries(Context context, Handler handler, ISuccess<List<ContentValues>> iSuccess) {
        this.relatedContent = ContentUtils.getEntities(context, ModelContract.getSQLQueryUri(SQL_LISTING_SERIES, ModelContract.getUri(Listing.class)), null, null, new String[]{mediaGroupId});
        if (relatedContent != null && !relatedContent.isEmpty()) {
            // The position is read before close(), since the old cursor is replaced right after.
            int currentPosition = getPosition();
            if (currentPosition < relatedContent.size()) {
                close();
                setCursor(ContentUtils.listContentValuesToCursor(relatedContent));
                moveToPosition(currentPosition);
                if (handler != null && iSuccess != null) {
                    // The notifier is posted only when both handler and callback are given.
                    handler.post(new SeriesUpdateNotifier(this, iSuccess));
                }
            }
        }
    }
}
