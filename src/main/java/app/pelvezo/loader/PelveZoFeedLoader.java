/*
 * Builds the PelveZo live feed from the local database and keeps it fresh while anyone is
 * subscribed. executeChecked issues an uncached request for the URL from FeedApiUrls and, for
 * entitled users, refreshes PPV data, then calls fetchFeed. fetchFeed joins stations, current
 * listings and channels and adds the day-pass end from the PPV table. Each fetchFeed first drops
 * the previous refresh hooks, then registers a PpvContentObserver on the live-listings URI and
 * posts a FeedFetchRunnable 60 seconds ahead on a main-looper handler, so later results arrive on
 * their own. The observers set doubles as the lock guarding handler and observer changes, and
 * unsubscribing nulls fetchRunnable so no new hooks are installed.
 */
package app.pelvezo.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.StationId;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvItem;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import functional.Lazy;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import app.database.core.EntityOperations;
import app.epg.ListingEpgProcessor;
import app.feedapi.FeedApiUrls;
import app.http3.SessionRequestExecutor;
import di.inject.DependencyResolver;
import app.query.TaskLauncher;
import app.replay3.ReplayAvailabilityPolicy;
import app.data.repository.ContentRepository;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session5.SessionState;
import app.dvr.data.StationIdSyncHandler;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import time.ClockService;
import app.util.CommonExtensionsKt;

public class PelveZoFeedLoader extends ThrowingTask {
    /**
     * Key handed to FeedApiUrls.getFeedUrl to pick the feed this loader requests.
     */
    public final String cacheKey;
    public final Lazy<FeedApiUrls> configProvider = DependencyResolver.inject(FeedApiUrls.class, null, null, 6);
    public final Lazy<ClockService> sessionProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<ContentRepository> apiProvider = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<ReplayAvailabilityPolicy> ppvFilter = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
    /**
     * Main-looper handler, created lazily in fetchFeed and set to null by unregisterObservers; it
     * carries both the delayed refetch and the observer callbacks.
     */
    public Handler handler;
    /**
     * Passed unchanged to PelveZoFeedModel along with the collected items.
     */
    public final int limit;
    /**
     * Observers registered with the content resolver; the set is also the monitor for every change
     * to handler and registration, so cleanup and re-registration from different threads don't
     * interleave.
     */
    public final Set<ContentObserver> observers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Refetch to schedule after a fetch; fetchFeed sets a new one each time and unsubscribe sets
     * null. A null value at the end of fetchFeed means nothing is scheduled or registered.
     */
    public Runnable fetchRunnable;

    public PelveZoFeedLoader(String str, int i) {
        this.cacheKey = str;
        this.limit = i;
    }

    /**
     * Undoes what fetchFeed installed: pending posts on the old handler, including the 60-second
     * refetch, are removed, and every observer is unregistered and forgotten.
     */
    public final void unregisterObservers() {
        synchronized (this.observers) {
            Handler oldHandler = this.handler;
            if (oldHandler != null) {
                oldHandler.removeCallbacksAndMessages(null);
            }
            if (!this.observers.isEmpty()) {
                for (ContentObserver contentObserver : this.observers) {
                    CursorUtils.getContext().getContentResolver().unregisterContentObserver(contentObserver);
                }
                this.observers.clear();
            }
            // Dropping the handler makes the next fetchFeed create a new one.
            this.handler = null;
        }
    }

