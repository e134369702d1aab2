package app.providers2;

import app.data.repository.ContentRepository;
import kotlin.jvm.functions.Function0;

public final class ClientInitializer extends rf0.k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        ih0.a koinScope = this.scope;
        return koinScope.Z(rf0.x_2.V(ContentRepository.class), null, null);
    }

    public ClientInitializer(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
