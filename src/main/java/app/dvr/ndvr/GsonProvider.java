/*
 * Koin lookup function whose invoke() returns the Provider2 from the given scope on each call;
 * DeleteRecordingsTask2 wraps it in a lazy value. The qualifier and parameters are not stored.
 */
package app.dvr.ndvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import provider2.Provider2;

public final class GsonProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }

    public GsonProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
