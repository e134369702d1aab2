/*
 * Resolves PersonalizationCustomerCalls from a Koin scope when invoked. RecordingsLoader holds it
 * lazily as sessionService and reads the customer through getCustomerSafely at the start of every
 * load.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import personalization.PersonalizationCustomerCalls;

public final class ResolveSessionService extends Lambda<PersonalizationCustomerCalls> implements Function0<PersonalizationCustomerCalls> {
    public final Scope scope;

    /**
     * Only the scope is stored; the qualifier and parameters have no effect on the lookup.
     */
    public ResolveSessionService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final PersonalizationCustomerCalls invoke() {
        // Each call asks the scope again; RecordingsLoader reaches this only through its lazy
        // wrapper.
        return this.scope.get(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null);
    }
}
