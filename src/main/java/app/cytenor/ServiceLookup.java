/*
 * Supplier for a lazy delegate. invoke passes ContentRepository's class through x_2.V to scope.Z
 * and returns the result; the qualifier and parameters are not kept.
 */
package app.cytenor;

import app.data.repository.ContentRepository;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ServiceLookup extends k implements Function0 {
    public final ih0.a scope;

    public ServiceLookup(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(ContentRepository.class), null, null);
    }
}
