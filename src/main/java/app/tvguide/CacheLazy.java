/*
 * Deferred lookup of the TrackingReporter instance from a Koin scope, run the first time the
 * enclosing lazy value is read.
 */
package app.tvguide;

import app.tracking.TrackingReporter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CacheLazy extends Lambda implements Function0 {
    public final Scope $this_inject;

    @Override
    public final Object invoke() {
        return $this_inject.get(
                Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
    }

    /**
     * The qualifier and parameters are not kept; invoke always passes null for both.
     */
    public CacheLazy(Scope $receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        $this_inject = $receiver;
    }
}
