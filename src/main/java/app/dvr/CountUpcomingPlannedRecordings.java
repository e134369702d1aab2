/*
 * Counts the planned recordings of one show on one channel whose start time lies strictly after
 * the given time, and returns the count boxed as the task result. Empty ids give zero without a
 * query.
 */
package app.dvr;

import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;

public final class CountUpcomingPlannedRecordings extends ThrowingTask {
    public final String recordingShowId;
    public final String stationServiceId;
    public final long startTime;

    public CountUpcomingPlannedRecordings(String recordingShowId, String stationServiceId, long startTime) {
        this.recordingShowId = recordingShowId;
        this.stationServiceId = stationServiceId;
        this.startTime = startTime;
    }

    @Override
    public Object executeChecked() {
        int count = 0;
        if (!recordingShowId.isEmpty() && !stationServiceId.isEmpty()) {
            Query query = CursorUtils.newQuery();
            query.table = NdvrRecordingState.TABLE;
            query.selection = "showId = ? AND channelId = ? AND " + UpcomingPlannedClause.UPCOMING_PLANNED_CLAUSE;
            // startTime binds the clause's single placeholder, after the show and channel ids.
            query.selectionArgs(recordingShowId, stationServiceId, startTime);
            count = query.size();
        }
        return count;
    }
}
