/*
 * Function0 that PushTrackingManager wraps as its lazy trackingService. invoke passes the
 * TrackingReporter class to the held Koin scope and returns what it gives.
 */
package app.tracking5;

import app.tracking.TrackingReporter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class TrackingServiceLookup extends Lambda implements Function0 {
    public final ih0.a scope;

    public TrackingServiceLookup(ih0.a scope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ih0.a koinScope = this.scope;
        return koinScope.Z(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
    }
}
