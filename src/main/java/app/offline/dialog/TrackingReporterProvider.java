/*
 * Acts as the Function0 behind AssetExpiringDialog's downloadManager delegate, so TrackingReporter
 * is fetched only when a cancel event is first reported.
 */
package app.offline.dialog;

import app.tracking.TrackingReporter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** Resolves the TrackingReporter from the given Koin scope; qualifier and parameters are not used. */
public final class TrackingReporterProvider extends Lambda<Object> implements Function0<Object> {
    public final Scope scope;

    @Override
    public final Object invoke() {
        // Calls scope.get on every invoke. Caching comes only from the Lazy that wraps this
        // function.
        return this.scope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
    }

    public TrackingReporterProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        // super(0) records that the lambda takes no parameters.
        super(0);
        this.scope = scope;
    }
}
