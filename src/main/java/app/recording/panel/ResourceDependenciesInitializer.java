/*
 * Function0 that, when invoked, passes StringCatalog's Kotlin class with null qualifier and
 * parameters to koin.Z and returns the result; initialize builds one to read the catalog texts for
 * the sort button label.
 */
package app.recording.panel;

import app.metrics.StringCatalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ResourceDependenciesInitializer extends Lambda implements Function0 {
    public final ih0.a koin;

    @Override
    public final Object invoke() {
        return this.koin.Z(Reflection.getOrCreateKotlinClass(StringCatalog.class), (Qualifier) null,
                (Function0) null);
    }

    /**
     * Only the scope is kept; qualifier and function0 are not stored.
     */
    public ResourceDependenciesInitializer(ih0.a koinScope, Qualifier qualifier,
                                           Function0 function0) {
        super(0);
        this.koin = koinScope;
    }
}
