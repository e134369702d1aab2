package app.db.query;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import rent.RentStore;

/**
 * Resolves RentStore from the scope on every invoke. Qualifier and parameters are ignored.
 */
public final class UserLazyProvider extends k implements qf0.a {
    public final ih0.a scope;

    public UserLazyProvider(ih0.a scope, gh0.a qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(RentStore.class), null, null);
    }
}
