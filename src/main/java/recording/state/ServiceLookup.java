/*
 * Supplies the ContentRepository from a given scope each time invoke is called. The qualifier and
 * parameters passed to the constructor are not kept, and invoke passes null for both.
 */
package recording.state;

import app.data.repository.ContentRepository;

import app.functional2.a;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

final public class ServiceLookup extends k implements a {
    final public ih0.a scope;

    @Override
    final public Object invoke() {
        return this.scope.Z(x_2.V(ContentRepository.class), null, null);
    }

    public ServiceLookup(ih0.a scope, Qualifier qualifier, a parameters) {
        super(0);
        this.scope = scope;
    }
}
