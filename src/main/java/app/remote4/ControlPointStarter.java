/*
 * Runnable that calls load() on the SsdpSearcher given at construction, so the load runs on
 * whichever thread or executor runs this object.
 */
package app.remote4;

import kotlin.jvm.internal.Intrinsics;

import ssdp.SsdpSearcher;

public final class ControlPointStarter implements Runnable {
    public final SsdpSearcher controlPoint;

    public ControlPointStarter(SsdpSearcher controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public final void run() {
        SsdpSearcher controlPointUPNP = controlPoint;
        Intrinsics.checkNotNullParameter(controlPointUPNP, "$controlPointUPNP");
        try {
            controlPointUPNP.load();
        } catch (java.io.IOException e) {
            // load declares IOException; it propagates unchecked, as from the Kotlin lambda this was.
            throw new RuntimeException(e);
        }
    }
}
