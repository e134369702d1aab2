/*
 * Resolves the LdvrActionController from a Koin scope when invoked. RecordingsLoader holds it
 * lazily and asks it in filterAccessible whether recording ids and channel names are scheduled.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import recording2.LdvrActionController;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ResolveParentalControlService extends Lambda<LdvrActionController> implements Function0<LdvrActionController> {
    public final Scope scope;

    /**
     * Only the scope is stored; the qualifier and parameters have no effect on the lookup.
     */
    public ResolveParentalControlService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final LdvrActionController invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(LdvrActionController.class), null, null);
    }
}
