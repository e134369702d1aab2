/*
 * A no-argument function object whose invoke asks the stored scope for an instance keyed by
 * ContentRepository's Kotlin class, passing two nulls; ProviderViewModel builds its apiClient
 * field from one.
 */
package app.providers2;

import app.data.repository.ContentRepository;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ClientInitializer extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        ih0.a koinScope = this.scope;
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }

    public ClientInitializer(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
