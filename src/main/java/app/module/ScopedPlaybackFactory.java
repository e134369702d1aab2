/*
 * Runs as the factory of the first entry RegisterScopedDefinitions adds; its parameters argument
 * is passed to j.C and otherwise unused.
 */
package app.module;

import app.tracking.TrackingReporter;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import tracking.discovery.DiscoveryEventTracker;

/**
 * Serves DiscoveryEvents in the SolroLinFragment scope as a DiscoveryEventTracker that
 * reports through TrackingReporter.
 */
public final class ScopedPlaybackFactory extends k implements p_2 {
    public static final ScopedPlaybackFactory INSTANCE = new ScopedPlaybackFactory();

    public ScopedPlaybackFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        // TrackingReporter is looked up in the given scope on each run and is not one of the nine
        // entries RegisterScopedDefinitions adds.
        return new DiscoveryEventTracker((TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null));
    }
}
