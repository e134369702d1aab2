/*
 * Builds the video parameter map for a content item, lets an optional callback edit it in place,
 * then sends it under the given action name. The callback sees the map before any tracker does.
 */
package app.tracking3;

import app.offline2.ContentItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ContextActionTask implements Runnable {
    public final TrackingManager f$0;
    public final ContentItem f$1;
    public final Function1 f$2;
    public final String f$3;

    public /* synthetic */ ContextActionTask(TrackingManager trackingManager, ContentItem contentItem, Function1 function1, String str) {
        this.f$0 = trackingManager;
        this.f$1 = contentItem;
        this.f$2 = function1;
        this.f$3 = str;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        ContentItem contentItem = this.f$1;
        Function1 customizeFunction = this.f$2;
        String actionName = this.f$3;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(actionName, "$action");
        Map<String, Object> it = this$0.buildVideoParams(contentItem);
        // The callback is optional; when it is null, the map goes out as built. Its return value
        // is ignored, so it can change the event only by mutating the map.
        if (customizeFunction != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            customizeFunction.invoke(it);
        }
        this$0.notifyTrackers(actionName, it);
    }
}
