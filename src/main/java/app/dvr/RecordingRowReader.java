package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Adds the current DVR recording row to the list as (listingId, state). The state is built as
 * LightweightRecordingStateMapper builds it, from the recordings table's own columns: blackout,
 * restriction and resolution, the box id, and the state recalculated against now.
 */
public final class RecordingRowReader extends Lambda<Unit> implements Function0<Unit> {
    public final List list;
    public final Cursor cursor;
    public final long now;

    public RecordingRowReader(List list, Cursor cursor, long now) {
        super(0);
        this.list = list;
        this.cursor = cursor;
        this.now = now;
    }

    @Override
    public Unit invoke() {
        String recordingId = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
        Boolean blackedOut = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_BLACKED_OUT");
        Boolean restricted = CommonExtensionsKt.getNullableBooleanByName(cursor, "RESTRICTED");
        String resolution = CommonExtensionsKt.getNullableStringByName(cursor, "RESOLUTION");
        Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        Long endTime = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
        RecordingState state = RecordingState.Companion.resolveBy(CommonExtensionsKt.getNullableStringByName(cursor, "recordingState"),
                RecordingState.FAILED).recalculate(startTime, endTime, now);
        RecordingRestrictionModel restriction = new RecordingRestrictionModel(blackedOut != null && blackedOut,
                restricted != null && restricted, RecordingResolution.parseString(resolution == null ? "" : resolution));
        String channelId = CommonExtensionsKt.getNullableStringByName(cursor, "channelId");
        String cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "CPE_ID");
        LightweightRecordingState recording = new LightweightRecordingState(cpeId == null ? "" : cpeId,
                recordingId == null ? "" : recordingId, channelId == null ? "" : channelId, state.toString(), restriction);
        list.add(new Pair<>(CommonExtensionsKt.getNullableStringByName(cursor, "listingId"), recording));
        return Unit.INSTANCE;
    }
}
