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
        controlPointUPNP.load();
    }
}
