/*
 * Maps the current cursor row to a LightweightRecordingState. Missing text columns become empty
 * strings and a missing restricted flag becomes false. The stored state name is resolved with
 * FAILED as the fallback argument and is then recalculated from the row's start and end times. The
 * now is fixed at construction, so one mapper judges every row against the same moment.
 */
package app.dvr;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import kotlin.jvm.functions.Function1;

public final class LightweightRecordingStateMapper implements Function1<Cursor, LightweightRecordingState> {
    /**
     * Reference time passed to recalculate for every row this mapper reads.
     */
    public final long now;

    public LightweightRecordingStateMapper(long now) {
        this.now = now;
    }

    @Override
    public LightweightRecordingState invoke(Cursor cursor) {
        String recordingIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
        String recordingId = recordingIdValue == null ? "" : recordingIdValue;
        Boolean restrictedValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "restricted");
        boolean restricted = restrictedValue == null ? false : restrictedValue.booleanValue();
        Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        Long finishTime = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
        // The raw stored state is not kept. Only the result of recalculating it against startTime,
        // endTime and now is used.
        RecordingState recordingStatus = RecordingState.Companion.resolveBy(CommonExtensionsKt.getNullableStringByName(cursor, "recordingState"),
                RecordingState.FAILED).recalculate(startTime, finishTime, now);
        // Only the restricted flag comes from the row. The other constructor arguments are
        // constants, and no resolution is attached.
        RecordingRestrictionModel recordingRestrictionModel = new RecordingRestrictionModel(false, restricted, null, false, false, 29, null);
        String channelId = CommonExtensionsKt.getNullableStringByName(cursor, "channelId");
        String stationServiceId = channelId == null ? "" : channelId;
        // The status is kept as text through toString, not as the RecordingState object.
        String status = recordingStatus.toString();
        String cpeIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
        String cpeId = cpeIdValue == null ? "" : cpeIdValue;
        return new LightweightRecordingState(cpeId, recordingId, stationServiceId, status, recordingRestrictionModel);
    }
}
