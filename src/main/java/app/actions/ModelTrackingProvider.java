/*
 * Supplies a TrackingReporter for CastWatchButton's program-based constructor. Each invoke passes
 * the captured scope TrackingReporter's Kotlin class with two null arguments and returns what
 * comes back.
 */
package app.actions;

import app.tracking.TrackingReporter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class ModelTrackingProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public ModelTrackingProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
    }
}
