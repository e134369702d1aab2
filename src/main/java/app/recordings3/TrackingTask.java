/*
 * Zero-argument function that reports a tracking event for one offline booking request with a
 * given action status. It first derives a scope from the request's action type. Only for tracked
 * types does it build advanced details from paddings, retention, protection, number to keep and
 * series expansion. It then builds a booking-data record marked BOOK or EDIT and passes it, with
 * the shared tracking page, to the manager's TrackingReporter via reportAudioChange. Untracked
 * action types return without reporting.
 */
package app.recordings3;

import app.retention.RetentionFormatter;
import app.shared.SharedHolder;
import app.tracking.TrackingReporter;
import app.tracking3.TrackingPage;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.tracking.LdvrAdvancedTrackingDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tracking.ldvr.ActionApproach;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.LdvrTrackingBookingData;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;

public final class TrackingTask extends Lambda implements Function0 {
    public final LdvrActionManager owner;
    public final LdvrOfflineActionRequest request;
    public final ActionStatus status;

    public TrackingTask(LdvrActionManager owner, LdvrOfflineActionRequest request, ActionStatus status) {
        super(0);
        this.owner = owner;
        this.request = request;
        this.status = status;
    }

    @Override
    public Object invoke() {
        LdvrActionManager.StateHolder stateHolder = this.owner.stateHolder;
        LdvrOfflineActionRequest request = this.request;
        ActionStatus actionStatus = this.status;
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(actionStatus, "actionStatus");
        int actionType = request.getActionType();
        // action type 1 is a show booking, 2 and 3 are single bookings, anything else is not tracked
        TrackingScope scope = actionType != 1 ? actionType != 2 && actionType != 3 ? null : TrackingScope.SINGLE : TrackingScope.SHOW;
        if (scope != null) {
            BookingDetailsData bookingDetailsData = request.getBookingDetailsData();
            // Paddings are narrowed to int with a cast, and the retention period is turned into
            // text by a new RetentionFormatter.
            LdvrAdvancedTrackingDetails details = new LdvrAdvancedTrackingDetails((int) bookingDetailsData.getPaddings()
                    .getPrePadding(), (int) bookingDetailsData.getPaddings().getPostPadding(),
                    new RetentionFormatter().formatRetention(bookingDetailsData.getRetentionPeriod()), bookingDetailsData.isAutoDeleteProtected(),
                    bookingDetailsData.getNumberToKeep(), bookingDetailsData.getSeriesExpansionType());
            // The reporter is reached through the state holder's reference to its enclosing
            // manager.
            TrackingReporter reporter = stateHolder.this$0.trackingReporter;
            // The approach is BACKOFFICE for every report this task makes.
            ActionApproach approach = ActionApproach.BACKOFFICE;
            String boxId = request.getBoxId();
            RecordingTrackingInfo itemInfo = request.getItemInfo();
            // isNewBooking chooses the action: true gives BOOK, false gives EDIT.
            TrackingActionType trackingActionType = request.getBookingDetailsData().isNewBooking() ? TrackingActionType.BOOK : TrackingActionType.EDIT;
            LdvrTrackingBookingData bookingData = new LdvrTrackingBookingData(actionStatus, trackingActionType, boxId, itemInfo, scope, approach, details);
            TrackingPage page = SharedHolder.sharedInstance;
            // The shared page must already be set; a null page throws here before anything is
            // reported.
            Intrinsics.checkNotNullExpressionValue(page, "get()");
            reporter.reportAudioChange(bookingData, page);
        }
        // Unit is returned on both paths, tracked or not, as Function0 requires.
        return Unit.INSTANCE;
    }
}
