package app.listing2;

import itemrepository.CastEventSource;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for CastEventSource on invoke; qualifier and parameters are not kept.
 */
public final class RepositoryProvider extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(CastEventSource.class), null, null);
    }

    public RepositoryProvider(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
