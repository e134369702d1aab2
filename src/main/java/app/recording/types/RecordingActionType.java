/*
 * Pairs each recording cancel or delete action with the fixed string getType returns. Several
 * strings differ from the constant names: DELETE_ALL_FUTURE_ITEMS gives "cancelAllBookings", and
 * DELETE_ALL_FULLY_WATCHED_ITEMS gives "fullyWatched".
 */
package app.recording.types;

public enum RecordingActionType {
    CANCEL_SINGLE_EVENT("cancelSingleEvent"),
    CANCEL_SERIES("cancelSeries"),
    DELETE_SINGLE_EVENT("deleteSingleEvent"),
    DELETE_SERIES("deleteSeries"),
    CANCEL_MULTIPLE_ITEMS("cancelMultipleItems"),
    CANCEL_MULTIPLE_EVENTS_ON_CONFLICT("cancelMultipleEvents"),
    DELETE_MULTIPLE_ITEMS("deleteMultipleItems"),
    DELETE_ALL_FULLY_WATCHED_ITEMS("fullyWatched"),
    DELETE_ALL_ITEMS("deleteAllRecordings"),
    DELETE_ALL_FUTURE_ITEMS("cancelAllBookings"),
    DELETE_AND_CANCEL_ALL_ITEMS("deleteAll");

    private final String type;

    RecordingActionType(final String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
