/*
 * Reports an edit to recordings as a "recording.action" event, the same name the booking variant
 * uses. The map is the item's recording context plus the type, recording type, status, interaction
 * source as "action.origin", device id, affected count and page origin.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import tracking.ldvr.InteractionSource;
import tracking.ldvr.LdvrTrackingEditData;

public final class RecordingEditTask implements Runnable {
    public final AsyncTracker f$0;
    public final LdvrTrackingEditData f$1;
    public final InteractionSource f$2;
    public final TrackingPage f$3;

    public RecordingEditTask(AsyncTracker asyncTracker, LdvrTrackingEditData ldvrTrackingEditData, InteractionSource interactionSource, TrackingPage trackingPage) {
        this.f$0 = asyncTracker;
        this.f$1 = ldvrTrackingEditData;
        this.f$2 = interactionSource;
        this.f$3 = trackingPage;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        LdvrTrackingEditData ldvrTrackingEditData = this.f$1;
        InteractionSource actionOrigin = this.f$2;
        TrackingPage trackingPage = this.f$3;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ldvrTrackingEditData, "$ldvrTrackingEditData");
        Intrinsics.checkNotNullParameter(actionOrigin, "$actionOrigin");
        // All four captured values must be non-null; a null throws here, before the context is
        // built.
        Intrinsics.checkNotNullParameter(trackingPage, "$trackingPage");
        Map<String, Object> recordingContext = this$0.getRecordingContext(ldvrTrackingEditData.itemInfo);
        recordingContext.put("recording.action.type", ldvrTrackingEditData.type.getValue());
        recordingContext.put("recording.type", ldvrTrackingEditData.actionType.getType());
        recordingContext.put("recording.action.status", ldvrTrackingEditData.status.getValue());
        // Unlike the booking variant, the edit event carries "action.origin" and has no advanced
        // options or booking type.
        recordingContext.put("action.origin", actionOrigin.getType());
        recordingContext.put("cpeId", ldvrTrackingEditData.cpeId);
        // The count comes from affectedRecordingsAmount2, a different field from the booking
        // data's affectedRecordingsAmount.
        recordingContext.put("amount", Integer.valueOf(ldvrTrackingEditData.affectedRecordingsAmount2));
        this$0.putPageOrigin(recordingContext, trackingPage);
        this$0.notifyTrackers("recording.action", recordingContext);
    }
}
