/*
 * SQL fragments for recording-state queries. One matches the finished group of states (recorded,
 * partially recorded, ongoing and failed) as double-quoted literals. The other matches planned
 * rows whose startTime is before a bound argument.
 */
package app.dvr;

import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class RecordingStateClauses {
    public static final String RECORDING_STATE_FINISHED_CLAUSE = StringHelper.newBuilder("recordingState IN (\"").append(RecordingState.RECORDED).append("\",\"")
            .append(RecordingState.PARTIALLY_RECORDED).append("\",\"").append(RecordingState.ONGOING).append("\",\"")
            .append(RecordingState.FAILED).append("\")").toString();
    /**
     * Leaves one ? placeholder, which the caller must bind after its own arguments.
     */
    public static final String RECORDING_STATE_PAST_PLANNED_CLAUSE = StringHelper.newBuilder("recordingState = \"").append(RecordingState.PLANNED)
            .append("\" AND startTime < ?").toString();
}
