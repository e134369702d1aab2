/*
 * Builds a LIVE tracking bundle for a station. It finds the station's listing that had started by
 * the clock's last sync time, then hands that listing's scCridImi to
 * ReplayTrackingBundleExecutable with the LIVE type. Null or empty station ids, a null cursor or
 * no matching listing give an empty LIVE bundle.
 */
package com.ralrevex.orionandroid.model.omniture.executable;

import app.database.SqlDatabase;

import android.database.Cursor;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import kotlin.Lazy;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import time.ClockService;

public final class StationTrackingBundleExecutable extends ThrowingTask<EntityTrackingBundle>
implements KoinComponent {
    private final String        stationId;
    /**
     * Holds the ClockService lookup; it is read only while building the first query argument, so
     * early returns never touch it.
     */
    private final Lazy   serverTime$delegate;
    public static final Companion            Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public StationTrackingBundleExecutable(String stationId) {
        this.stationId = stationId;
        Scope rootScope = this.getKoin().getRootScope();
        // Constructing this task already needs a Koin context, because the root scope is fetched
        // here even when executeChecked later returns early.
        this.serverTime$delegate = AppUtils.lazy(new ServerTimeLambda(rootScope, null, null));
    }

    private final ClockService getServerTime() {
        return (ClockService)this.serverTime$delegate.getValue();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public EntityTrackingBundle executeChecked() {
        CharSequence charSequence = this.stationId;
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        if (isEmpty) {
            return new EntityTrackingBundle(EntityType.LIVE, "", "", "");
        }
        SqlDatabase database = CursorUtils.getDatabase();
        String sql = SQL;
        String[] args = new String[2];
        int count = args.length;
        for (int index = 0; index < count; ++index) {
            // Slot 0 takes the last sync time for "l.startTime <= ?" and slot 1 the station id for
            // "l.stationId = ?"; this order must match the placeholders.
            args[index] = index == 0 ? String.valueOf(this.getServerTime().getLastSyncTime()) : this.stationId;
        }
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null) {
            EntityTrackingBundle bundle;
            try {
                // Rows come ordered by startTime descending, so the first is the latest start at
                // or before the sync time. For example, with listings starting at 100, 200 and 300
                // and a sync time of 250, the row starting at 200 is used.
                if (CommonExtensionsKt.isValid(cursor) && cursor.moveToFirst()) {
                    String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "scCridImi");
                    if (listingId == null) {
                        listingId = "";
                    }
                    ReplayTrackingBundleExecutable replayExecutable = new ReplayTrackingBundleExecutable(listingId, EntityType.LIVE);
                    // The nested lookup runs while this cursor is still open, and its bundle,
                    // carrying the listing id rather than the station id, becomes this task's
                    // result. A null scCridImi becomes "", which ReplayTrackingBundleExecutable
                    // treats as an empty id.
                    bundle = replayExecutable.execute();
                } else {
                    bundle = new EntityTrackingBundle(EntityType.LIVE, "", "", "");
                }
            }
            catch (Throwable throwable) {
                try {
                    throw throwable;
                }
                catch (Throwable rethrown) {
                    AppUtils.closeWithSuppressed(cursor, throwable);
                    throw rethrown;
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            return bundle;
        }
        return new EntityTrackingBundle(EntityType.LIVE, "", "", "");
    }

    private static final String SQL = StringHelper.appendNullableStrings(StringHelper.newBuilder("SELECT l.scCridImi FROM ").append(Listing.TABLE).append(" AS  l  LEFT JOIN "), Channel.TABLE, " AS  c  ON  c.STATION_ID_FROM_CHANNEL = l.stationId WHERE l.startTime <= ? AND l.stationId = ? ORDER BY l.startTime DESC ");
}
