/*
 * Keeps a per-station map of the listing airing at the clock's last sync time and fills it from a
 * SQL join. It keeps the map current by posting a delayed refresh for the earliest listing end on
 * a private worker thread. Database reads go through queryListings into loadListings, which hands
 * each row to RowLoader; full reloads use no filter, and partial updates restrict the query to
 * chosen station ids. A content observer on the live-changes URI reloads everything on any change.
 * start and stop gate scheduling through updatesAllowed, and several entry points are synchronized
 * on the instance.
 */
package programme.tiles;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;

import app.util2.AppUtils;
import app.di.scope.KoinScope;
import app.epg.ListingEpgProcessor;
import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.query.util.Sequences;
import app.replay3.LiveTvListing;
import app.replay3.ReplayTracker;
import app.session5.AccountCapabilities;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;

import okhttp3.internal.Util;

/**
 * Tracks the currently-airing programme on every live tile.
 *
 * Listings are read with a join against the reminders table (see listingSql)
 * and kept as one LiveTvListing per station. One update is scheduled for the
 * nearest listing end; a failed partial refresh falls back to a full reload.
 */
public final class WatchTvLiveRepository implements KoinComponent, ReplayTracker {
    /**
     * These lazy lookups resolve their services from the Koin root scope only on the first
     * getValue.
     */
    public final Lazy stationDataSource = AppUtils.lazyValue(new StationDataSourceProvider(getKoin().rootScope, null, null));
    public final Lazy epgProvider = AppUtils.lazyValue(new EpgProviderLookup(getKoin().rootScope, null, null));
    public final Lazy clock = AppUtils.lazyValue(new ClockProviderLookup(getKoin().rootScope, null, null));
    /**
     * Keyed by station id with one listing each; a LinkedHashMap keeps the order in which stations
     * were first inserted.
     */
    public final Map<String, LiveTvListing> listingsByStation = new LinkedHashMap<>();
    /**
     * Handler callbacks, including the observer's onChange, run on this thread.
     */
    public final HandlerThread workerThread = new HandlerThread("WatchTvLiveRepository");
    public final Context context;
    /**
     * Builds ListingCountQueries on first use; RowLoader uses it for its before and after counts.
     */
    public final Lazy listingQueries = AppUtils.lazyValue(new RepositoryFactory());
    public final Handler handler;

    public final ContentChangeObserver observer;
    public final String listingSql;
    /**
     * Set by start and cleared by stop; scheduleNextUpdate does nothing while it is false.
     */
    public boolean updatesAllowed;
    /**
     * Prevents the same observer from being registered twice.
     */
    public boolean observerRegistered;

    public WatchTvLiveRepository(Context context) {
        this.context = context;
        StringBuilder append;

        append = StringHelper.newBuilder("SELECT i, st_id, s, e, a, ra, ie, t, r, stas, ends, rst, c, rs, re, Reminder.id_as_string IS NOT NULL AS has_reminder FROM ").append((Object)ListingShort.TABLE).append(" LEFT JOIN ");
        // The statement ends in a WHERE clause with two placeholders, both bound to the same time,
        // which select listings that start at or before that time and end after it; filters are
        // appended after this text. The LEFT JOIN makes has_reminder 1 only when a reminder row
        // matches the listing id.
        this.listingSql = StringHelper.appendTwoStrings(append, ProgramReminders.TABLE, " as Reminder ON Reminder.id_as_string = i WHERE s <= ? AND e > ? ");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        this.workerThread.start();
        this.handler = new Handler(this.workerThread.getLooper());
        // Passing the worker handler makes onChange arrive on the worker thread.
        this.observer = new ContentChangeObserver(this.handler);

        this.registerObserver();
    }

