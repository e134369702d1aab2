package app.search;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the Provider2 instance from the given scope on each invoke.
 */
public final class GsonProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }

    public GsonProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
