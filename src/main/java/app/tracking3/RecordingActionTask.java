/*
 * Sends a recording.action event. It starts from the recording context that the tracker builds
 * from the recording info. It then adds the action type, recording type, status, amount and
 * origin, and finally the page origin through putPageOrigin.
 */
package app.tracking3;

import tracking.ldvr.ActionStatus;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;

import java.util.Map;

public final class RecordingActionTask implements Runnable {
    public final AsyncTracker tracker;
    public final RecordingTrackingInfo info;
    public final TrackingActionType actionType;
    /**
     * Supplies the recording.type value through getType.
     */
    public final TrackingScope trackActionType;
    public final ActionStatus status;
    /**
     * Sent as an int under the amount key; it is not range-checked here.
     */
    public final int amount;
    public final InteractionSource origin;
    public final TrackingPage page;

    public RecordingActionTask(AsyncTracker tracker, RecordingTrackingInfo info, TrackingActionType actionType, TrackingScope trackActionType, ActionStatus status, int amount, InteractionSource origin, TrackingPage page) {
        this.tracker = tracker;
        this.info = info;
        this.actionType = actionType;
        this.trackActionType = trackActionType;
        this.status = status;
        this.amount = amount;
        this.origin = origin;
        this.page = page;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        RecordingTrackingInfo info = this.info;
        TrackingActionType actionType = this.actionType;
        TrackingScope trackActionType = this.trackActionType;
        ActionStatus status = this.status;
        int amount = this.amount;
        InteractionSource origin = this.origin;
        TrackingPage page = this.page;
        // Each enum field below is read through its accessor, so actionType, trackActionType,
        // status and origin must be non-null or run throws NullPointerException.
        Map<String, Object> context = tracker.getRecordingContext(info);
        context.put("recording.action.type", actionType.getValue());
        context.put("recording.type", trackActionType.getType());
        context.put("recording.action.status", status.getValue());
        context.put("amount", amount);
        context.put("action.origin", origin.getType());
        // The page data goes into the same map after the recording keys and before the map is
        // handed to notifyTrackers.
        tracker.putPageOrigin(context, page);
        tracker.notifyTrackers("recording.action", context);
    }
}
