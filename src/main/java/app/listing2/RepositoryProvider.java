package app.listing2;

import itemrepository.CastEventSource;
import org.koin.core.qualifier.Qualifier;

/**
 * Asks the held scope for CastEventSource on invoke; qualifier and parameters are not kept.
 */
public final class RepositoryProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(CastEventSource.class), null, null);
    }

    public RepositoryProvider(ih0.a koinScope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
