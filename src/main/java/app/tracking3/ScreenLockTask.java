/*
 * Reports a screen lock during video. The event carries the entity's type, content id, asset name
 * and show, plus the channel of the current shared page, the device id hash and a visitor value,
 * and is sent as "video.screen_lock".
 */
package app.tracking3;

import app.shared.SharedHolder;
import app.tracking7.TrackingIdProvider;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

import java.util.HashMap;
import java.util.Map;

public final class ScreenLockTask implements Runnable {
    public final AsyncTracker f$0;
    public final EntityTrackingBundle f$1;

    public ScreenLockTask(AsyncTracker asyncTracker, EntityTrackingBundle entityTrackingBundle) {
        this.f$0 = asyncTracker;
        this.f$1 = entityTrackingBundle;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        EntityTrackingBundle bundle = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The page is read from the shared static holder when the task runs, not supplied by the
        // caller, so it reflects whatever page is set at execution time.
        TrackingPage trackingPage = SharedHolder.sharedInstance;
        TrackingIdProvider visitorInfo = this$0.getVisitorInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("visitor.country", visitorInfo.getSessionId());
        this$0.putValue(params, "page.channel", trackingPage);
        this$0.addDeviceIdHash(params);
        // The bundle is not null-checked; a null bundle or a null type throws here, and nothing is
        // sent.
        params.put("entity.type", bundle.getType().toString());
        params.put("entity.contentId", bundle.getContentId());
        params.put("entity.assetName", bundle.getAssetName());
        params.put("entity.show", bundle.getShow());
        this$0.notifyTrackers("video.screen_lock", params);
    }
}
