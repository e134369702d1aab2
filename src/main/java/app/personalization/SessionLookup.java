/*
 * Supplies the current Customer on demand by resolving it from the stored Koin scope;
 * CustomerOptInsTask wraps it in a lazy value so the lookup happens on first use.
 */
package app.personalization;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session.Customer;
import app.types.TypeKey;

public final class SessionLookup extends KotlinLambda<Customer> implements Function0<Customer> {
    public final KoinScope koinScope;

    public SessionLookup(final KoinScope koinScope, final TypeKey typeKey, final Function0 function0) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Customer invoke() {
        return koinScope.get(Reflection.createClass(Customer.class), null, null);
    }
}
