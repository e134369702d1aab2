/*
 * Reports playback of a local recording: the device id is added as "cpeId" to the default
 * parameters, which are then sent as "localRecording.play".
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LocalRecordingPlayTask implements Runnable {
    public final AsyncTracker f$0;
    public final /* synthetic */ String f$1;

    public LocalRecordingPlayTask(AsyncTracker asyncTracker, String str) {
        this.f$0 = asyncTracker;
        this.f$1 = str;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        String $deviceId = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null device id throws here, before the default parameters are fetched, so nothing is
        // sent.
        Intrinsics.checkNotNullParameter($deviceId, "$deviceId");
        Map<String, Object> it = this$0.getDefaultParams();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.put("cpeId", $deviceId);
        this$0.notifyTrackers("localRecording.play", it);
    }
}
