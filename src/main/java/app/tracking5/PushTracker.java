/*
 * Push-tracking contract that PushTrackingManager implements: trackPush reports a result at once,
 * trackPending queues a push to await its result, and updateResult supplies that result.
 */
package app.tracking5;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;

public interface PushTracker {
    void trackPending(BoxTrackingBundle boxTrackingBundle, PlayerStatePush playerStatePush);

    void trackPush(BoxTrackingBundle boxTrackingBundle, PlayerStatePush playerStatePush, PushResultTrackingBundle pushResultTrackingBundle);

    void updateResult(String result, String errorDetails);
}
