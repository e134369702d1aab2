/*
 * Supplies a ContentRepository from the given Koin scope each time it is invoked. The qualifier
 * and parameters arguments are not stored, and super(0) marks a function that takes no arguments.
 */
package editorial.grid;

import app.data.repository.ContentRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ServiceLookup extends Lambda implements Function0 {

    public final Scope scope;

    public ServiceLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
