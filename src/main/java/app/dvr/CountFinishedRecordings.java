/*
 * Counts the rows of the recording-state table that belong to one show on one channel and are
 * either in a finished state or still planned with a start time before the given moment. The count
 * is returned boxed as the task result.
 */
package app.dvr;

import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;

public final class CountFinishedRecordings extends ThrowingTask {
    public final String recordingShowId;
    public final String stationServiceId;
    public final long now;

    public CountFinishedRecordings(String recordingShowId, String stationServiceId, long now) {
        this.recordingShowId = recordingShowId;
        this.stationServiceId = stationServiceId;
        this.now = now;
    }

    @Override
    public Object executeChecked() {
        int count = 0;
        // Empty ids skip the query, so the result is zero rather than a match on blank columns. A
        // null id throws here.
        if (!recordingShowId.isEmpty() && !stationServiceId.isEmpty()) {
            Query query = CursorUtils.newQuery();
            query.table = NdvrRecordingState.TABLE;
            query.selection = StringHelper.appendTwoStrings(StringHelper.newBuilder("showId = ? AND channelId = ? AND  ( ")
                    .append(RecordingStateClauses.RECORDING_STATE_FINISHED_CLAUSE).append(" OR "),
                    RecordingStateClauses.RECORDING_STATE_PAST_PLANNED_CLAUSE, " ) ");
            // The arguments fill the placeholders in order: show id, channel id, then now for the
            // past-planned startTime comparison.
            query.selectionArgs(recordingShowId, stationServiceId, now);
            count = query.size();
        }
        return count;
    }
}
