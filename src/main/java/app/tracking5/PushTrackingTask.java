/*
 * Sends one push result to the tracking reporter on a pool thread. For box types "EOS" and
 * "HZN3PLUS" it first makes a blocking call for a tracking ID by box ID and reports under a new
 * bundle carrying that ID. Any other type, or a null bundle, is reported as given.
 */
package app.tracking5;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import app.tracking.TrackingReporter;
import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking7.TrackingService;
import kotlin.jvm.internal.Intrinsics;

public final class PushTrackingTask implements Runnable {
    public final BoxTrackingBundle boxTrackingBundle;
    public final PushTrackingManager manager;
    public final PushResultTrackingBundle pushResultTrackingBundle;
    public final PlayerStatePush playerState;

    public PushTrackingTask(BoxTrackingBundle boxTrackingBundle, PushTrackingManager manager, PushResultTrackingBundle pushResultTrackingBundle, PlayerStatePush playerState) {
        this.boxTrackingBundle = boxTrackingBundle;
        this.manager = manager;
        this.pushResultTrackingBundle = pushResultTrackingBundle;
        this.playerState = playerState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            BoxTrackingBundle it = this.boxTrackingBundle;
            PushTrackingManager manager = this.manager;
            PushResultTrackingBundle pushResultTrackingBundle = this.pushResultTrackingBundle;
            PlayerStatePush playerStatePush = this.playerState;
            Intrinsics.checkNotNullParameter(manager, "this$0");
            Intrinsics.checkNotNullParameter(pushResultTrackingBundle, "$pushResultTrackingBundle");
            // A null bundle gives a null type, which matches neither name and takes the plain
            // report below.
            String boxType = it == null ? null : it.boxType;
            if (!Intrinsics.areEqual(boxType, "EOS") ? Intrinsics.areEqual(boxType, "HZN3PLUS") : true) {
                TrackingReporter trackingReporter = (TrackingReporter) manager.trackingService.getValue();
                // Blocks this pool thread until the call returns; the result, cast to String,
                // replaces boxId while boxType is kept.
                Object boxTrackingId = ((TrackingService) manager.trackingCallFactory.getValue()).fetchTrackingUrl(it.boxId).execute();
                Intrinsics.checkNotNullExpressionValue(boxTrackingId, "trackingCallFactory\n                                        .getBoxTrackingId(boxTrackingBundle.boxId).execute()");
                trackingReporter.reportPlaybackSession(new BoxTrackingBundle((String) boxTrackingId, it.boxType), pushResultTrackingBundle, playerStatePush, null);
                return;
            }
            ((TrackingReporter) manager.trackingService.getValue()).reportPlaybackSession(it, pushResultTrackingBundle, playerStatePush, null);
        } catch (Throwable throwable) {
            // Any failure, checked ones included, is rethrown unchanged and ends the task without
            // a report.
            throw sneakyThrow(throwable);
        }
    }

    // Passes checked exceptions of the blocking call on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
