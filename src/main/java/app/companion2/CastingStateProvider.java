/*
 * Resolves the Customer binding from the held KoinScope each time invoke runs, passing null for
 * both qualifier and parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.session.Customer;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class CastingStateProvider extends KotlinLambda<Customer> implements Function0<Customer> {
    public final KoinScope scope;

    /**
     * Only the scope survives construction; the other two arguments are ignored.
     */
    public CastingStateProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Customer invoke() {
        return (Customer) scope.get(ClassRefs.classOf(Customer.class), null, null);
    }
}
