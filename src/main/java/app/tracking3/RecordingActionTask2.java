/*
 * Reports a recording action. It starts from the item's recording context, then adds the action
 * type, the recording type, any advanced options that are set, the booking approach for bookings,
 * the status, the device id, the affected count and the page origin, and sends the map as
 * "recording.action".
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.tracking.LdvrAdvancedTrackingDetails;

import java.util.Map;

import tracking.ldvr.LdvrTrackingBookingData;
import tracking.ldvr.TrackingActionType;

public final class RecordingActionTask2 implements Runnable {
    public final AsyncTracker f$0;
    public final LdvrTrackingBookingData f$1;
    public final TrackingPage f$2;

    public RecordingActionTask2(AsyncTracker asyncTracker, LdvrTrackingBookingData ldvrTrackingBookingData, TrackingPage trackingPage) {
        this.f$0 = asyncTracker;
        this.f$1 = ldvrTrackingBookingData;
        this.f$2 = trackingPage;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        LdvrTrackingBookingData ldvrTrackingBookingData = this.f$1;
        TrackingPage trackingPage = this.f$2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ldvrTrackingBookingData, "$ldvrTrackingBookingData");
        Intrinsics.checkNotNullParameter(trackingPage, "$trackingPage");
        Map<String, Object> recordingContext = this$0.getRecordingContext(ldvrTrackingBookingData.itemInfo);
        recordingContext.put("recording.action.type", ldvrTrackingBookingData.type.getValue());
        recordingContext.put("recording.type", ldvrTrackingBookingData.actionType.getType());
        // advancedDetails is used without a check, so the booking data must carry it; a null
        // throws and nothing is sent.
        LdvrAdvancedTrackingDetails advancedDetails = ldvrTrackingBookingData.advancedDetails;
        // Each advanced option is optional: a null getter result leaves its key out, so the event
        // lists only options that were set. Numbers are narrowed with intValue, so a padding of
        // 5.7 is sent as 5.
        Number prepadding = advancedDetails.getPrepadding();
        if (prepadding != null) {
            recordingContext.put("advancedOptions.prepadding", Integer.valueOf(prepadding.intValue()));
        }
        Number postPadding = advancedDetails.getPostPadding();
        if (postPadding != null) {
            recordingContext.put("advancedOptions.postPadding", Integer.valueOf(postPadding.intValue()));
        }
        Boolean autodeleteProtected = advancedDetails.getAutodeleteProtected();
        if (autodeleteProtected != null) {
            recordingContext.put("advancedOptions.autodeleteProtected", Boolean.valueOf(autodeleteProtected.booleanValue()));
        }
        String retentionPeriod = advancedDetails.getRetentionPeriod();
        if (retentionPeriod != null) {
            // An empty retention period counts as unset, so only non-empty text is sent.
            String str = retentionPeriod.length() > 0 ? retentionPeriod : null;
            if (str != null) {
                recordingContext.put("advancedOptions.retentionPeriod", str);
            }
        }
        Number maxNumberOfEpisodesToKeep = advancedDetails.getMaxNumberOfEpisodesToKeep();
        if (maxNumberOfEpisodesToKeep != null) {
            recordingContext.put("advancedOptions.maxNumberOfEpisodesToKeep", Integer.valueOf(maxNumberOfEpisodesToKeep.intValue()));
        }
        String serieExpansionType = advancedDetails.getSerieExpansionType();
        if (serieExpansionType != null) {
            recordingContext.put("advancedOptions.serieExpansionType", serieExpansionType);
        }
        // The booking approach is added only for BOOK actions; other types omit
        // "recording.booking.type".
        if (ldvrTrackingBookingData.type == TrackingActionType.BOOK) {
            recordingContext.put("recording.booking.type", ldvrTrackingBookingData.approach.getType());
        }
        recordingContext.put("recording.action.status", ldvrTrackingBookingData.status.getValue());
        // cpeId is put as given, with no empty check, and the affected count is boxed as an
        // Integer.
        recordingContext.put("cpeId", ldvrTrackingBookingData.cpeId);
        recordingContext.put("amount", Integer.valueOf(ldvrTrackingBookingData.affectedRecordingsAmount));
        // Page origin is added last, so any key it writes replaces one set above.
        this$0.putPageOrigin(recordingContext, trackingPage);
        this$0.notifyTrackers("recording.action", recordingContext);
    }
}
