/*
 * Supplies the TrackingReporter: invoke passes x_2.V(TrackingReporter.class) and two nulls to the
 * stored scope's Z, ignoring the qualifier and parameters the constructor receives.
 */
package app.itemedit;

import app.tracking.TrackingReporter;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TrackingServiceProvider extends k implements Function0 {
    public final ih0.a $this_lazy;

    public TrackingServiceProvider(ih0.a koinScope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.$this_lazy = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_lazy.Z(x_2.V(TrackingReporter.class), null, null);
    }
}
