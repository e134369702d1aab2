package app.dvr;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;

import java.util.Arrays;

import time.ClockService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The block RecordingSummaryByListingExecutable runs: finds the listing's station and times
 * (ListingStationLookup), reads the listing's saved recording state and maps its first row, marking
 * it a rebooked rerun when an earlier recording of the same title exists on the channel. No saved
 * state gives null. GUESS: written from the by-recording-id path beside it; it does not suspend.
 */
public final class RerunSummaryCoroutine extends lf0.i_2 implements Function2 {
    public final RecordingSummaryExecutable.RecordingSummaryByListingExecutable task;
    public final RecordingSummaryExecutable owner;

    public RerunSummaryCoroutine(RecordingSummaryExecutable.RecordingSummaryByListingExecutable task, RecordingSummaryExecutable owner, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.task = task;
        this.owner = owner;
    }

    @Override
    public kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new RerunSummaryCoroutine(this.task, this.owner, completion);
    }

    @Override
    public Object I(Object value, Object completion) {
        return new RerunSummaryCoroutine(this.task, this.owner, (kotlin.coroutines.Continuation) completion).L(Unit.INSTANCE);
    }

    @Override
    public Object L(Object state) {
        kotlin.ResultKt.throwOnFailure(state);
        RecordingSummaryExecutable.StationDetails station = owner.new ListingStationLookup(task.listingDescription).execute();
        String listingId = task.listingDescription.getListingId();
        Query query = CursorUtils.newQuery();
        query.table = NdvrRecordingState.TABLE;
        query.columns = Arrays.copyOf(RecordingSummaryExecutable.RECORDING_PROJECTION, RecordingSummaryExecutable.RECORDING_PROJECTION.length);
        query.selection = "listingId = ?";
        query.selectionArgs(listingId);
        CursorWrapper2 cursor = query.first();
        NdvrRecordingSummary summary = null;
        if (cursor != null) {
            try {
                String channelId = station == null ? "" : station.stationServiceId;
                long startTime = station == null ? 0L : station.startTime;
                boolean rerun = RecordingSummaryExecutable.hasRecordingForListing(owner, channelId, listingId, startTime);
                long lastSyncTime = ((ClockService) owner.clock$delegate.getValue()).getLastSyncTime();
                RecordingSummaryMapper mapper = new RecordingSummaryMapper(lastSyncTime, station == null ? null : station.resolution, rerun);
                summary = (NdvrRecordingSummary) new app.cachecontrol.FirstRowMapper(cursor, mapper).invoke(cursor);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(cursor, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(cursor, null);
        }
        return summary;
    }
}
