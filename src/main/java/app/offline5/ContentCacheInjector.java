/*
 * Lambda that OfflineLicenseStorage wraps in cacheServiceLazy. invoke passes
 * x_2.V(TrackingReporter.class) to scope.Z with null for the other two arguments and returns the
 * result.
 */
package app.offline5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.kotlin.internal.x_2;
import app.tracking.TrackingReporter;
import org.koin.core.qualifier.Qualifier;

public final class ContentCacheInjector extends Lambda implements Function0 {
    public final ih0.a scope;

    /**
     * qualifier and parameters are accepted but not kept.
     */
    public ContentCacheInjector(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.scope.Z(x_2.V(TrackingReporter.class), null, null);
    }
}
