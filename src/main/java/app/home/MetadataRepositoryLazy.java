/*
 * Supplies the MetadataRepository from its stored Koin scope each time it is invoked, as a lazy
 * value's initializer; the qualifier and parameters constructor arguments are accepted but not
 * kept.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.data.repository.MetadataRepository;

public final class MetadataRepositoryLazy extends Lambda implements Function0 {
    public final Scope scope;

    public MetadataRepositoryLazy(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null);
    }
}
