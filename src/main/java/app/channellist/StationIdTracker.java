/*
 * Tracks the set of station IDs in the Channel table and reacts when that set changes. start
 * registers a content observer whose callbacks run updateChannels work on the executor through
 * RefreshRunnable. updateChannels reloads the IDs and hashes their sorted list. When the hash
 * differs from the value kept in settings, it stores the new hash and calls
 * bulkListingManager.prepare. getBookmarkIds loads the set the first time it finds it empty, and
 * clear forces a fresh ChannelsRequest.
 */
package app.channellist;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import app.kotlin.internal.Intrinsics;
import functional.ResultUtils;
import app.playback.session.PlaybackSession;
import app.playback10.PlayerControl;
import app.query.Query;
import app.query.util.StringUtils;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class StationIdTracker implements PlaybackSession {
    public final Executor executor;
    public final ChannelObserver observer;
    public final PlayerControl bulkListingManager;
    public final Handler handler;
    public final SettingsStore settings;
    public final Context context;
    public final Set<String> stationIds;

    public StationIdTracker(Context context, SettingsStore settings, PlayerControl bulkListingManager, Executor executor) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(bulkListingManager, "bulkListingManager");
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.context = context;
        this.settings = settings;
        this.bulkListingManager = bulkListingManager;
        this.executor = executor;
        // Observer callbacks arrive on the main thread, so onChange only hands the reload to the
        // executor.
        this.handler = new Handler(Looper.getMainLooper());
        this.observer = new StationIdTracker.ChannelObserver(handler);
        // Shared between callers and StationIdCollector; reads and writes happen inside the
        // synchronized methods.
        this.stationIds = new LinkedHashSet<>();
    }

    /**
     * Runs a forced channel request and turns any thrown error into a failure result, so clear
     * never throws.
     */
    @Override
    public void clear() {
        Object result;
        try {
            ChannelsRequest request = new ChannelsRequest();
            request.started = true;
            result = (ChannelsResponse) request.runIfEnabled();
        } catch (Throwable e) {
            result = AppUtils.failureResult(e);
        }

        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
        }
    }

    /**
     * Synchronized with updateChannels, so callers never see the set while it is cleared and
     * refilled.
     */
    @Override
    public synchronized Set<String> getBookmarkIds() {
        // An empty set means not loaded yet, so the first caller triggers a load.
        if (this.stationIds.isEmpty()) {
            this.updateChannels();
        }

        Intrinsics.log("getStations: ", this.stationIds.size());
        return SetFactory.copyOf(this.stationIds);
    }

    /**
     * The set is cleared only when a cursor is obtained, so a null cursor keeps the previous IDs.
     */
    public final synchronized void updateChannels() {
        Query query = CursorUtils.newQuery();
        query.table = Channel.TABLE;
        query.columns = new String[]{"STATION_ID_FROM_CHANNEL"};
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            try {
                this.stationIds.clear();
                // Rows are added by StationIdCollector, which skips null and empty IDs.
                CommonExtensionsKt.forEachRow(cursor, new StationIdCollector(cursor, this));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, e);
                }
            }

            AppUtils.closeWithSuppressed(cursor, null);
        }

        Intrinsics.log("updateChannels: ", this.stationIds.size());
        // An empty set leaves the stored hash and the prepare call untouched.
        if (!this.stationIds.isEmpty()) {
            List stationIdsList = SetFactory.toList(this.stationIds);
            // Sorting makes the hash independent of set order, so {b, a} and {a, b} produce the
            // same digest.
            kotlin.collections.CollectionsKt.sort(stationIdsList);
            String joined = StringUtils.joinIterable(",", stationIdsList, true);
            Intrinsics.checkNotNullExpressionValue(joined, "mapJoin(STATION_DELIMITER, stationIdsList, true)");
            String errorInfo = CommonExtensionsKt.md5Hex(joined);
            CharSequence preferredAudio = this.settings.getUserSegment();
            // The first stored hash is written without calling prepare; later runs call prepare
            // only when the digest changes.
            if (preferredAudio.length() == 0) {
                this.settings.setPreferredAudio(errorInfo);
            } else {
                if (!Intrinsics.areEqual(errorInfo, preferredAudio)) {
                    this.settings.setPreferredAudio(errorInfo);
                    this.bulkListingManager.prepare();
                }

            }
        }
    }

    @Override
    public void start() {
        // Passing true also reports changes under descendant URIs; stop must be called with the
        // same observer to unregister it.
        this.context.getContentResolver().registerContentObserver(Channel.URI, true, this.observer);
    }

    @Override
    public void stop() {
        this.context.getContentResolver().unregisterContentObserver(this.observer);
    }

    /**
     * Inner class, so each callback reaches its tracker's executor.
     */
    public final class ChannelObserver extends ContentObserver {
        public ChannelObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            StationIdTracker stationIdTracker = StationIdTracker.this;
            stationIdTracker.executor.execute(new RefreshRunnable(stationIdTracker));
        }
    }
}
