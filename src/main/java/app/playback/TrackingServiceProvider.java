package app.playback;

import app.tracking.TrackingReporter;
import kotlin.jvm.functions.Function0;

/**
 * Resolves TrackingReporter from the given scope; qualifier and parameters are accepted but
 * unused.
 */
public final class TrackingServiceProvider extends rf0.k implements Function0 {
    public final ih0.a scope;

    public TrackingServiceProvider(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.x_2.V(TrackingReporter.class), null, null);
    }
}
