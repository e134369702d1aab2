/*
 * Sends a "link.opened" event for an opened deep link. It starts from base parameters built with
 * the flags false, false, true, then adds the link's origin text and a timestamp marker.
 */
package app.tracking3;

import app.query.util.StringUtils;
import timed.TimedText;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DeeplinkOpenedTask implements Runnable {
    public final AsyncTracker f$0;
    public final TimedText f$1;

    public DeeplinkOpenedTask(AsyncTracker asyncTracker, TimedText timedText) {
        this.f$0 = asyncTracker;
        this.f$1 = timedText;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        TimedText deeplink = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(deeplink, "$deeplink");
        String str = deeplink.text;
        long j = deeplink.timestamp;
        Map<String, Object> buildBaseParams = this$0.buildBaseParams(false, false, true);
        // The origin key is added only when hasLength accepts the text; otherwise the key is left
        // out.
        if (StringUtils.hasLength(str)) {
            buildBaseParams.put("action.origin", str);
        }
        // Only a positive timestamp adds "action.options", so the value written here is always
        // "Timestamp". A zero or negative time leaves the key out.
        if (j > 0) {
            buildBaseParams.put("action.options", j > 0 ? "Timestamp" : "Default");
        }
        this$0.notifyTrackers("link.opened", buildBaseParams);
    }
}
