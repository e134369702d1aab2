/*
 * Computes the RecordingState for the cursor row captured at construction. It reads the
 * recordingState text and the nullable startTime and endTime longs by column name. It then
 * resolves a state from the text and recalculates it against the window time taken from the
 * mapper's playbackWindow.
 */
package app.search;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.functional2.Function1;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import java.util.Objects;

public final class RecordingStateMapper implements Function1 {
    public final SearchResponseMapper dataSource;
    public final CursorWrapper2 row;

    public RecordingStateMapper(SearchResponseMapper mapper, CursorWrapper2 row) {
        this.dataSource = mapper;
        this.row = row;
    }

    @Override
    public final Object invoke(Object input) {
        SearchResponseMapper mapper = dataSource;
        CursorWrapper2 row = this.row;
        Cursor cursor = (Cursor) input;
        Objects.requireNonNull(mapper);
        String recordingState = CommonExtensionsKt.getNullableStringByName(row, "recordingState");
        Long startTime = CommonExtensionsKt.getNullableLongByName(row, "startTime");
        Long endTime = CommonExtensionsKt.getNullableLongByName(row, "endTime");
        // This value comes from getLastSyncTime on the playback window, not from the row.
        long windowSize = mapper.playbackWindow.getValue().getLastSyncTime();
        return RecordingState.resolveBy(recordingState).recalculate(startTime, endTime, windowSize);
    }
}