    /**
     * Re-queries only the stations whose stored listing ended before the last sync time, then
     * reschedules. Any throwable is captured as a failure result, and when the check on that
     * result is non-null a full reload follows.
     */
    public final synchronized void evictExpired() {
        Object result;
        try {
            final long lastSyncTime = this.getClock().getLastSyncTime();
            final Collection<LiveTvListing> values = this.listingsByStation.values();
            final ArrayList<LiveTvListing> list = new ArrayList<>();
            for (final LiveTvListing next : values) {
                // The comparison is strict, so a listing ending exactly at sync time is kept: with
                // sync at 1000 and ends of 900 and 1000, only the first station is updated.
                if (next.endTime < lastSyncTime) {
                    list.add(next);
                }
            }
            final ArrayList<String> list2 = new ArrayList<>(AppUtils.collectionSizeOrDefault(list, 10));
            final Iterator<LiveTvListing> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                list2.add(iterator2.next().stationId);
            }
            // An empty list would produce " AND st_id IN ()", so the update is skipped when
            // nothing has expired.
            if (!list2.isEmpty()) {
                this.updateStations(list2);
            }
            this.scheduleNextUpdate();
            result = Unit.INSTANCE;
        }
        catch (final Throwable e) {
            result = AppUtils.failureResult(e);
        }
        if (ff0.f.V(result) != null) {
            this.reloadAll();
        }
    }

    /**
     * Returns the smallest end time at or after n, or Long.MAX_VALUE when there is none; ends of
     * 100, 250 and 180 with n at 150 give 180.
     */
    public final long nearestEndAfter(final long n) {
        final ArrayList<LiveTvListing> list = new ArrayList<>();
        for (final LiveTvListing next : this.listingsByStation.values()) {
            if (next.endTime >= n) {
                list.add(next);
            }
        }
        final Iterator<LiveTvListing> iterator = list.iterator();
        LiveTvListing listingItem;
        if (!iterator.hasNext()) {
            listingItem = null;
        }
        else {
            listingItem = iterator.next();
            if (iterator.hasNext()) {
                long endTime = listingItem.endTime;
                do {
                    final LiveTvListing next = iterator.next();
                    final long endTime2 = next.endTime;
                    if (endTime > endTime2) {
                        listingItem = next;
                        endTime = endTime2;
                    }
                } while (iterator.hasNext());
            }
        }
        return listingItem == null ? Long.MAX_VALUE : listingItem.endTime;
    }

    public final void loadListings(final Cursor cursor) {
        // Column indexes are looked up by name once per cursor and shared with every RowLoader
        // invocation.
        final ColumnIndexes columnIndexes = new ColumnIndexes(cursor.getColumnIndex("st_id"), cursor.getColumnIndex("i"), cursor.getColumnIndex("t"), cursor.getColumnIndex("s"), cursor.getColumnIndex("e"), cursor.getColumnIndex("stas"), cursor.getColumnIndex("ends"), cursor.getColumnIndex("a"), cursor.getColumnIndex("ra"), cursor.getColumnIndex("r"), cursor.getColumnIndex("ie"), cursor.getColumnIndex("c"), cursor.getColumnIndex("rst"), cursor.getColumnIndex("rs"), cursor.getColumnIndex("re"), cursor.getColumnIndex("has_reminder"));
        final IntRef intRef = new IntRef();
        final LongRef longRef = new LongRef();
        // The holder starts at the maximum so that the first stored listing lowers it.
        longRef.element = Long.MAX_VALUE;
        CommonExtensionsKt.forEachRow(cursor, new RowLoader(intRef, columnIndexes, cursor, this, longRef));
        this.getClock().getLastSyncTime();
        this.listingsByStation.values().size();
    }

    public final synchronized void reloadAll() {
        // Pending callbacks are dropped first. scheduleNextUpdate posts a fresh one when updates
        // are allowed and some listing ends at or after the sync time.
        this.handler.removeCallbacksAndMessages(null);
        final long currentTimeMillis = System.currentTimeMillis();
        // An empty filter queries every station. Results overwrite entries by station, and the map
        // is not cleared beforehand.
        this.queryListings("", this.getClock().getLastSyncTime());
        Intrinsics.stringPlus("init time: ", System.currentTimeMillis() - currentTimeMillis);
        this.scheduleNextUpdate();
    }

    public final void queryListings(final String filter, final long time) {
        final String timeArg = String.valueOf(time);
        // The same value fills both placeholders, which selects listings airing at that instant.
        this.queryListings(filter, new String[]{timeArg, timeArg});
    }

    private void queryListings(final String filter, final String[] args) {
        // The filter is appended to listingSql, so its placeholders must follow the two time
        // arguments in args.
        final Cursor cursor = CursorUtils.getDatabase().rawQuery(Intrinsics.stringPlus(this.listingSql, filter), args);
        if (cursor != null) {
            try {
                this.loadListings(cursor);
            }
            catch (final Throwable e) {
                // The cursor is closed with the throwable and the throwable is rethrown; a null
                // cursor leaves the map unchanged.
                AppUtils.closeFinally(cursor, e);
                throw e;
            }
            AppUtils.closeFinally(cursor, null);
        }
    }

    public final ClockService getClock() {
        return (ClockService)this.clock.getValue();
    }



    /**
     * An empty map gets a full reload and the observer is registered if it is not already.
     * Otherwise, listings whose end has passed trigger evictExpired.
     */
    public final void refreshIfStale() {
        if (this.listingsByStation.isEmpty()) {
            this.reloadAll();
            this.registerObserver();
        }
        else {
            // Earliest end across all stations, expired ones included.
            final Iterator<LiveTvListing> iterator = this.listingsByStation.values().iterator();
            LiveTvListing listingItem;
            if (!iterator.hasNext()) {
                listingItem = null;
            }
            else {
                listingItem = iterator.next();
                if (iterator.hasNext()) {
                    long endTime = listingItem.endTime;
                    do {
                        final LiveTvListing next = iterator.next();
                        final long endTime2 = next.endTime;
                        if (endTime > endTime2) {
                            listingItem = next;
                            endTime = endTime2;
                        }
                    } while (iterator.hasNext());
                }
            }
            final long nearestEnd = listingItem == null ? Long.MAX_VALUE : listingItem.endTime;
            // Eviction runs only when the earliest end is strictly before the sync time.
            if (nearestEnd < this.getClock().getLastSyncTime()) {
                this.evictExpired();
            }
        }
    }

    public final void scheduleNextUpdate() {
        Intrinsics.stringPlus("scheduleNextUpdate: isAllowedToScheduleUpdates = ", this.updatesAllowed);
        if (this.updatesAllowed) {
            final long lastSyncTime = this.getClock().getLastSyncTime();
            final long nearestEndAfter = this.nearestEndAfter(lastSyncTime);
            // The delay is the gap to that end: sync at 1000 and a nearest end of 61000 give 60000
            // ms.
            final long n = nearestEndAfter - lastSyncTime;
            // MAX_VALUE means no listing ends at or after the sync time, so nothing is posted.
            if (nearestEndAfter != Long.MAX_VALUE) {
                Intrinsics.stringPlus("Schedule update ", n);
                // This clears every queued callback and message on the handler, so at most one
                // RefreshTask is waiting.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(new RefreshTask(this), n);
            }
        }
    }

    public final synchronized void registerObserver() {
        if (!this.observerRegistered) {
            // Descendant URIs are included because the second argument is true.
            this.context.getContentResolver().registerContentObserver(ListingEpgProcessor.liveChangedUri, true, this.observer);
            this.observerRegistered = true;
        }
    }

    public final synchronized void updateStations(final List<String> list) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastSyncTime = this.getClock().getLastSyncTime();
        list.size();
        final String timeArg = String.valueOf(lastSyncTime);
        // The first two slots hold the time for the WHERE placeholders, and station ids follow.
        // For [A, B] the filter becomes " AND st_id IN (?,?)" with args [t, t, A, B].
        final String[] args = new String[list.size() + 2];
        args[0] = timeArg;
        args[1] = timeArg;
        final StringBuilder filter = new StringBuilder(" AND st_id IN (");
        for (int i = 0; i < list.size(); i++) {
            filter.append(i == 0 ? "?" : ",?");
            args[i + 2] = list.get(i);
        }
        filter.append(")");
        this.queryListings(filter.toString(), args);
        Intrinsics.stringPlus("updateByStationList end: ", System.currentTimeMillis() - currentTimeMillis);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public synchronized long getReplayOffset() {
        // The offset is the nearest listing end at or after the last sync time, or Long.MAX_VALUE
        // when there is none.
        return this.nearestEndAfter(this.getClock().getLastSyncTime());
    }

    @Override
    public synchronized Map<String, LiveTvListing> getReplayStates() {
        this.refreshIfStale();
        // Refreshes first so that expired entries are re-queried, then returns the map through
        // Util.immutableMap.
        return Util.immutableMap(this.listingsByStation);
    }

    @Override
    public void start() {
        Intrinsics.stringPlus("start: ", this.updatesAllowed);
        // Only the first start after a stop posts SyncTask to the worker thread.
        if (!this.updatesAllowed) {
            this.updatesAllowed = true;
            this.handler.post(new SyncTask(this));
        }
    }

    @Override
    public void stop() {
        // Clearing the flag stops future scheduling; ObserverReleaseTask is posted to run on the
        // worker thread.
        this.updatesAllowed = false;
        this.handler.post(new ObserverReleaseTask(this));
    }

    public final class ContentChangeObserver extends ContentObserver {
        @Override
        public void onChange(final boolean b) {
            super.onChange(b);

            // Any change under the live URI triggers a full reload rather than a per-station
            // update.
            WatchTvLiveRepository.this.reloadAll();
        }

        public ContentChangeObserver(final Handler handler) {
            super(handler);
        }
    }

    private final class RepositoryFactory extends KotlinLambda implements Function0 {
        RepositoryFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Combines the account capabilities with the clock, both obtained through the lazy
            // lookups.
            return new ListingCountQueries((AccountCapabilities) WatchTvLiveRepository.this.stationDataSource.getValue(), WatchTvLiveRepository.this.getClock());
        }
    }
}
