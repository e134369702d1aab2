/*
 * Reports a playback error for a request. It builds an error code from "Cast", two optional parts
 * and the required code, and adds the device id hash and the TECHNICAL error type. It then merges
 * linear or VOD base data and sends "linear.error" or "vod.error". A request of neither type
 * builds the map but sends nothing.
 */
package app.tracking3;

import app.query.util.StringUtils;
import app.tracking4.LinearTrackingBundle;
import app.tracking4.VodTrackingBundle;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;
import recording.input.PlaybackRequest;
import tracking.ldvr.StreamFailureReason;

import java.util.HashMap;
import java.util.Map;

public final class PlayerErrorTask implements Runnable {
    public final TrackingManager f$0;
    public final PlaybackRequest f$1;
    public final String f$2;
    public final String f$3;
    public final String f$4;

    public PlayerErrorTask(TrackingManager trackingManager, PlaybackRequest playerTrackingBundle, String str, String str2, String str3) {
        this.f$0 = trackingManager;
        this.f$1 = playerTrackingBundle;
        this.f$2 = str;
        this.f$3 = str2;
        this.f$4 = str3;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        PlaybackRequest trackingBundle = this.f$1;
        String str = this.f$2;
        String str2 = this.f$3;
        String code = this.f$4;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only the code is required to be non-null; the two part strings may be null.
        Intrinsics.checkNotNullParameter(code, "$code");
        StreamFailureReason reason = StreamFailureReason.TECHNICAL;
        // With a null request, nothing is built or sent.
        if (reason != null && trackingBundle != null) {
            StringBuilder sb = StringHelper.newBuilder("Cast");
            // A null or empty part is skipped together with its dot. For example, parts "player"
            // and null give "Cast.player" before the code is appended.
            if (!(str == null || str.length() == 0)) {
                sb.append(".");
                sb.append(str);
            }
            if (!(str2 == null || str2.length() == 0)) {
                sb.append(".");
                sb.append(str2);
            }
            String appendTwoStrings = StringHelper.appendTwoStrings(sb, ".", code);
            Map<String, Object> params = new HashMap<>();
            this$0.addDeviceIdHash(params);
            if (!StringUtils.isEmptyValue(null)) {
                params.put("device.flags", null);
            }
            if (appendTwoStrings != null) {
                params.put("video.errorcode", appendTwoStrings);
            }
            if (!StringUtils.isEmptyValue(reason)) {
                params.put("video.errortype", reason.getType());
            }
            // The type-specific data is merged last with putAll, so any key it shares with the
            // error entries above replaces them.
            if (trackingBundle instanceof LinearTrackingBundle) {
                Map<String, Object> linearData = this$0.buildLiveParams((LinearTrackingBundle) trackingBundle);
                Intrinsics.checkNotNullExpressionValue(linearData, "getBaseLinearPlayerErrorContextData(trackingBundle)");
                params.putAll(linearData);
                this$0.notifyTrackers("linear.error", params);
            } else if (trackingBundle instanceof VodTrackingBundle) {
                Map<String, Object> vodData = this$0.buildMediaParams((VodTrackingBundle) trackingBundle);
                Intrinsics.checkNotNullExpressionValue(vodData, "getBaseVodPlayerErrorContextData(trackingBundle)");
                params.putAll(vodData);
                this$0.notifyTrackers("vod.error", params);
            }
        }
    }
}
