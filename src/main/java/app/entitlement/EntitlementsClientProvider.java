package app.entitlement;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

public final class EntitlementsClientProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }

    public EntitlementsClientProvider(ih0.a koinScope, Qualifier typeKey, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }
}
