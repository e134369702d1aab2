/*
 * Tracks a push-to-TV action. It makes a call that pushes the player state and returns an entity
 * bundle, wraps that with the push-result and box bundles, builds push/pull data with the page,
 * and records the data as the "asset.pttv" action. A throwable from any of these steps is caught
 * into a result value instead of propagating.
 */
package app.tracking3;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PushToTvTrackingTask implements Runnable {
    public final TrackingManager f$0;
    public final PushResultTrackingBundle f$1;
    public final PlayerStatePush f$2;
    public final BoxTrackingBundle f$3;
    public final TrackingPage f$4;

    public PushToTvTrackingTask(TrackingManager trackingManager, PushResultTrackingBundle pushResultTrackingBundle, PlayerStatePush playerStatePush, BoxTrackingBundle boxTrackingBundle, TrackingPage trackingPage) {
        this.f$0 = trackingManager;
        this.f$1 = pushResultTrackingBundle;
        this.f$2 = playerStatePush;
        this.f$3 = boxTrackingBundle;
        this.f$4 = trackingPage;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        PushResultTrackingBundle pushResultTrackingBundle = this.f$1;
        PlayerStatePush it = this.f$2;
        BoxTrackingBundle boxTrackingBundle = this.f$3;
        TrackingPage trackingPage = this.f$4;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(pushResultTrackingBundle, "$pushResultTrackingBundle");
        Intrinsics.checkNotNullParameter(it, "$it");
        // Holds either Unit or a failure wrapper for the caught exception
        Object result;
        try {
            // execute() runs the call inside this task, and its result must be an
            // EntityTrackingBundle, or the cast throws into the catch below.
            Object execute = this$0.trackingCallFactory.pushPlayerState(it).execute();
            Intrinsics.checkNotNullExpressionValue(execute, "trackingCallFactory.getEntityTrackingBundle(it).execute()");
            EntityTrackingBundle entityTrackingBundle = (EntityTrackingBundle) execute;
            // boxTrackingBundle and trackingPage are not null-checked and are passed on as given.
            PushTrackingBundle pushTrackingBundle = new PushTrackingBundle(pushResultTrackingBundle, entityTrackingBundle, boxTrackingBundle);
            Intrinsics.checkNotNullParameter(pushTrackingBundle, "pushToTvBundle");
            Map<String, Object> pushPullData = this$0.buildPushPullData(pushTrackingBundle, trackingPage);
            Intrinsics.checkNotNullExpressionValue(pushPullData, "getPushPullTrackingData(pushToTvBundle, trackingPage)");
            this$0.trackAction("asset.pttv", pushPullData);
            // Unit marks success. On failure, AppUtils.failureResult wraps the throwable; the
            // failure path reads only the exception's message, and no tracker is told about the
            // failure.
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        Throwable exceptionOrNull = ff0.f.V(result);
        if (exceptionOrNull != null) {
            exceptionOrNull.getMessage();
        }
    }
}
