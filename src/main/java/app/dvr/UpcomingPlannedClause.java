/*
 * SQL fragment matching planned rows whose startTime is strictly after one bound ? argument.
 */
package app.dvr;

import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class UpcomingPlannedClause {
    public static final String UPCOMING_PLANNED_CLAUSE = StringHelper.newBuilder("recordingState = \"").append(RecordingState.PLANNED)
            .append("\" AND startTime > ?").toString();
}
