package app.recordings.ui;

import app.metrics.ConfigProvider;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a ResourceProvider from the captured scope when invoked. The qualifier and parameters
 * arguments are ignored.
 */
public final class ResourceProviderInjector extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public ResourceProviderInjector(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
