/*
 * Turns a failed HTTP call into a "general.error" event. Host, path, status and response body go
 * into a detail map, which buildErrorParams combines with the fixed error kind "No service" and
 * the message.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HttpErrorTask implements Runnable {
    public final String f$0;
    public final String f$1;
    public final Integer f$2;
    public final String f$3;
    public final TrackingManager f$4;
    public final String f$5;

    /**
     * The argument order is host, path, status, body, manager, then message. Swapping two of the
     * String arguments still compiles but puts values under the wrong keys.
     */
    public HttpErrorTask(String str, String str2, Integer num, String str3, TrackingManager trackingManager, String str4) {
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = num;
        this.f$3 = str3;
        this.f$4 = trackingManager;
        this.f$5 = str4;
    }

    @Override
    public final void run() {
        String host = this.f$0;
        String path = this.f$1;
        Integer status = this.f$2;
        String body = this.f$3;
        TrackingManager this$0 = this.f$4;
        String message = this.f$5;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // HashMap accepts null values; buildErrorParams leaves any null entry out.
        Map<String, Object> params = new HashMap<>();
        params.put("http.host", host);
        params.put("http.path", path);
        params.put("http.status", status);
        params.put("http.response", body);
        this$0.notifyTrackers("general.error", this$0.buildErrorParams("No service", message, params));
    }
}
