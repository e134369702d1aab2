package app.providers2;

import app.data.repository.ContentRepository;
import org.koin.core.qualifier.Qualifier;

public final class ClientInitializer extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        ih0.a koinScope = this.scope;
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }

    public ClientInitializer(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
