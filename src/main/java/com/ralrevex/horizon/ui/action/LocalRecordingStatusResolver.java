package com.ralrevex.horizon.ui.action;

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder.RecordStatus;
import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

import java.util.List;

/**
 * Turns the booking state of a recording asked of a home box into the record button's status.
 */
public final class LocalRecordingStatusResolver {

    private LocalRecordingStatusResolver() {
    }

    /**
     * A booked or recorded item is RECORDED, a failed one FAILED, one still being sent or pending
     * SCHEDULED, and anything else UNSCHEDULED (the grouping of the booking states is a guess).
     */
    @RecordStatus
    public static int getRecordingStatus(String bookingStatus) {
        switch (BookingStatus.safeValueOf(bookingStatus)) {
            case SUCCESS:
            case RECORDED:
                return RecordStatus.STATUS_RECORD_RECORDED;
            case FAILURE:
            case FAILURE_NOIP:
                return RecordStatus.STATUS_RECORD_FAILED;
            case SENDING:
            case PENDING:
                return RecordStatus.STATUS_RECORD_SCHEDULED;
            default:
                return RecordStatus.STATUS_RECORD_UNSCHEDULED;
        }
    }

    /** A status that is already a record button status stays as it is. */
    @RecordStatus
    public static int getRecordingStatus(@RecordStatus int status) {
        return status;
    }

    /** The furthest status among the listing's box recordings; UNSCHEDULED when there are none. */
    @RecordStatus
    public static int calculateLegacyRecordingStatus(List<IRecordingModel> recordings) {
        int status = RecordStatus.STATUS_RECORD_UNSCHEDULED;
        if (recordings != null) {
            for (IRecordingModel recording : recordings) {
                status = Math.max(status, getRecordingStatus(recording.getStatus()));
            }
        }
        return status;
    }
}
