/*
 * Two stateless translations: a recording state to a coarser RecordingStatus, and a SortOrder to a
 * RecordingSorting. A null input, or any value without its own case, maps to NONE.
 */
package app.dvr.ndvr;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.recordings.RecordingSorting;
import app.recordings.RecordingStatus;

public final class RecordingMapper {
    public final RecordingStatus toRecordingStatus(final RecordingState recordingState) {
        if (recordingState == null) {
            return RecordingStatus.NONE;
        }
        switch (recordingState) {
            default: {
                return RecordingStatus.NONE;
            }
            case PLANNED: {
                return RecordingStatus.PLANNED;
            }
            // These six states all collapse into RECORDED; among the states handled here, only
            // PLANNED keeps its own status.
            case RECORDED:
            case PARTIALLY_RECORDED:
            case ONGOING:
            case FAILED:
            case REPLACED:
            case QUOTA_EXCEEDED: {
                return RecordingStatus.RECORDED;
            }
        }
    }

    public final RecordingSorting toSortOption(final SortOrder sortOrder) {
        if (sortOrder == null) {
            return RecordingSorting.NONE;
        }
        switch (sortOrder) {
            default: {
                return RecordingSorting.NONE;
            }
            case A_Z: {
                return RecordingSorting.A_Z;
            }
            // NEWEST and DATE_DESCENDING give the same result.
            case NEWEST:
            case DATE_DESCENDING: {
                return RecordingSorting.NEWEST;
            }
            // OLDEST and DATE_ASCENDING likewise both give OLDEST.
            case OLDEST:
            case DATE_ASCENDING: {
                return RecordingSorting.OLDEST;
            }
            case LARGEST: {
                return RecordingSorting.LARGEST;
            }
        }
    }
}