    /**
     * Returns null when no station has a current listing with a channel; otherwise a model with
     * one item per row plus the day-pass end time.
     */
    public final IPelveZoFeedModel fetchFeed() throws Exception {
        // Clearing first keeps a single refresh chain alive; without it, each fetch would add
        // another observer and another delayed refetch.
        unregisterObservers();
        this.fetchRunnable = new FeedFetchRunnable(this);
        // The sync time is the reference instant and is inlined as a number into the SQL below.
        String lastSyncTime = String.valueOf(this.sessionProvider.getValue().getLastSyncTime());
        SqlDatabase sqlDatabase = CursorUtils.getSqlDatabase();
        String str = PelveZoPpvQuery.QUERY;
        // Columns from the channel (c) and short-listing (l) tables, aliased to the names the
        // CursorIndexHolder lookup below expects.
        StringBuilder builder = StringHelper.newBuilder("SELECT c.CHANNEL_IMAGE AS CHANNEL_IMAGE, c.CHANNEL_IMAGE_STREAM_SMALL AS CHANNEL_IMAGE_STREAM_SMALL, c.CHANNEL_IMAGE_STREAM AS CHANNEL_IMAGE_STREAM, c.STATION_ID_FROM_CHANNEL AS STATION_ID_FROM_CHANNEL, c.visible AS visible, c.station_isOutOfHomeEnabled AS station_isOutOfHomeEnabled, c.station_isWifiOnlyEnabled AS station_isWifiOnlyEnabled, c.station_title AS station_title, c.station_isStreamedViaExternalApp AS station_isStreamedViaExternalApp, c.CHANNEL_EXTERNAL_APP_STREAM_URL AS CHANNEL_EXTERNAL_APP_STREAM_URL, c.CHANNEL_EXTERNAL_APP_NAME AS CHANNEL_EXTERNAL_APP_NAME, c.station_is_ppv_packages_available AS station_is_ppv_packages_available, c.drateRenEnabled AS drateRenEnabled, c.drateRenAvailability AS drateRenAvailability, c.startoverAvailability AS startoverAvailability, c.drateRenVosdalAvailability AS drateRenVosdalAvailability, l.a AS program_isAdult, l.ra AS ra, l.t AS program_title, l.s AS startTime, l.e AS endTime, l.stas AS startTimeAsString, l.i AS id_as_string, l.r AS isDrateRen, l.rst AS replaySource, l.rs AS drateRenStartOffset, l.re AS drateRenEndOffset, l.ends AS endTimeAsString FROM ");
        builder.append(EntityOperations.tableName(StationId.class));
        builder.append(" AS s LEFT JOIN ");
        StringHelper.appendFourAndBuild(builder, ListingShort.TABLE, " AS l ON s.", "stationId", " = l.");
        builder.append("st_id");
        builder.append(" LEFT JOIN ");
        builder.append(EntityOperations.tableName(Channel.class));
        builder.append(" AS c ON l.");
        builder.append("st_id");
        // The WHERE clause keeps listings airing at the sync time, with both bounds inclusive.
        // With time 1000, a listing from 900 to 1100 or from 1000 to 1000 qualifies; one ending at
        // 999 doesn't.
        StringHelper.appendFourAndBuild(builder, " = c.", "STATION_ID_FROM_CHANNEL", " WHERE l.", "s");
        StringHelper.appendFourAndBuild(builder, " <= ", lastSyncTime, " AND ", "e");
        // Requiring a channel_id drops stations whose listing has no matching channel row in the
        // LEFT JOIN; rows come out in station POSITION order.
        StringHelper.appendFourAndBuild(builder, " >= ", lastSyncTime, " AND c.", "channel_id");
        String query = builder.append(" IS NOT NULL ORDER BY s.").append("POSITION").toString();
        IPelveZoFeedModel.PelveZoFeedModel pelveZoFeedModel = null;
        Cursor rawQuery = sqlDatabase.rawQuery(query, null);
        // An empty result leaves the model null and skips the PPV query. The method then returns
        // null, which both runnables treat as nothing to send, though the hooks below are still
        // installed.
        if (!CursorUtils.isCursorEmpty(rawQuery) && rawQuery.moveToFirst()) {
            ReplayAvailabilityPolicy value = this.ppvFilter.getValue();
            ArrayList<IPelveZoFeedModel.IPelveZoFeedItem> arrayList = new ArrayList<>(rawQuery.getCount());
            // Column indexes are looked up once and reused for every row.
            IPelveZoFeedModel.IPelveZoFeedItem.CursorIndexHolder cursorIndexHolder = new IPelveZoFeedModel.IPelveZoFeedItem.CursorIndexHolder(rawQuery.getColumnIndex("CHANNEL_IMAGE"),
                    rawQuery.getColumnIndex("CHANNEL_IMAGE_STREAM_SMALL"), rawQuery.getColumnIndex("CHANNEL_IMAGE_STREAM"),
                    rawQuery.getColumnIndex("program_title"), rawQuery.getColumnIndex("startTime"),
                    rawQuery.getColumnIndex("endTime"), rawQuery.getColumnIndex("startTimeAsString"),
                    rawQuery.getColumnIndex("endTimeAsString"), rawQuery.getColumnIndex("visible"),
                    rawQuery.getColumnIndex("station_isOutOfHomeEnabled"), rawQuery.getColumnIndex("station_title"),
                    rawQuery.getColumnIndex("station_isStreamedViaExternalApp"), rawQuery.getColumnIndex("id_as_string"),
                    rawQuery.getColumnIndex("STATION_ID_FROM_CHANNEL"), rawQuery.getColumnIndex("program_isAdult"),
                    rawQuery.getColumnIndex("ra"), rawQuery.getColumnIndex("isDrateRen"),
                    rawQuery.getColumnIndex("replaySource"), rawQuery.getColumnIndex("drateRenStartOffset"),
                    rawQuery.getColumnIndex("drateRenEndOffset"),
                    rawQuery.getColumnIndex("CHANNEL_EXTERNAL_APP_STREAM_URL"),
                    rawQuery.getColumnIndex("CHANNEL_EXTERNAL_APP_NAME"),
                    rawQuery.getColumnIndex("station_is_ppv_packages_available"),
                    rawQuery.getColumnIndex("drateRenEnabled"), rawQuery.getColumnIndex("drateRenAvailability"),
                    rawQuery.getColumnIndex("startoverAvailability"), rawQuery.getColumnIndex("drateRenVosdalAvailability"));
            do {
                // For each row, the station's and listing's timing and replay settings go to
                // ReplayAvailabilityPolicy, and its answer is given to the item; nullable columns
                // stay null rather than 0.
                ListingTimeDetails listingTimeDetails = new ListingTimeDetails(this.sessionProvider.getValue().getLastSyncTime(), rawQuery.getLong(cursorIndexHolder.mStartTime), rawQuery.getLong(cursorIndexHolder.mEndTime));
                ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(rawQuery.getInt(cursorIndexHolder.mStationDrateRenEnabled) == 1, CommonExtensionsKt.getNullableLong(rawQuery, cursorIndexHolder.mStationDrateRenAvailability), CommonExtensionsKt.getNullableLong(rawQuery, cursorIndexHolder.mStationSourceAvailability), CommonExtensionsKt.getNullableLong(rawQuery, cursorIndexHolder.mStationDrateRenVosdalAvailability), rawQuery.getInt(cursorIndexHolder.mIsReplay) == 1, ReplaySource.getByValue(rawQuery.getString(cursorIndexHolder.mIsReplaySource)), CommonExtensionsKt.getNullableLong(rawQuery, cursorIndexHolder.mListingDrateRenVodStartOffset), CommonExtensionsKt.getNullableLong(rawQuery, cursorIndexHolder.mListingDrateRenVodEndOffset));
                arrayList.add(new IPelveZoFeedModel.IPelveZoFeedItem.PelveZoFeedItem(rawQuery, cursorIndexHolder, value.isReplayOfferedNow(listingTimeDetails, replayAvailabilityData, rawQuery.getInt(cursorIndexHolder.mIsAdult) == 1, rawQuery.getInt(cursorIndexHolder.mIsVodAdult) == 1)));
            } while (rawQuery.moveToNext());
            SqlDatabase sqlDatabase2 = CursorUtils.getSqlDatabase();
            String str2 = PelveZoPpvQuery.QUERY;
            PelveZoPpvModel pelveZoPpvModel = null;
            // The PPV table is read only when at least one listing row exists.
            Cursor rawQuery2 = sqlDatabase2.rawQuery(str2, null);
            if (!CursorUtils.isCursorEmpty(rawQuery2) && rawQuery2.moveToFirst()) {
                ArrayList<PelveZoPpvItem> arrayList2 = new ArrayList<>(rawQuery2.getCount());
                do {
                    Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(rawQuery2, "START_TIME");
                    Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(rawQuery2, "END_TIME");
                    // A null START_TIME or END_TIME becomes 0.
                    arrayList2.add(new PelveZoPpvItem(nullableLongByName == null ? 0L : nullableLongByName.longValue(), nullableLongByName2 == null ? 0L : nullableLongByName2.longValue()));
                } while (rawQuery2.moveToNext());
                pelveZoPpvModel = new PelveZoPpvModel(arrayList2);
            }
            CursorUtils.closeCursor(rawQuery2);
            // Without PPV rows the day-pass end time is 0; otherwise PelveZoPpvModel derives it
            // from the sync time.
            pelveZoFeedModel = new IPelveZoFeedModel.PelveZoFeedModel(arrayList, pelveZoPpvModel != null ? pelveZoPpvModel.getDayPassEndTime(this.sessionProvider.getValue().getLastSyncTime()) : 0L, this.limit);
        }
        CursorUtils.closeCursor(rawQuery);
        // Hooks are installed only if fetchRunnable survived the query, and unsubscribe clears it,
        // so a fetch that finishes after unsubscribing installs nothing.
        synchronized (this.observers) {
            Runnable runnable = this.fetchRunnable;
            if (runnable != null) {
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }
                ContentResolver contentResolver = CursorUtils.getContext().getContentResolver();
                PpvContentObserver ppvContentObserver = new PpvContentObserver(this, this.handler);
                this.observers.add(ppvContentObserver);
                // A change to the live-listings URI or any descendant triggers the observer, which
                // runs another fetch.
                contentResolver.registerContentObserver(ListingEpgProcessor.liveChangedUri, true, ppvContentObserver);
                // Removing any pending copy first keeps at most one refetch queued on this
                // handler.
                this.handler.removeCallbacks(runnable);
                // 60000 ms is 60 seconds until FeedFetchRunnable fetches again.
                this.handler.postDelayed(runnable, 60000L);
            }
        }
        return pelveZoFeedModel;
    }

    /**
     * Issues an uncached, unvalidated request for this feed's URL through TaskLauncher, with
     * StationIdSyncHandler as result class and SessionRequestExecutor as service, then builds the
     * model from the database.
     */
    @Override
    public Object executeChecked() throws Exception {
        Context context = CursorUtils.getContext();
        SessionState instance = SessionState.getInstance();
        String feedUrl = this.configProvider.getValue().getFeedUrl(this.cacheKey);
        DataSourceRequest request = new DataSourceRequest(feedUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setUseCache(false);
        request.setValidateCache(false);
        TaskLauncher.RequestBuilder create = TaskLauncher.create(context);
        create.request = request;
        create.resultClass = StationIdSyncHandler.class;
        create.serviceClass = SessionRequestExecutor.class;
        create.execute();
        // PPV data is refreshed only when PelveZo is available and purchased. A failure there is
        // ignored, so the feed is still built from what the database holds.
        if (instance.isPelveZoAvailable() && instance.isPurchased()) {
            try {
                this.apiProvider.getValue().getPelveZoPpv().execute();
            } catch (Exception ignored) {
            }
        }
        return fetchFeed();
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        // Nulling before cleanup stops an in-flight fetchFeed from re-installing the observer and
        // refetch afterwards.
        this.fetchRunnable = null;
        unregisterObservers();
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        this.fetchRunnable = null;
        unregisterObservers();
    }
}
