/*
 * Wraps a call as a zero-argument function: invoke passes the ContentRepository Kotlin class and
 * two nulls to Z on the scope kept from construction.
 */
package app.cytenor;

import app.data.repository.ContentRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ClientProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public ClientProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        // The qualifier and parameters arguments are not stored, so invoke never uses them.
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
