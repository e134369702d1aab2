/*
 * Builds the watch-TV model by finding, for each channel, the listing that is airing at the
 * clock's last sync time and mapping that row to a WatchTvItem. It runs one SQL query per channel
 * and maps every row found through a single CursorWatchTvItemMapper built from seven lazy service
 * fields. Along the way it tracks the earliest end time among the listings found. Channels with no
 * current listing are left out.
 */
package app.watchtv;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.activity.ActivityAccess;
import app.database.core.EntityOperations;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.replay3.ReplayAvailabilityPolicy;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import apptypes.AppTypeResolver;
import app.errors.text.AppUtils;

import functional.c_2;

import app.kotlin.internal.x_2;

import time.ClockService;

import watchtv.CursorWatchTvItemMapper;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class WatchTvItemsTask extends ThrowingTask implements zg0.d_2 
{
    /**
     * The SQL text here selects recordingState from the NdvrRecordingState table for the row whose
     * listingId equals t.LISTING_ID, one row at most; WATCH_TV_QUERY then names that column
     * recordingState.
     */
    public static final String RECORDING_SUBQUERY = StringHelper.appendNullableStrings(StringHelper.newBuilder("(SELECT recordingState  FROM   "), NdvrRecordingState.TABLE, "  WHERE t.LISTING_ID = listingId LIMIT 0,1) as ");
    /**
     * The three placeholders are bound as the station id, then the sync time twice, so a row
     * matches when start_time <= time < end_time; e.g. at time 500 a listing from 400 to 700
     * matches and one from 700 to 900 does not.
     */
    public static final String WATCH_TV_QUERY = StringHelper.newBuilderThree("SELECT t.LISTING_ID,t.station_id,t.start_time,t.end_time,t.start_time_as_string,t.end_time_as_string,t.title,t.ADULT_STATE,t.is_replay_tv_available,t.replaySource,t.drateRenStartOffset,t.drateRenEndOffset,", RECORDING_SUBQUERY, " recordingState  FROM ").append((Object) EntityOperations.tableName(Trends.class)).append(" AS t WHERE station_id = ? AND start_time <= ? AND end_time > ?  LIMIT 1 ").toString();
    public final List<ChannelItem> channels;
    public final c_2 channelListLazy;
    public final c_2 recordingsLazy;
    public final c_2 recordingStateLazy;
    public final c_2 programmeLazy;
    public final c_2 ndvrLazy;
    public final c_2 watchTvLazy;
    public final c_2 mapperLazy;
    /**
     * Holds the earliest end_time found and starts at Long.MAX_VALUE, which is what the model gets
     * when no listing is found; executeChecked never resets it, so a second run on the same task
     * starts from the earlier minimum.
     */
    public long endTimeLimit;

    public WatchTvItemsTask(List<ChannelItem> channelsList) {
        super();
        rf0.Intrinsics.C(channelsList, "channelsList");
        this.channels = channelsList;
        final ih0.a scope = getKoin().I;
        this.channelListLazy = nc0.a.k1(new Function0() {
            @Override 
            public final Object invoke() {
                return scope.Z(x_2.V(ReplayAvailabilityPolicy.class), null, null);
            }
        });

        final ih0.a scope1 = getKoin().I;
        this.recordingsLazy = nc0.a.k1(new Function0() {
            @Override 
            public final Object invoke() {
                return scope1.Z(x_2.V(PermissionChecker.class), null, null);
            }
        });

        final ih0.a scope2 = getKoin().I;
        this.recordingStateLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return scope2.Z(x_2.V(StringCatalog.class), null, null);
            }
        });

        final ih0.a scope3 = getKoin().I;
        this.programmeLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return scope3.Z(x_2.V(ClockService.class), null, null);
            }
        });

        final ih0.a scope4 = getKoin().I;
        this.ndvrLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return scope4.Z(x_2.V(AppTypeResolver.class), null, null);
            }
        });

        final ih0.a scope5 = getKoin().I;
        this.watchTvLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return scope5.Z(x_2.V(MappingsHolder.class), null, null);
            }
        });

        final ih0.a scope6 = getKoin().I;
        this.mapperLazy = nc0.a.k1(new Function0() {

            @Override
            public final Object invoke() {
                return scope6.Z(x_2.V(ActivityAccess.class), null, null);
            }
        });
        this.endTimeLimit = Long.MAX_VALUE;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public Object executeChecked() {
        ArrayList<WatchTvItem> arrayList = new ArrayList<>();

        // The mapper is built once per run, so every channel's row is mapped with the same service
        // instances.
        final CursorWatchTvItemMapper mapper = new CursorWatchTvItemMapper((PermissionChecker) this.recordingsLazy.getValue(), (ClockService)this.programmeLazy.getValue(), (ReplayAvailabilityPolicy) this.channelListLazy.getValue(), (StringCatalog) this.recordingStateLazy.getValue(), (AppTypeResolver)this.ndvrLazy.getValue(), (MappingsHolder)this.watchTvLazy.getValue(), (ActivityAccess) this.mapperLazy.getValue());

        Iterator<ChannelItem> it = this.channels.iterator();
        // Column indexes are read from the first cursor that has a row and reused for later
        // channels, which works because every cursor comes from the same WATCH_TV_QUERY.
        DisplayConfig section = null;
        while (it.hasNext()) {

            ChannelItem item = it.next();
            // The sync time is read again for each channel, so if the clock value changes during
            // the loop, later channels use the new time.
            long lastSyncTime = ((ClockService) this.programmeLazy.getValue()).getLastSyncTime();
            String stationId = item.getStationId();

            // String.valueOf turns a null station id into the text null instead of throwing.
            Cursor cursor = CursorUtils.getReadableDatabase().rawQuery(WATCH_TV_QUERY, new String[]{String.valueOf(stationId), String.valueOf(lastSyncTime), String.valueOf(lastSyncTime)});

            if (cursor != null) {
                try {
                    if (CommonExtensionsKt.hasRows(cursor) && cursor.moveToFirst()) {
                        if (section == null) {
                            section = AppUtils.getListingColumnIndexes(cursor);
                        }

                        Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "end_time");
                        // A null end_time leaves the limit unchanged; e.g. ends of 1200 then 900
                        // give 900, and a later null keeps 900.
                        long longValue = nullableLongByName == null ? this.endTimeLimit : nullableLongByName.longValue();
                        this.endTimeLimit = Math.min(this.endTimeLimit, longValue);
                        arrayList.add(mapper.invoke(cursor, item, section));
                    }
                } catch (Throwable th2) {
                    // On failure the cursor is closed with the Throwable attached and the
                    // Throwable is rethrown, which ends the loop.
                    try {
                        throw th2;
                    } finally {
                        CloseableKt.closeFinally(cursor, th2);
                    }
                }
                // The success path closes each cursor before the next channel is queried.
                CloseableKt.closeFinally(cursor, null);
            }
        }
        return new WatchTvItemsModel(arrayList, this.endTimeLimit);
    }
}
