/*
 * Function0 whose invoke passes the TrackingReporter class to its scope and returns the result.
 * RemoteControlKeyboardPresenter keeps it behind a Lazy as its analytics. The qualifier and
 * parameters arguments are ignored.
 */
package app.remotecontrol;

import app.tracking.TrackingReporter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class AnalyticsSupplier extends Lambda implements Function0 {

    public final ih0.a scope;

    public AnalyticsSupplier(final ih0.a scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
    }
}
