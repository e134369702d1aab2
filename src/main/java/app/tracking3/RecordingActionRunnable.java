/*
 * Deferred task that reports a recording action. It starts from the tracker's context for the
 * given recording, adds the action type, recording type, status, amount and page origin, and sends
 * everything as a recording.action event.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;

import tracking.ldvr.ActionStatus;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;
import app.kotlin.internal.Intrinsics;

public final class RecordingActionRunnable implements Runnable {

    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        RecordingTrackingInfo info = this.recordingTrackingInfo;
        TrackingScope actionType = this.recordingActionType;
        ActionStatus status = this.actionStatus;
        TrackingPage page = this.trackingPage;
        // All five captured values must be non-null; any null throws before the context is built.
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        Intrinsics.checkNotNullParameter(info, "$recordingTrackingInfo");
        Intrinsics.checkNotNullParameter(actionType, "$recordingTrackActionType");
        Intrinsics.checkNotNullParameter(status, "$actionStatus");
        Intrinsics.checkNotNullParameter(page, "$trackingPage");
        // The context map must be a HashMap for the cast below, or the task throws
        // ClassCastException.
        Map<String, Object> data = tracker.getRecordingContext(info);
        String bookAction = TrackingActionType.BOOK.getValue();
        HashMap<String, Object> dataMap = (HashMap) data;
        // The action type is always the BOOK value, whatever recordingActionType holds; that scope
        // only fills recording.type.
        dataMap.put("recording.action.type", bookAction);
        dataMap.put("recording.type", actionType.getType());
        dataMap.put("recording.action.status", status.getValue());
        // The amount is fixed at 1 for each run.
        dataMap.put("amount", 1);
        // Adds the origin of the captured page to the same map before sending.
        tracker.putPageOrigin(data, page);
        tracker.notifyTrackers("recording.action", data);
    }


    public RecordingActionRunnable(AsyncTracker owner, RecordingTrackingInfo recordingTrackingInfo, TrackingScope recordingActionType, ActionStatus actionStatus, TrackingPage trackingPage) {
        this.owner = owner;
        this.recordingTrackingInfo = recordingTrackingInfo;
        this.recordingActionType = recordingActionType;
        this.actionStatus = actionStatus;
        this.trackingPage = trackingPage;
    }

    public final AsyncTracker owner;
    public final RecordingTrackingInfo recordingTrackingInfo;
    public final TrackingScope recordingActionType;
    public final ActionStatus actionStatus;
    public final TrackingPage trackingPage;
}
